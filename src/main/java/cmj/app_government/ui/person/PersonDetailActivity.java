/*
 * Shows one person's profile from a serializable object in the intent: a header with avatar, name,
 * current position and a collapsible intro, over two tabs, news and record, each keyed by the
 * person's governor id. No presenter is used; initView finds views and wires the back and fold
 * buttons, then initData binds the header and builds the tabs, relying on those views. As on the
 * institution screen, the app bar offset decides whether the toolbar shows the person's title and
 * whether the pager's scan-scroll flag is set.
 */
package cmj.app_government.ui.person;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cmj.app_government.R;
import cmj.app_government.adapter.TabViewPagerAdapter;
import cmj.app_government.ui.fragment.PersonNewsListFragment;
import cmj.app_government.ui.fragment.PersonRecordListFragment;
import cmj.app_government.weight.CustomViewPager;
import cmj.app_government.weight.TitleToolbar;
import cmj.app_government.weight.tab.XTabLayout;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GovernPersonListResult;
import app.baselibrary.util.ImageUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

public class PersonDetailActivity extends BaseActivity {
    public static final String EXTRA_PERSON_DATA = "PERSON_DATA";
    private GovernPersonListResult person;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private TitleToolbar titleToolbar;
    private XTabLayout tabLayout;
    private CustomViewPager viewPager;
    private TextView nameView, positionView, introView, foldClickView;
    private TabViewPagerAdapter pagerAdapter;
    private ImageView headIcon;
    /**
     * False at start; each tap on the fold control flips it and redraws the icon and intro to
     * match.
     */
    private boolean expanded;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Needs intent extras to be present; the cast expects the extra to be a
        // GovernPersonListResult.
        person = (GovernPersonListResult) getIntent().getExtras().getSerializable(EXTRA_PERSON_DATA);
        bindHeader();
        setupTabs();
    }

    private void bindHeader() {
        ImageUtils.loadImage(this, person.getHdimg(), headIcon, ImageUtils.ImageType.USER_HEAD);
        nameView.setText(person.getRealname());
        positionView.setText(person.getNowposition());
        introView.setText(person.getIntro());
        // The listener is added after the header text is set, so the collapsed-title callback can
        // read the person's name and avatar.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Same collapse test as the institution screen: with a 600px collapsing toolbar and
        // base_dp_50 at 150px, an offset of -450 or lower counts as collapsed.
        int scrollRange = -collapsingToolbar.getHeight() + getResources().getDimensionPixelSize(R.dimen.base_dp_50);
        if (verticalOffset <= scrollRange) {
            // 完全滑出，保持关闭
            titleToolbar.showPersonTitle(true, person.getRealname(), "详细信息", person.getHdimg());
            viewPager.setScanScroll(true);
        } else {
            titleToolbar.showPersonTitle(false, person.getRealname(), "详细信息", person.getHdimg());
            viewPager.setScanScroll(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_person_detail;
    }

    @Override
    public void initView() {
        headIcon = findViewById(R.id.g_a_person_detail_head_icon);
        nameView = findViewById(R.id.g_a_person_detail_head_name);
        positionView = findViewById(R.id.g_a_person_detail_head_notes);
        foldClickView = findViewById(R.id.g_a_person_detail_head_fold_click);
        introView = findViewById(R.id.g_a_person_detail_head_fold_content);
        tabLayout = findViewById(R.id.g_a_person_detail_tab);
        viewPager = findViewById(R.id.g_a_person_detail_pager);
        appBarLayout = findViewById(R.id.g_a_person_detail_appbar);
        collapsingToolbar = findViewById(R.id.g_a_person_detail_ctb);
        titleToolbar = findViewById(R.id.g_a_person_detail_toolbar);
        titleToolbar.getIv_back().setOnClickListener(this::onBackClick);
        foldClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first and the new state is drawn; the first tap sets it to
                // true, showing the collapse icon and the intro.
                expanded = !expanded;
                if (expanded) {
                    Drawable drawable = getResources().getDrawable(R.drawable.zw_shouqi);
                    // setCompoundDrawables uses the drawable's bounds as set, so without them the
                    // icon would have no size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
                    foldClickView.setCompoundDrawables(null, null, drawable, null);
                    // Visibility changes only when it differs, so repeated taps in the same state
                    // do nothing extra.
                    if (introView.getVisibility() == View.GONE) {
                        introView.setVisibility(View.VISIBLE);
                    }
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.zw_zhankai);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
                    foldClickView.setCompoundDrawables(null, null, drawable, null);
                    if (introView.getVisibility() == View.VISIBLE) {
                        introView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void setupTabs() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        titleList.add("相关新闻");
        titleList.add("个人履历");
        // Both fragments take the same governor id, so the news and record tabs show the same
        // person.
        fragmentList.add(PersonNewsListFragment.newInstance(person.getGovernorid()));
        fragmentList.add(PersonRecordListFragment.newInstance(person.getGovernorid()));
        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        // Starts off to match the expanded header; onAppBarOffsetChanged turns it on once the
        // header collapses.
        viewPager.setScanScroll(false);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 3 keeps both fragments alive across tab switches.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }
}
