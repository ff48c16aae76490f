/*
 * Supplies a list of Fragments to a pager. As a state adapter, it may destroy the Fragments of
 * pages far from the current one and keep only their saved state.
 */
package cmj.app_government.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 竖向翻页的机构分类列表：每个分类一页
 */
public class VerticalViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public VerticalViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count is the list size, so an empty list yields no pages.
        return fragments.size();
    }
}
