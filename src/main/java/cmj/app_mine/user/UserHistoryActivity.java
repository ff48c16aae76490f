/*
 * History screen with two tabs backed by a ViewPager. initView looks up the pager and the tab bar.
 * initData then fills the pager with a browse-history fragment and a push-history fragment and
 * labels the tabs.
 */
package cmj.app_mine.user;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cmj.app_mine.R;
import cmj.app_mine.adapter.MyViewPagerAdapter;
import cmj.baselibrary.common.BaseActivity;

import com.google.android.material.tabs.TabLayout;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;

/**
 * 文件描述：历史界面(我的页面"历史"打开)：浏览历史、推送历史
 */
@RouteNode(path = "/userhistory", desc = "历史")
public class UserHistoryActivity extends BaseActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    public void initData(Bundle savedInstanceState) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The order of the list sets the order of the pages and tabs: index 0 is browse history
        // and index 1 is push history.
        fragments.add(new ScanHistoryFragment());
        fragments.add(new PushHistoryFragment());
        MyViewPagerAdapter pageAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        pageAdapter.setFragments(fragments);
        viewPager.setAdapter(pageAdapter);
        // setupWithViewPager creates one tab per adapter page, so the labels are set afterwards;
        // getTabAt(0) and getTabAt(1) exist only because exactly two fragments were added.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("浏览历史");
        tabLayout.getTabAt(1).setText("推送历史");
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_history;
    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
    }
}
