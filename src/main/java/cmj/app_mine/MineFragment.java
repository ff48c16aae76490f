/*
 * Drives the profile tab: a RecyclerView whose header shows either login options or the signed-in
 * member's avatar, name and level, followed by a menu list supplied by MinePresenter. The
 * presenter is created in initData and binds itself back through setPresenter; it then pushes
 * state into this view through updateLoginState, updateMineView and goBindingPhone. Header and
 * list clicks mostly open other screens, several only after LoginUtil.checkLogin passes.
 * Third-party login goes through one lazily built OtherLoginUtil, whose success callback hands the
 * account message to the presenter, and onActivityResult reacts to results from routes opened with
 * requestCode and forwards every result to that helper.
 */
package cmj.app_mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.adapter.MineFragmentAdapter;
import cmj.app_mine.contract.MineContract;
import cmj.app_mine.data.MineData;
import cmj.app_mine.goldmall.MineGoldOrderListActivity;
import cmj.app_mine.presenter.MinePresenter;
import cmj.app_mine.user.BindingPhoneActivity;
import cmj.app_mine.user.SystemSetActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.common.BaseTranslucentFragmentActivity;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.GetUserNoticeNumResult;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.dialog.CallPhoneDialog;
import app.baselibrary.util.ActivityUtils;
import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.OtherLoginUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.Collections;

public class MineFragment extends BaseFragment implements MineContract.View, OtherLoginUtil.OtherMessageListener {

    /**
     * Request code for the user-dynamic and notice routes; onActivityResult matches it together
     * with a result code to decide how to refresh the header. The parameter of onActivityResult
     * shadows this name, hence the qualified MineFragment.requestCode there.
     */
    private static final int requestCode = 255;

    private ImageView headerImage;
    private TextView wechatLoginText;
    private TextView qqLoginText;
    private TextView sinaLoginText;
    private TextView loginText;
    private TextView loginTipText;
    private ImageView loginHeaderImage;
    private TextView userNameText;
    private TextView userLevelText;

    private CheckedTextView dayNightCheck;

    private RecyclerView recyclerView;
    private MineFragmentAdapter adapter;

    private TextView messageNumText;

    /**
     * Created on the first third-party login click and then shared by all three login buttons; it
     * stays null until then, which onActivityResult checks before forwarding.
     */
    private OtherLoginUtil otherLoginUtil;

    /**
     * Account data from the last successful third-party login, kept so goBindingPhone can pass it
     * on.
     */
    private OtherLoginMessage otherLoginMessage;

    private MineContract.Presenter presenter;

