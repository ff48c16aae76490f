/*
 * Pager adapter for the live detail screen. Its fragments and titles are replaced together through
 * setData, which then refreshes the pager.
 */
package cmj.app_news.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播详情的两页：直播（主持人发言）和互动（讨论）
 */
public class LiveDetailsViewPagerAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public LiveDetailsViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<? extends Fragment> fragments, List<String> titles) {
        // Both lists are used by position, so a title list shorter than the fragment list fails in
        // getPageTitle.
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list only; it stays 0 until setData is called.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
