/*
 * Supplies one pager page per column. setColumns copies the column list, records a CateType for
 * each column and redraws. getItem then builds a fragment chosen by the column's content type, and
 * getPageTitle shows its catename. Because getItemPosition always returns POSITION_NONE, each
 * notifyDataSetChanged makes the pager drop and recreate every page rather than keep the old
 * fragments.
 */
package cmj.app_news.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cmj.app_news.data.CateType;
import cmj.app_news.ui.live.LiveListFragment;
import cmj.app_news.ui.news.AtlasListFragment;
import cmj.app_news.ui.news.NewsListFragment;
import cmj.app_news.ui.news.VideoListFragment;
import cmj.baselibrary.data.result.GetNextcolumnListResult;

import java.util.ArrayList;
import java.util.List;

public class NewsViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<GetNextcolumnListResult> columnList = new ArrayList<>();
    private ArrayList<CateType> cateTypes = new ArrayList<>();


    public NewsViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int pos) {
        GetNextcolumnListResult result = columnList.get(pos);
        Fragment targetFragment;
        // Content types 1, 2 and 4 get dedicated list fragments. Any other value gets a
        // NewsListFragment, which is also given the collected cateTypes when guidetype is 2.
        switch (result.getContenttype()) {
            case 1:
                targetFragment = new AtlasListFragment();
                break;
            case 2:
                targetFragment = new VideoListFragment();
                break;
            case 4:
                targetFragment = new LiveListFragment();
                break;
            default:
                targetFragment = result.getGuidetype() == 2 ? NewsListFragment.newInstance(columnList.get(pos), cateTypes) : NewsListFragment.newInstance(columnList.get(pos));
        }
        return targetFragment;
    }

    @Override
    public int getCount() {
        return columnList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return columnList.get(position).getCatename();
    }

    public void setColumns(List<GetNextcolumnListResult> columns) {
        this.columnList = collectCateTypes(columns);
        notifyDataSetChanged();
    }

    /**
     * cateTypes is appended to and never cleared, so after two setColumns calls it holds entries
     * for both column lists.
     */
    private List<GetNextcolumnListResult> collectCateTypes(List<GetNextcolumnListResult> data) {
        List<GetNextcolumnListResult> list = new ArrayList<>();
        for (GetNextcolumnListResult item : data) {
            list.add(item);
            cateTypes.add(new CateType(item.getCateid(), item.getCatename()));
        }
        return list;
    }
}
