/*
 * Supplies one tab page per mall category. A category with a non-zero cid gets a
 * CollageListFragment, and a cid of 0 gets a SpecialCollageListFragment. notifyData replaces the
 * category list. Because getItemPosition returns POSITION_NONE, every page is rebuilt rather than
 * reused.
 */
package cmj.app_mall.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cmj.app_mall.collage.CollageListFragment;
import cmj.app_mall.collage.SpecialCollageListFragment;
import cmj.baselibrary.data.result.GetMallClassListResult;

import java.util.ArrayList;
import java.util.List;

public class CollageViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<GetMallClassListResult> rsps = new ArrayList<>();
    public CollageViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        if(rsps.get(position).getCid()!= 0 ){
            return CollageListFragment.newInstance(rsps.get(position));
        }else{
            return SpecialCollageListFragment.newInstance(rsps.get(position));
        }
    }

    @Override
    public int getCount() {
        return rsps.size();
    }

    public void notifyData(List<GetMallClassListResult> rsps) {
        this.rsps = showList(rsps);
        notifyDataSetChanged();
    }

    /**
     * Copies the given list, so later changes to the caller's list do not change the pages; a null
     * list throws.
     */
    private List<GetMallClassListResult> showList(List<GetMallClassListResult> rsps) {
        List<GetMallClassListResult> data = new ArrayList<>();
        for (GetMallClassListResult rsp : rsps) {
            data.add(rsp);
        }
        return data;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title is the name of the category at the same index as the page.
        return rsps.get(position).getName();
    }
}
