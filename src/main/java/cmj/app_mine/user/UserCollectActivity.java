/*
 * Hosts the user's favourites in a ViewPager with one tab, 新闻, backed by NewsCollectFragment, plus
 * a header toggle that shows a bottom bar for deleting. Edit and delete actions go to the news
 * fragment only while page 0 is current. The fragment reports its selection count through the
 * callback set in initData, which relabels the delete button. Any page change leaves edit mode.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cmj.app_mine.R;
import cmj.app_mine.adapter.MyViewPagerAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.weight.TopHeadView;

import com.google.android.material.tabs.TabLayout;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;

/**
 * 文件描述：用户收藏界面
 */

@RouteNode(path = "/usercollect", desc = "我的收藏")
public class UserCollectActivity extends BaseActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TopHeadView topHead;
    private View bottomLayout;
    private TextView clearOtherView;
    private MyViewPagerAdapter pageAdapter;
    /**
     * Kept as a field so the edit and delete handlers can call the fragment directly.
     */
    private NewsCollectFragment newsFragment;

    @Override
    @SuppressLint("SetTextI18n")
    public void initData(Bundle savedInstanceState) {
        pageAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        ArrayList<Fragment> fragments = new ArrayList<>();
        newsFragment = new NewsCollectFragment();
        // Each selection count reported by the fragment relabels the delete button.
        newsFragment.setUpdateCallback(mNum -> updateDeleteCount(mNum));
        fragments.add(newsFragment);
        pageAdapter.setFragments(fragments);
        viewPager.setAdapter(pageAdapter);
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.setupWithViewPager(viewPager);
        // The title is set after setupWithViewPager, which fills the tabs from the pager adapter,
        // so it applies to whichever tab sits at index 0 after setup.
        tabLayout.getTabAt(0).setText("新闻");
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager to the matching page.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any page selection leaves edit mode, hiding the bar and restoring the 编辑 title.
                setEditMode(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    private void updateDeleteCount(int mNum) {
        clearOtherView.setTextColor(getResources().getColor(mNum > 0 ? R.color.base_red_light : R.color.base_title_lightGray));
        // For example, 2 selected shows 删除(2) in red; 0 shows 删除 in grey.
        clearOtherView.setText("删除" + (mNum > 0 ? "(" + mNum + ")" : ""));
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_collect;
    }

    @Override
    public void initView() {
        topHead = (TopHeadView) findViewById(R.id.mTopHeadView);
        topHead.setRightTitle("编辑");
        tabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        topHead.setTopShareListener(view -> onEditClick(view));
        bottomLayout = findViewById(R.id.mBottomLayout);
        findViewById(R.id.mClearAll).setOnClickListener(view -> onClearAllClick(view));
        clearOtherView = (TextView) findViewById(R.id.mClearOther);
        clearOtherView.setOnClickListener(view -> onClearOtherClick(view));
    }

    private void onEditClick(View view) {
        // The bar's visibility serves as the edit flag: if the bar is hidden, the tap enters edit
        // mode; if it is visible, the tap leaves it.
        setEditMode(bottomLayout.getVisibility() == View.GONE);
    }

    private void onClearAllClick(View view) {
        // Only page 0 exists, so other indexes fall through with no action.
        if (viewPager.getCurrentItem() == 0) {
            newsFragment.deleteAllSelected();
        }
    }

    private void onClearOtherClick(View view) {
        if (viewPager.getCurrentItem() == 0) {
            newsFragment.deleteOtherSelected();
        }
    }

    private void setEditMode(boolean isEdit) {
        if (isEdit) {
            bottomLayout.setVisibility(View.VISIBLE);
            topHead.setRightTitle("取消");
            // The bar and the title change on every page, but only the news fragment at page 0 is
            // switched into edit mode.
            if (viewPager.getCurrentItem() == 0) {
                newsFragment.setEditMode(true);
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
            topHead.setRightTitle("编辑");
            if (viewPager.getCurrentItem() == 0) {
                newsFragment.setEditMode(false);
            }
        }
    }

    /**
     * A single-method interface, so a lambda can implement it.
     */
    public interface UpdateDelOtherView {
        void update(int mNum);
    }
}