    /**
     * Called from the MinePresenter constructor; binding right away means the presenter is bound
     * before initData reads its list data.
     */
    @Override
    public void setPresenter(MineContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * Order matters: the presenter must already be set through setPresenter before getMineListData
     * is read. recyclerView, assigned in initView, must also be set, because the adapter binds to
     * it and the header is inflated against it.
     */
    @Override
    public void initData(Bundle bundle) {
        // the presenter attaches itself to this view through setPresenter
        new MinePresenter(activity, this);
        adapter = new MineFragmentAdapter(R.layout.mine_layout_mine_fragment_list_item, presenter.getMineListData());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.addHeaderView(createHeaderView());
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    /**
     * position is used as an index into the adapter's data list, as the clear-cache case shows,
     * and values above 4 do nothing. Entries 0 and 1 open their screens only when
     * LoginUtil.checkLogin passes.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (position) {
            case 0:
                if (LoginUtil.checkLogin(activity)) {
                    ActivityUtils.startActivity(MineGoldOrderListActivity.class);
                }
                break;
            case 1:
                if (LoginUtil.checkLogin(activity)) {
                    UIRouter.getInstance().openUri(activity, "jzrb://mine/askgoverment", null);
                }
                break;
            case 2:
                presenter.clearCache();
                // Replaces every element equal to the current item at index 2 with a fresh entry
                // showing 0KB, so a later rebind keeps the cleared value. The next line updates
                // the visible row directly, without a rebind.
                Collections.replaceAll(this.adapter.getData(), this.adapter.getData().get(2), new MineData(
                        "清除缓存", "0KB", R.drawable.w_huancun));
                ((TextView) view.findViewById(R.id.mMineListMessage)).setText("0KB");
                showToastTips("清除完成", true);
                break;
            case 3:
                showCallDialog();
                break;
            case 4:
                ActivityUtils.startActivity(SystemSetActivity.class);
                break;
        }
    }

    /**
     * Rebinds the presenter each time the fragment is shown again after being hidden, so its data
     * is refreshed on every hide/show switch.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            presenter.bindPresenter();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_mine;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        // Vertical and not reversed; the WrongConstant suppression on this method covers the
        // orientation constant passed here.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Sends the base class's login-state notification to the same header update that the presenter
     * uses.
     */
    @Override
    protected void onLoginStateChange(boolean loginStatus) {
        updateLoginState(loginStatus);
    }

    /**
     * Inflated with recyclerView as parent but not attached, so it gets RecyclerView layout params
     * and the adapter attaches it as the header. Every header widget is cached in a field here;
     * updateLoginState, updateMineView and onActivityResult use those fields, so they must not run
     * before this.
     */
    private View createHeaderView() {

        View monthView = getLayoutInflater().inflate(R.layout.mine_layout_mine_fragment_header, recyclerView, false);

        dayNightCheck = monthView.findViewById(R.id.mDayNight);

        headerImage = monthView.findViewById(R.id.mUserHeader);
        loginHeaderImage = monthView.findViewById(R.id.mMineHeaderLogin);
        loginText = monthView.findViewById(R.id.mMineLogin);
        loginTipText = monthView.findViewById(R.id.mMineLoginTip);
        wechatLoginText = monthView.findViewById(R.id.mMineLoginWechat);
        sinaLoginText = monthView.findViewById(R.id.mMineLoginSina);
        qqLoginText = monthView.findViewById(R.id.mMineLoginQQ);
        userNameText = monthView.findViewById(R.id.mMineUserName);
        userLevelText = monthView.findViewById(R.id.mMineUserLevel);
        messageNumText = monthView.findViewById(R.id.mMineMessageNum);

        // The toggle starts from the application's night-mode flag, not from any saved state of
        // the view, and its label follows the checked state.
        dayNightCheck.setChecked(BaseApplication.getInstance().isNightMode());
        dayNightCheck.setText(dayNightCheck.isChecked() ? "夜间" : "日间");

        loginHeaderImage.setOnClickListener(v -> onHeaderLoginClick(v));
        loginText.setOnClickListener(v -> onLoginClick(v));
        loginTipText.setOnClickListener(v -> onRegisterClick(v));
        wechatLoginText.setOnClickListener(v -> onWechatLoginClick(v));
        sinaLoginText.setOnClickListener(v -> onSinaLoginClick(v));
        qqLoginText.setOnClickListener(v -> onQqLoginClick(v));
        headerImage.setOnClickListener(v -> onHeaderImageClick(v));
        userNameText.setOnClickListener(v -> onUserNameClick(v));
        userLevelText.setOnClickListener(v -> onUserLevelClick(v));
        monthView.findViewById(R.id.mMineGoldMall).setOnClickListener(v -> onGoldMallClick(v));
        monthView.findViewById(R.id.mMineCollect).setOnClickListener(v -> onCollectClick(v));
        monthView.findViewById(R.id.mMineHistory).setOnClickListener(v -> onHistoryClick(v));
        monthView.findViewById(R.id.mMineMessage).setOnClickListener(v -> onMessageClick(v));
        monthView.findViewById(R.id.mMineSign).setOnClickListener(v -> onSignClick(v));
        dayNightCheck.setOnClickListener(v -> onDayNightClick(v));

        return monthView;
    }

    private void onHeaderLoginClick(View v) {
        UIRouter.getInstance().openUri(activity, "jzrb://mine/login", null);
    }

    private void onLoginClick(View v) {
        UIRouter.getInstance().openUri(activity, "jzrb://mine/login", null);
    }

    private void onRegisterClick(View v) {
        UIRouter.getInstance().openUri(activity, "jzrb://mine/register", null);
    }

    /**
     * Built once with this fragment as listener, so onSuccess receives the account message; the
     * Sina and QQ handlers reuse the same instance.
     */
    private void onWechatLoginClick(View v) {
        if (otherLoginUtil == null) {
            otherLoginUtil = new OtherLoginUtil(activity);
            otherLoginUtil.setListener(this);
        }
        otherLoginUtil.loginWeixin();
    }

    private void onSinaLoginClick(View v) {
        if (otherLoginUtil == null) {
            otherLoginUtil = new OtherLoginUtil(activity);
            otherLoginUtil.setListener(this);
        }
        otherLoginUtil.loginSina();
    }

    private void onQqLoginClick(View v) {
        if (otherLoginUtil == null) {
            otherLoginUtil = new OtherLoginUtil(activity);
            otherLoginUtil.setListener(this);
        }
        otherLoginUtil.loginQq();
    }

    /**
     * Opened with requestCode, so the result codes handled in onActivityResult can refresh or
     * reset the header; the name and level handlers do the same.
     */
    private void onHeaderImageClick(View v) {
        UIRouter.getInstance().openUri(activity, "jzrb://mine/userdynamic", null, requestCode);
    }

    private void onUserNameClick(View v) {
        UIRouter.getInstance().openUri(activity, "jzrb://mine/userdynamic", null, requestCode);
    }

    private void onUserLevelClick(View v) {
        UIRouter.getInstance().openUri(activity, "jzrb://mine/userdynamic", null, requestCode);
    }

    private void onGoldMallClick(View v) {
        if (LoginUtil.checkLogin(activity)) {
            UIRouter.getInstance().openUri(activity, "jzrb://mine/goldmall", null);
        }
    }

    private void onCollectClick(View v) {
        if (LoginUtil.checkLogin(activity)) {
            UIRouter.getInstance().openUri(activity, "jzrb://mine/usercollect", null);
        }
    }

    private void onHistoryClick(View v) {
        if (LoginUtil.checkLogin(activity)) {
            UIRouter.getInstance().openUri(activity, "jzrb://mine/userhistory", null);
        }
    }

    /**
     * Passes the presenter's current notice counts as a JSON string under the key result, and uses
     * requestCode so that a returned code 34 makes the presenter update the message notices.
     */
    private void onMessageClick(View v) {
        if (LoginUtil.checkLogin(activity)) {
            GetUserNoticeNumResult result = presenter.getUserNoticeData();
            Bundle bundle = new Bundle();
            bundle.putString("result", JsonService.Factory.getInstance().create().toJsonString(result));
            UIRouter.getInstance().openUri(activity, "jzrb://mine/usernotice", bundle, requestCode);
        }
    }

    private void onSignClick(View v) {
        if (LoginUtil.checkLogin(activity)) {
            UIRouter.getInstance().openUri(activity, "jzrb://mine/usersign", null);
        }
    }

    /**
     * The branch follows the application's night-mode flag rather than the checkbox. The host
     * activity must be a BaseTranslucentFragmentActivity, or the cast throws ClassCastException.
     */
    private void onDayNightClick(View v) {
        if (BaseApplication.getInstance().isNightMode()) {
            ((BaseTranslucentFragmentActivity) activity).disableOverlay();
            dayNightCheck.setText("日间");
            dayNightCheck.setChecked(false);
        } else {
            ((BaseTranslucentFragmentActivity) activity).enableOverlay();
            dayNightCheck.setText("夜间");
            dayNightCheck.setChecked(true);
        }
    }

    /**
     * When logged in, reads member data from BaseApplication, which must be non-null here, and
     * shows avatar, name and level; for example glevel 3 shows Lv3. The two view groups are always
     * set opposite: login prompts and social buttons versus avatar, name and level.
     */
    @Override
    public void updateLoginState(boolean logined) {
        if (logined) {
            GetMemberMessageResult result = BaseApplication.getInstance().getMemberMessage();
            ImageUtils.loadCircleImage(activity, result.getHeadimg(), headerImage, ImageUtils.ImageType.USER_HEAD);
            userNameText.setText(result.getLocke());
            userLevelText.setText("Lv" + result.getGlevel());
            setViewsVisibility(View.GONE, loginHeaderImage, loginText, loginTipText, wechatLoginText, qqLoginText, sinaLoginText);
            setViewsVisibility(View.VISIBLE, headerImage, userNameText, userLevelText);
        } else {
            setViewsVisibility(View.VISIBLE, loginHeaderImage, loginText, loginTipText, wechatLoginText, qqLoginText, sinaLoginText);
            setViewsVisibility(View.GONE, headerImage, userNameText, userLevelText);
        }
    }

    @Override
    public void goBindingPhone() {
        // Opens the binding screen with the message stored by onSuccess and request code 1000,
        // which matches none of the branches in onActivityResult; that result still reaches
        // otherLoginUtil if it exists.
        startActivityForResult(BindingPhoneActivity.createIntent(activity, otherLoginMessage), 1000);
    }

    private void setViewsVisibility(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    /**
     * The badge shows the sum of three notice counts: 4 + 5 + 2 = 11 shows 10+, exactly 10 shows
     * 10, and a sum of 0 or below hides the badge. The presenter's notice result must be non-null
     * here.
     */
    @Override
    public void updateMineView() {
        GetUserNoticeNumResult result = presenter.getUserNoticeData();
        int number = result.getNewaboutmycmt() + result.getNewnotify() + result.getNewaboutmysupt();
        if (number > 0) {
            messageNumText.setVisibility(View.VISIBLE);
            messageNumText.setText(number <= 10 ? String.valueOf(number) : "10+");
        } else {
            messageNumText.setVisibility(View.GONE);
        }
    }

    @Override
    public View getStatueLayout(int statueLayout) {
        return null;
    }

    /**
     * Built on the first successful showCallDialog with the contact number of that moment, then
     * reused, so later calls show that same number.
     */
    CallPhoneDialog callDialog;

    /**
     * Shows nothing when there is no notice data, or when the contact number is null or shorter
     * than five characters.
     */
    @Override
    public void showCallDialog() {
        GetUserNoticeNumResult result = presenter.getUserNoticeData();
        if (result == null || result.getContactus() == null || result.getContactus().length() < 5) {
            return;
        }
        if (callDialog == null) {
            callDialog = new CallPhoneDialog(activity, result.getContactus());
        }
        callDialog.show();
    }

    /**
     * Each branch requires requestCode. Result 256 reloads avatar and name from the stored member
     * data, 257 switches the header to its logged-out views, and 34 asks the presenter to update
     * message notices. Every result, whatever its codes, is then passed to otherLoginUtil when it
     * exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MineFragment.requestCode && resultCode == 256) {
            GetMemberMessageResult result = BaseApplication.getInstance().getMemberMessage();
            ImageUtils.loadCircleImage(activity, result.getHeadimg(), headerImage, ImageUtils.ImageType.USER_HEAD);
            userNameText.setText(result.getLocke());
        } else if (requestCode == MineFragment.requestCode && resultCode == 257) {
            setViewsVisibility(View.VISIBLE, loginHeaderImage, loginText, loginTipText, wechatLoginText, qqLoginText, sinaLoginText);
            setViewsVisibility(View.GONE, headerImage, userNameText, userLevelText);
        } else if (requestCode == MineFragment.requestCode && resultCode == 34) {
            presenter.updateMessageNotice();
        }

        if (otherLoginUtil != null) {
            otherLoginUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Stores the message before calling the presenter, so a goBindingPhone call that follows from
     * it finds the data.
     */
    @Override
    public void onSuccess(OtherLoginMessage message) {
        otherLoginMessage = message;
        presenter.goOtherLogin(message);
    }
}
