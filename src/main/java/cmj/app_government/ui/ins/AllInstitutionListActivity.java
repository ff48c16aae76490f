/*
 * Shows institution classes as a vertical tab strip beside a vertically paged ViewPager, with one
 * list fragment per class. initData reads a class type and creates the presenter, and setPresenter
 * stores the presenter and binds it. When the presenter calls updateActiveList, tab titles and
 * page fragments are built from presenter.getActiveListData() in the same order, and tab selection
 * and page selection each move the other. A vertical page transformer scales and fades the pages
 * next to the current one.
 */
package cmj.app_government.ui.ins;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cmj.app_government.R;
import cmj.app_government.adapter.VerticalViewPagerAdapter;
import cmj.app_government.adapter.TextTabAdapter;
import cmj.app_government.mvp.presenter.InsClassPresenter;
import cmj.app_government.mvp.contract.InsClassConstract;
import cmj.app_government.ui.fragment.AllInsListFragment;
import cmj.app_government.weight.VerticalViewPager;
import cmj.app_government.weight.verticaltablayout.TabView;
import cmj.app_government.weight.verticaltablayout.VerticalTabLayout;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGovernInsClassResult;

import java.util.ArrayList;
import java.util.List;

public class AllInstitutionListActivity extends BaseActivity implements InsClassConstract.View {
    public static final String EXTRA_INS_CLASS_KEY = "ALL_INS_CLASS";
    private InsClassConstract.Presenter presenter;
    private VerticalViewPager viewPager;
    private VerticalTabLayout tabLayout;
    // 选中和未选中的透明度
    private static final float minAlpha = 0.75f;
    // 未选中的缩放比
    private static final float minScale = 0.75f;
    /**
     * Class type read in initData and passed unchanged to every page fragment, so all pages share
     * one type while differing in class id.
     */
    private int insClassType;

    @Override
    public void setPresenter(InsClassConstract.Presenter presenter) {
        attachPresenter((InsClassConstract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults to 0 when the key is absent from the bundle.
        insClassType = savedInstanceState.getInt(EXTRA_INS_CLASS_KEY, 0);
        new InsClassPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_all_ins_list;
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.g_a_all_ins_list_tab);
        viewPager = findViewById(R.id.g_a_all_ins_list_pager);
    }

    @Override
    public void updateActiveList() {
        List<String> titles = new ArrayList<>();
        List<Fragment> data = new ArrayList<>();
        // Adds one title and one fragment per class in the same order, so tab i and page i always
        // refer to the same class; an empty list gives no tabs and no pages.
        for (GetGovernInsClassResult insClass : presenter.getActiveListData()) {
            titles.add(insClass.getClassname());
            data.add(AllInsListFragment.newInstance(insClass.getCid(), insClassType));
        }
        tabLayout.setTabAdapter(new TextTabAdapter(titles, this));
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab, int position) {
                // Tab taps move the pager, and onPageSelected below moves the tab back, keeping
                // both in step whichever one the user drives.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(TabView tab, int position) {

            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tabLayout.setTabSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setAdapter(new VerticalViewPagerAdapter(getSupportFragmentManager(), data));
        // The gap between pages is filled with the light gray title color.
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.pagemargin));
        viewPager.setPageMarginDrawable(new ColorDrawable(getResources().getColor(R.color.base_title_lightGray)));
        // position is the page's offset from the current page: 0 is centred, -1 is one full page
        // before it and 1 is one full page after it.
        viewPager.setVerticalPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                int pageWidth = view.getWidth();
                int pageHeight = view.getHeight();
                // Pages more than one page away are fully hidden.
                if (position < -1) { // [-Infinity,-1)
                    // 这页在屏幕的左侧之外(off-screen to the left)
                    view.setAlpha(0);
                } else if (position <= 1) { // [-1,1]
                    // 修改默认滑入 & 滑出的幻灯片
                    // 从透明的0-1：0.75+0.25
                    float scaleFactor = Math.max(minScale, 1 - Math.abs(position));
                    // Example: at position -0.1, scaleFactor is max(0.75, 0.9) = 0.9; with a
                    // 1000px-high, 600px-wide page, vertMargin is 50 and horzMargin is 30, so
                    // translationY is 50 - 15 = 35; alpha is 0.75 + (0.9 - 0.75) / 0.25 * 0.25 =
                    // 0.9.
                    float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                    // Pages before the current one shift down and pages after it shift up, pulling
                    // the shrinking neighbour toward the centre.
                    if (position < 0) {
                        view.setTranslationY(vertMargin - horzMargin / 2);
                    } else {
                        view.setTranslationY(-vertMargin + horzMargin / 2);
                    }
                    // 缩放页面 (最大范围大到最小范围 0.75-1)
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);

                    // Fade the page relative to its size.
                    view.setAlpha(minAlpha + (scaleFactor - minScale)
                            / (1 - minScale) * (1 - minAlpha));
                } else{ // (1,+Infinity]
                    view.setAlpha(0);
                }
            }
        });
    }

    /**
     * Must run before updateActiveList, which reads the stored presenter.
     */
    public void attachPresenter(InsClassConstract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void getEmptyData() {

    }

    /**
     * No status layout is supplied for any type.
     */
    @Override
    public View getStatueLayout(int type) {
        return null;
    }
}
