/*
 * Feeds a ViewPager from a list of prebuilt views: instantiateItem adds the view at a position and
 * returns that view as the page key, isViewFromObject matches keys by identity, and destroyItem
 * removes the view again.
 */
package com.valtemex.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomePictureAdapter extends PagerAdapter {


    private List<View> views = new ArrayList<View>();

    public HomePictureAdapter(){

    }
    public HomePictureAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


    public void setViews(List<View> views) {
        // Empties and refills the held list in place, then refreshes the pager. When the second
        // constructor was used, the held list is the caller's own list.
        this.views.clear();
        this.views.addAll(views);
        super.notifyDataSetChanged();
    }

}
