/*
 * Supplies one fragment per mall category to a view pager, picking the fragment kind by category
 * id and using the category name as the tab title. Callers replace the categories through
 * notifyData, which copies the list and refreshes the pager.
 */
package cmj.app_mall.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cmj.app_mall.product.ProductListFragment;
import cmj.app_mall.product.SpecialProductListFragment;
import cmj.baselibrary.data.result.GetMallClassListResult;

import java.util.ArrayList;
import java.util.List;

public class ProductViewPagerAdapter extends FragmentStatePagerAdapter {
    private  List<GetMallClassListResult> rsps = new ArrayList<>();

    public ProductViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A cid of 0 gets SpecialProductListFragment, and any other id gets the ordinary product
        // list.
        if(rsps.get(position).getCid()!=0) {
            return ProductListFragment.newInstance(rsps.get(position));
        }else {
            return SpecialProductListFragment.newInstance(rsps.get(position));
        }
    }

    @Override
    public int getCount() {
        return rsps.size();
    }

    @Override
    public CharSequence getPageTitle (int position) {
        return rsps.get(position).getName();
    }

    /**
     * Because every page reports itself unchanged, notifyDataSetChanged keeps the fragments
     * already built for existing positions, so a new list changes only the count, the titles and
     * pages not yet created.
     */
    @Override
    public int getItemPosition (Object object) {
        return POSITION_UNCHANGED;
    }

    public void notifyData(List<GetMallClassListResult> list){
        rsps = showList(list);
        notifyDataSetChanged();
    }

    /**
     * Copies references into a new list, so later changes to the caller's list leave the pager
     * alone. A null list throws NullPointerException in the loop.
     */
    private List<GetMallClassListResult> showList(List<GetMallClassListResult> list) {
        List<GetMallClassListResult> temp = new ArrayList<>();
            for (GetMallClassListResult rsp : list){
            temp.add(rsp);
        }
        return temp;
    }
}
