/*
 * Hosts the bottom tab bar. initData sends the user to the guide when the stored version differs
 * from the installed one, and drops any fragments already in the manager. It then asks the
 * component router for each optional tab service, adds one radio button per service found plus a
 * fixed e-paper tab, and shows the first tab. Radio button ids are 1-based positions in the
 * fragments list, which is how the checked-change listener finds a fragment. setPresenter stores
 * and binds the presenter, and the version and ad dialogs read their data from it.
 */
package com.evvovo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cmj.baselibrary.common.BaseTranslucentFragmentActivity;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetVersionMessage;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.componentservice.goverment.GovernmentService;
import cmj.componentservice.mine.MineService;
import cmj.componentservice.news.NewsService;
import cmj.componentservice.square.SquareService;
import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.SpUtil;

import com.evvovo.R;
import com.evvovo.ui.contract.MainActivityContract;
import com.evvovo.ui.presenter.MainActivityPresenter;
import com.luojilab.component.componentlib.router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：底部标签切换各组件提供的碎片（新闻、政务、广场、我的）和电子报；
 * 启动时检查新版本、显示弹窗广告。首次运行（或未同意本版本的协议）先进引导页。
 */
public class MainActivity extends BaseTranslucentFragmentActivity implements MainActivityContract.View {

    /**
     * Stays null until setPresenter runs, for example when initData returns early for the guide;
     * onDestroy checks for that case.
     */
    private MainActivityContract.Presenter presenter;
    private RadioGroup tabBar;
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * The fragment currently shown; null until the first tab is checked.
     */
    private Fragment current;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_main;
    }

    @Override
    public void initView() {
        tabBar = findViewById(R.id.mTabBar);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The guide opens when no version code is stored or it differs from the installed one, for
        // example stored 12 and installed 13. Returning early leaves the tab bar empty.
        if (!SpUtil.getInstance().contains("versionCode")
                || SpUtil.getInstance().getInt("versionCode") != DensityUtils.getVersionCode(this)) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            return;
        }
        // Fragments already in the manager, from an earlier instance of this activity, are removed
        // so the new tab fragments do not stack over them. The removal runs before the later add
        // transactions because transactions run in commit order.
        if (!getSupportFragmentManager().getFragments().isEmpty()) {
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment old : getSupportFragmentManager().getFragments()) {
                restored.remove(old);
            }
            restored.commit();
        }
        Router router = Router.getInstance();
        // Each service is looked up by its simple class name and may be absent. A missing service
        // gets no tab, which shifts the ids of the tabs after it.
        NewsService news = (NewsService) router.getService(NewsService.class.getSimpleName());
        if (news != null) {
            addTab(R.string.app_tab_news, news.getNewsFragment());
        }
        GovernmentService government = (GovernmentService) router.getService(GovernmentService.class.getSimpleName());
        if (government != null) {
            addTab(R.string.app_tab_government, government.getGovernmentFragment());
        }
        SquareService square = (SquareService) router.getService(SquareService.class.getSimpleName());
        if (square != null) {
            addTab(R.string.app_tab_square, square.getSquareFragment());
        }
        MineService mine = (MineService) router.getService(MineService.class.getSimpleName());
        if (mine != null) {
            addTab(R.string.app_tab_mine, mine.getMineFragment());
        }
        // The e-paper tab is always added, always last.
        addTab(R.string.app_tab_epaper, new EPaperFragment());
        // Ids start at 1 (see addTab), so the list index is checkedId − 1.
        tabBar.setOnCheckedChangeListener((group, checkedId) -> showTab(fragments.get(checkedId - 1)));
        // Checking id 1 fires the listener, which shows the first tab.
        tabBar.check(1);
        new MainActivityPresenter(this);
    }

    private void addTab(int titleId, Fragment fragment) {
        fragments.add(fragment);
        RadioButton tab = new RadioButton(this);
        // The id equals the list size after adding, so the first tab gets 1 and the third gets 3.
        tab.setId(fragments.size());
        tab.setText(titleId);
        tab.setGravity(Gravity.CENTER);
        tab.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Zero width with weight 1 splits the bar evenly among the tabs.
        tabBar.addView(tab, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private void showTab(Fragment fragment) {
        // Re-selecting the shown tab does nothing.
        if (fragment == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            // Tabs are hidden, not removed, so each fragment keeps its views and state after its
            // first add.
            transaction.hide(current);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.mContainer, fragment);
        }
        transaction.commit();
        current = fragment;
    }

    @Override
    public void setPresenter(MainActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * 服务器上的版本比本机新时提示更新
     */
    @Override
    public void showVersionDialog() {
        GetVersionMessage version = presenter.getVersionMessage();
        // Shows nothing when there is no version data or the server's code is not greater. For
        // example, server 14 against installed 14 shows no dialog.
        if (version == null || version.getVersioncode() <= DensityUtils.getVersionCode(this)) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_version_title, version.getVersion()))
                .setMessage(version.getContent())
                .setPositiveButton(R.string.app_version_update, (dialog, which) ->
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownurl()))))
                .setNegativeButton(R.string.app_version_later, null)
                .show();
    }

    @Override
    public void showAdDialog() {
        List<GetAdListResult> ads = presenter.getAdData();
        if (ads == null || ads.isEmpty()) {
            return;
        }
        // Only the first ad in the list is shown.
        GetAdListResult ad = ads.get(0);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.app_dialog_ad);
        // A transparent window background leaves only the dialog layout's own visuals.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView image = dialog.findViewById(R.id.mAdImage);
        ImageUtils.loadImage(this, ad.getImgurl(), image);
        image.setOnClickListener(v -> {
            dialog.dismiss();
            ChoiceSkip.openAdResult(this, ad);
        });
        dialog.findViewById(R.id.mAdClose).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * 标签碎片经由本界面打开的页面（频道编辑、登录……）的结果交给当前碎片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode >> 16 is 0 only for codes that fit in 16 bits. The support library marks
        // requests started by fragments in the high bits and already routes those in super, so
        // only requests started by this activity itself are forwarded here, to avoid delivering a
        // result twice.
        if (current != null && (requestCode >> 16) == 0) {
            current.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View getStatueLayout(int state) {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Null when initData returned early for the guide.
        if (presenter != null) {
            presenter.onDetach();
        }
        super.onDestroy();
    }
}
