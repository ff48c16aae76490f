/*
 * Shows the signed-in member's profile header under a collapsing toolbar, with three tabbed lists
 * of that member's activities, dynamics and likes. initView finds the views and hooks the app-bar
 * offset listener, which recolors the status bar and header buttons at full collapse or full
 * expansion. initData then fills the header from the member data held by the application object
 * and builds a pager of three UserDynamicFragment pages. The user button opens the profile editor
 * for a result. A change refreshes the header and sets profileChanged, which makes both back paths
 * return RESULT_CHANGED, and an exit result is passed on before closing.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cmj.app_mine.R;
import cmj.app_mine.adapter.MyViewPagerAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import app.baselibrary.util.StatusBarUtils;
import app.baselibrary.util.ImageUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;

@RouteNode(path = "/userdynamic", desc = "用户动态")
public class UserDynamicActivity extends BaseActivity{

    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBar;
    private AppCompatImageButton backButton;
    private AppCompatImageButton userButton;
    private ImageView avatarView;
    private TextView levelView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Set only in onActivityResult; once true, leaving through either back path reports
     * RESULT_CHANGED so the caller can refresh.
     */
    private boolean profileChanged = false;//是否更新状态
    /**
     * Guards the collapsed branch so its recoloring runs once per collapse rather than on every
     * offset event at full collapse.
     */
    private boolean toolbarCollapsed = false;//标题栏是否已完全折叠

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        GetMemberMessageResult messageResult = BaseApplication.getInstance().getMemberMessage();
        ImageUtils.loadCircleImage(this, messageResult.getHeadimg(), avatarView, ImageUtils.ImageType.USER_HEAD);
        collapsingToolbar.setTitle(messageResult.getLocke());
        levelView.setText("Lv" + messageResult.getGlevel());
        //加载fragment
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // Tab positions 0, 1 and 2 show list types 1, 2 and 3; the titles set below must follow
        // this order.
        fragmentList.add(UserDynamicFragment.newInstance(1));
        fragmentList.add(UserDynamicFragment.newInstance(2));
        fragmentList.add(UserDynamicFragment.newInstance(3));
        MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragmentList);
        viewPager.setAdapter(pagerAdapter);
        //设置TabLayout
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        // Binding rebuilds the tabs from the pager adapter, one per fragment, so the titles are
        // assigned only after this call.
        tabLayout.setupWithViewPager(viewPager); //TabLayout 绑定 Viewpager
        tabLayout.getTabAt(0).setText("活动");
        tabLayout.getTabAt(1).setText("动态");
        tabLayout.getTabAt(2).setText("点赞");
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_dynamic;
    }

    @Override
    public void initView() {
        // Starts in the expanded color, matching the offset-zero branch of onAppBarOffsetChanged.
        StatusBarUtils.setColor(this, Color.parseColor("#D6293A"));
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.mCollapsingToolbarLayout);
        backButton = (AppCompatImageButton) findViewById(R.id.mBackIB);
        userButton = (AppCompatImageButton) findViewById(R.id.mUserIB);
        avatarView = (ImageView) findViewById(R.id.mImageView);
        levelView = (TextView) findViewById(R.id.mUserLevel);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        //加上监听整个显示的物体高度
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);
        backButton.setOnClickListener(this::onBackClick);
        userButton.setOnClickListener(this::onUserClick);
        tabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
    }

    /**
     * Example: with a scroll range of 300, offset 0 restores the red status bar and white icons,
     * offset -300 switches to the collapsed colors once, and offsets such as -150 change nothing,
     * so the colors flip only at the two ends.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if(verticalOffset == 0) {
            //当Y轴偏移量为0，也就是完全展开时。
            toolbarCollapsed = false;
            StatusBarUtils.setColor(this, Color.parseColor("#D6293A"));
            backButton.setColorFilter(getResources().getColor(android.R.color.white));
            userButton.setColorFilter(getResources().getColor(android.R.color.white));
        } else if(Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() && !toolbarCollapsed) {
            //当Y轴位移量大于等于允许滚动的最大高度时。
            toolbarCollapsed = true;
            StatusBarUtils.setColor(this, getResources().getColor(R.color.base_status_layout_background_color));
            backButton.setColorFilter(getResources().getColor(R.color.base_tint_select_color));
            userButton.setColorFilter(getResources().getColor(R.color.base_tint_select_color));
        }
    }

    /**
     * Unlike onBackPressed, this always finishes directly, leaving the result unset when nothing
     * changed.
     */
    private void onBackClick(View view) {
        if (profileChanged) {
            //如果个人资料改变，则通知用户界面进行刷新
            setResult(RESULT_CHANGED);
        }
        finish();
    }

    /**
     * The request code ties the profile editor's result to onActivityResult.
     */
    private void onUserClick(View view) {
        UIRouter.getInstance().openUri(this, "jzrb://mine/usermessage", null, REQUEST_USER_MESSAGE);
    }

    /**
     * Custom result codes, distinct from the platform's RESULT_OK and RESULT_CANCELED values.
     */
    public static final int RESULT_CHANGED = 0x100;
    public static final int RESULT_EXIT = 0x101;
    private static final int REQUEST_USER_MESSAGE = 0xFF;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //这个是修改完名字头像等 的改变结果
        if (requestCode == REQUEST_USER_MESSAGE) {
            // Rereads the member data from the application object, so the editor must have stored
            // the new profile there before returning.
            if (resultCode == RESULT_CHANGED) {
                profileChanged = true;
                //刷新个人信息
                GetMemberMessageResult messageResult = BaseApplication.getInstance().getMemberMessage();
                collapsingToolbar.setTitle(messageResult.getLocke());
                ImageUtils.loadCircleImage(this, messageResult.getHeadimg(), avatarView, ImageUtils.ImageType.USER_HEAD);
            }else if (resultCode == RESULT_EXIT) {
                //退出登录
                setResult(RESULT_EXIT);
                finish();
            }
        }
    }

    /**
     * With no change, the default back handling applies and no result is set here.
     */
    @Override
    public void onBackPressed() {
        if (profileChanged) {
            //如果个人资料改变，则通知用户界面进行刷新
            setResult(RESULT_CHANGED);
            finish();
        }else {
            super.onBackPressed();
        }
    }
}
