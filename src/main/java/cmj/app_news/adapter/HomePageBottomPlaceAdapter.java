/*
 * Supplies one BottomPlaceFragment per place entry to a ViewPager and uses each entry's title as
 * the page title. Fragments are built on demand in getItem. setPlaces replaces the list and
 * notifies the pager.
 */
package cmj.app_news.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cmj.app_news.ui.news.BottomPlaceFragment;
import cmj.baselibrary.data.result.HomePageBottomPlaceResult;

import java.util.ArrayList;
import java.util.List;

public class HomePageBottomPlaceAdapter extends FragmentStatePagerAdapter{
    List<HomePageBottomPlaceResult> places =new ArrayList<>();
    public HomePageBottomPlaceAdapter(FragmentManager fm) {
        super(fm);
    }
    @Override
    public Fragment getItem(int position) {
        return BottomPlaceFragment.newInstance(places.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return places.get(position).title;
    }

    @Override public int getCount() {
        return places.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and recreate every page after
        // notifyDataSetChanged. Without it, pages built from an old list could stay on screen
        // after setPlaces.
        return POSITION_NONE;
    }

    public void setPlaces(List<HomePageBottomPlaceResult> places) {
        this.places = places;
        notifyDataSetChanged();
    }
}
