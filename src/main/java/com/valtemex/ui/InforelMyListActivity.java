/*
 * Shows four swipeable tabs, each an InforelMyListFragment built from one entry of fragmentTypes
 * and the signed-in user's id. A row of four radio buttons stays in step with the pager. Swiping
 * fires onPageSelected, which checks the matching button. Checking a button fires
 * StateCheckListener, which moves the pager to the matching page, so either control drives the
 * other.
 */
package com.valtemex.ui;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;

import com.valtemex.R;
import com.valtemex.ui.fragment.InforelMyListFragment;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

@RouteNode(path = "/inforelmylist", desc = "个人信息页")
public class InforelMyListActivity extends BaseActivity {

    private ListPagerAdapter adapter;
    private ViewPager viewPager;
    /**
     * Index i is page i and button state(i+1): page 0 gets -1 and page 3 gets 1. The array length
     * sets the page count, so it has to stay at four to match the four buttons and the position
     * checks below.
     */
    private int[] fragmentTypes = {-1, 3, 2, 1};// list filter passed to each tab's fragment
    private RadioButton state1, state2, state3, state4;
    private RadioGroup stateRadioGroup;

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforel_my_list;
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        stateRadioGroup = (RadioGroup) findViewById(R.id.stateRadioGroup);
        state1 = (RadioButton) findViewById(R.id.state1);
        state2 = (RadioButton) findViewById(R.id.state2);
        state3 = (RadioButton) findViewById(R.id.state3);
        state4 = (RadioButton) findViewById(R.id.state4);
        // Read once, so each tab is built for the user who was signed in when this screen opened.
        int userId = Integer.valueOf(BaseApplication.getInstance().getUser().getUserid());
        adapter = new ListPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < fragmentTypes.length; i++) {
            InforelMyListFragment myListFragment = InforelMyListFragment.newInstance(fragmentTypes[i], userId);
            adapter.addFragment(myListFragment);
        }
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                if (position == 0) {
                    state1.setChecked(true);
                } else if (position == 1) {
                    state2.setChecked(true);
                } else if (position == 2) {
                    state3.setChecked(true);
                } else if (position == 3) {
                    state4.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        stateRadioGroup.setOnCheckedChangeListener(new StateCheckListener());
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Keeps fragments in add order, so position n is the nth non-null fragment added. A null is
     * dropped, which would shift later pages out of line with the buttons.
     */
    class ListPagerAdapter extends FragmentStatePagerAdapter {
        List<Fragment> fragments = new ArrayList<>();

        public ListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment f) {
            if (f != null) {
                fragments.add(f);
            }
        }

        /**
         * Returns the instance built in initView rather than creating a new fragment on each call.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    class StateCheckListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Button ids map to pages 0 to 3. An id that matches none of them leaves the pager
            // where it is.
            if (checkedId == R.id.state1) {
                viewPager.setCurrentItem(0);
            }
            if (checkedId == R.id.state2) {
                viewPager.setCurrentItem(1);
            }
            if (checkedId == R.id.state3) {
                viewPager.setCurrentItem(2);
            }
            if (checkedId == R.id.state4) {
                viewPager.setCurrentItem(3);
            }
        }
    }
}
