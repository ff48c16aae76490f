/*
 * Shows a full-screen pager of guide images. Every page but the last is a GuideFragment, and the
 * last is a GuideSpecialFragment. Both receive their image resource in arguments under
 * KEY_IMAGE_RES. The back key does nothing on this screen.
 */
package com.evvovo.ui;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.constant.IntentKeys;

import com.evvovo.R;

import java.util.Arrays;
import java.util.List;

/**
 * 功能：引导页
 */
public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;

    /**
     * The list order sets the page order, and its size sets the page count.
     */
    private List<Integer> guideImages = Arrays.asList(R.drawable.guide_01, R.drawable.guide_02, R.drawable.guide_03);

    @Override
    public void initData(Bundle savedInstanceState) {
        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public int getLayoutId() {
        // The full-screen flag is set on the window when the layout id is requested.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);
        return R.layout.app_activity_guide;
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
    }

    /**
     * Empty on purpose of the code: pressing back never leaves this screen.
     */
    @Override
    public void onBackPressed() {
    }

    class GuidePagerAdapter extends FragmentStatePagerAdapter {

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            Bundle bundle = new Bundle();
            bundle.putInt(IntentKeys.KEY_IMAGE_RES, guideImages.get(position));
            // With three images, positions 0 and 1 get GuideFragment and position 2 gets
            // GuideSpecialFragment. Adding an image moves the special page to the new last
            // position.
            if (position != getCount() - 1) {
                fragment = new GuideFragment();
                fragment.setArguments(bundle);

            } else {
                fragment = new GuideSpecialFragment();
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return guideImages.size();
        }
    }

}
