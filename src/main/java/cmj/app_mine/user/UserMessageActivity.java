/*
 * Shows and edits the signed-in member's profile: avatar, name, sex, masked phone number, level
 * and referral code, plus share, identity check and logout actions. initView binds widgets and
 * click handlers, and initData then fills them from the application's cached user data and creates
 * the presenter that handles sex changes. Avatar, name and phone are changed on other routed
 * screens opened with REQUEST_CODE. When one returns, onActivityResult writes the value into the
 * view and the cached user data and saves it. Leaving reports RESULT_PHOTO to the caller when the
 * avatar or name changed.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.dialog.SexDialog;
import cmj.app_mine.presenter.UserMessagePresenter;
import cmj.app_mine.contract.UserMessageContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.request.ReqGetOnlineshopIdcardCheck;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.GetOnlineshopMyIDCardCheckResult;
import cmj.baselibrary.dialog.ShareDialogFragment;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;
import app.baselibrary.util.ImageUtils;

import com.alibaba.fastjson.JSON;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

@RouteNode(desc = "用户信息页", path = "/usermessage")
public class UserMessageActivity extends BaseActivity implements UserMessageContract.View {
    public static final String USER_MESSAGE_TIME_KEY = "USER_MESSAGE_TIME";
    /**
     * Result codes the child screens return. onActivityResult matches them and reads the value
     * stored under the matching key below.
     */
    public static final int RESULT_PHOTO = 256;//头像更换码
    public static final int RESULT_NAME = 257;//用户名更换码
    public static final int RESULT_PHONE = 258;//电话更换码
    public static final String PHOTO_KEY = "photo";//存储头像key
    public static final String NAME_KEY = "name";//存储姓名key
    public static final String PHONE_KEY = "phone";//存储电话key
    /**
     * Passed only to the avatar, name and phone screens. onActivityResult ignores any other
     * request code.
     */
    private static final int REQUEST_CODE = 255;//请求码
    private UserMessageContract.Presenter presenter;
    private ImageView headerImage;
    private TextView userNameText;
    private TextView sexText;
    private TextView phoneText;
    private TextView changePasswordText;
    private TextView shareText;
    private ImageView identityImage;
    private ImageView levelImage;
    private TextView levelText;
    /**
     * Set when the avatar or name changes in this session, but not the phone. finish turns it into
     * RESULT_PHOTO.
     */
    private boolean profileEdited = false;
    private SexDialog sexDialog;
    private ShareDialogFragment shareDialog;

    @Override
    public View getStatueLayout(int statue) {
        return null;
    }

    @Override
    public void setPresenter(UserMessageContract.Presenter presenter) {
        attachPresenter((UserMessageContract.Presenter) presenter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        // Assumed non-null, since every field below is read from this cached object without a
        // check.
        GetMemberMessageResult memberMessageResult = BaseApplication.getInstance().getUserData();
        ImageUtils.loadCircleImage(this, memberMessageResult.getHeadimg(), headerImage, ImageUtils.ImageType.USER_HEAD);
        updateUserName(memberMessageResult.getLocke());
        // Sex code 1 shows male and any other code shows female, the same split the two sex
        // listeners below use.
        updateSexView(memberMessageResult.getSex() == 1 ? "男" : "女");
        updatePhone(memberMessageResult.getAccount());
        levelText.setText("Lv" + memberMessageResult.getGlevel());
        // Uses the same five-level bands as the level page: up to 5 uses image 0, each further
        // band of five uses the next image, and above 25 uses image 5.
        if (memberMessageResult.getGlevel() <= 5) {
            levelImage.setImageResource(R.drawable.mine_level_str_0);
        } else if (memberMessageResult.getGlevel() <= 10) {
            levelImage.setImageResource(R.drawable.mine_level_str_1);
        } else if (memberMessageResult.getGlevel() <= 15) {
            levelImage.setImageResource(R.drawable.mine_level_str_2);
        } else if (memberMessageResult.getGlevel() <= 20) {
            levelImage.setImageResource(R.drawable.mine_level_str_3);
        } else if (memberMessageResult.getGlevel() <= 25) {
            levelImage.setImageResource(R.drawable.mine_level_str_4);
        } else {
            levelImage.setImageResource(R.drawable.mine_level_str_5);
        }
        shareText.setText(memberMessageResult.getReferralcode());
        // Created last, after the views are filled. The sex listeners call presenter, and the
        // field is only set through setPresenter.
        new UserMessagePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_message;
    }

    @Override
    public void initView() {
        headerImage = (ImageView) findViewById(R.id.mUserHeader);
        userNameText = (TextView) findViewById(R.id.mUserName);
        sexText = (TextView) findViewById(R.id.mUserSex);
        phoneText = (TextView) findViewById(R.id.mUserTel);
        changePasswordText = (TextView) findViewById(R.id.mUserChangePW);
        shareText = (TextView) findViewById(R.id.mUserShare);
        identityImage = (ImageView) findViewById(R.id.mUserIdentity);
        levelImage = (ImageView) findViewById(R.id.mUserLevel);
        levelText = (TextView) findViewById(R.id.mLevelStr);
        findViewById(R.id.mShareBtn).setOnClickListener(this::onShareClick);
        findViewById(R.id.mUserExit).setOnClickListener(this::onExitClick);
        headerImage.setOnClickListener(this::onHeaderClick);
        userNameText.setOnClickListener(this::onNameClick);
        sexText.setOnClickListener(this::onSexClick);
        phoneText.setOnClickListener(this::onPhoneClick);
        changePasswordText.setOnClickListener(this::onPasswordClick);
        levelImage.setOnClickListener(this::onLevelClick);
        identityImage.setOnClickListener(this::onIdentityClick);
    }

    private void onShareClick(View view) {
        // The dialog is built once and reused. Later clicks share the text captured on the first
        // click, even if the name or phone has changed since.
        if (shareDialog == null) {
            String referralUrl = BaseApplication.getInstance().getUserData().getReferralurl();
            try {
                // The title uses the masked phone text currently shown. The link appends the
                // referral code and the UTF-8 URL-encoded user name, joined with '&' when the
                // referral URL already has a '?' and with '?' otherwise, so any existing query
                // string is kept.
                shareDialog = ShareDialogFragment.newInstance(new ShareData(phoneText.getText() + "邀请您玩转" + getResources().getString(R.string.appname) + "客户端",
                        "我正在这里浏览最新有趣的新闻，完成每日任务还能赚金币兑换礼品，快来加入吧！",
                        "",
                        referralUrl + (referralUrl != null && referralUrl.contains("?") ? "&" : "?") + "yqcode=" + BaseApplication.getInstance().getUserData().getReferralcode() + "&username=" + URLEncoder.encode(BaseApplication.getInstance().getUserData().getLocke(), "UTF-8")));
                shareDialog.show(getFragmentManager(), getLocalClassName());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            shareDialog.show(getFragmentManager(), getLocalClassName());
        }
    }

    private void onExitClick(View view) {
        // CookieSyncManager.getInstance throws unless createInstance was called first, so the
        // create call must stay ahead of the sync.
        CookieSyncManager.createInstance(this);
        CookieManager aCookie=CookieManager.getInstance();
        aCookie.setAcceptCookie(true);
        aCookie.removeSessionCookie();//移除
        CookieSyncManager.getInstance().sync();
        BaseApplication.getInstance().logout();
        // finish below replaces this code with RESULT_PHOTO when profileEdited is set.
        setResult(RESULT_NAME);
        finish();
    }

    private void onHeaderClick(View view) {
        UIRouter.getInstance().openUri(this, "jzrb://mine/scanheader", null, REQUEST_CODE);
    }

    private void onNameClick(View view) {
        UIRouter.getInstance().openUri(this, "jzrb://mine/modifyusername", null, REQUEST_CODE);
    }

    private void onSexClick(View view) {
        // Built and shown once, with listeners attached after the first show. Later clicks show
        // the same instance again.
        if (sexDialog == null) {
            sexDialog = new SexDialog();
            sexDialog.show(getFragmentManager(), UserMessageActivity.class.getSimpleName());
            sexDialog.setMaleListener(this::onMaleSelected);
            sexDialog.setFemaleListener(this::onFemaleSelected);
        } else {
            sexDialog.show(getFragmentManager(), UserMessageActivity.class.getSimpleName());
        }
    }

    private void onMaleSelected(View view) {
        // Only a real change is sent. If the cached sex is already 1, a toast is shown and the
        // dialog stays open.
        if (BaseApplication.getInstance().getUserData().getSex() != 1) {
            sexDialog.dismiss();
            presenter.updateSex(1);
        } else {
            showToastTips("无效更改");
        }
    }

    private void onFemaleSelected(View view) {
        // Any cached code other than 1 counts as female here, so only a current 1 is changed to 0.
        if (BaseApplication.getInstance().getUserData().getSex() == 1) {
            sexDialog.dismiss();
            presenter.updateSex(0);
        } else {
            showToastTips("无效更改");
        }
    }

    private void onPhoneClick(View view) {
        UIRouter.getInstance().openUri(this, "jzrb://mine/modifyphone", null, REQUEST_CODE);
    }

    private void onPasswordClick(View view) {
        // Opened without a request code, so no result comes back to onActivityResult.
        UIRouter.getInstance().openUri(this, "jzrb://mine/modifypassword", null);
    }

    private void onLevelClick(View view) {
        UIRouter.getInstance().openUri(this, "jzrb://mine/userlevel", null);
    }

    private void onIdentityClick(View view) {
        ReqGetOnlineshopIdcardCheck request = new ReqGetOnlineshopIdcardCheck();
        request.setUserid(BaseApplication.getInstance().getUserId());
        ApiMallClient.getApiClientInstance(this).checkUserIdcard(request, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<GetOnlineshopMyIDCardCheckResult>() {
            @Override
            public void onProcessResult(ArrayList<GetOnlineshopMyIDCardCheckResult> arrays) {
                // Assumes at least one result, because an empty list makes get(0) throw. Only the
                // first record is passed on, serialized to JSON under the "mData" key.
                Bundle bundle = new Bundle();
                bundle.putString("mData", JSON.toJSONString(arrays.get(0)));
                UIRouter.getInstance().openUri(UserMessageActivity.this, "jzrb://mine/renzheng", bundle);
            }
        }));
    }

    public void attachPresenter(UserMessageContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateSexView(String sex) {
        sexText.setText(sex);
    }

    @Override
    public void updateUserName(String userName) {
        // Empty or null names are ignored, so the current text stays.
        if (!TextUtils.isEmpty(userName))
            userNameText.setText(userName);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updatePhone(String phone) {
        if (!TextUtils.isEmpty(phone))
            phoneText.setText("" + phone.substring(0, 3) + "****" + phone.substring(7));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode > 0 excludes RESULT_OK (-1) and RESULT_CANCELED (0), so only the custom codes
        // above are acted on.
        if (requestCode == REQUEST_CODE && resultCode > 0) {
            // The cached object is edited in place and saved once after the switch. A positive
            // code not listed saves it unchanged.
            GetMemberMessageResult result = BaseApplication.getInstance().getUserData();
            switch (resultCode) {
                case RESULT_PHOTO:
                    String headImage = data.getStringExtra(PHOTO_KEY);
                    ImageUtils.loadCircleImage(this, headImage, headerImage, ImageUtils.ImageType.USER_HEAD);
                    result.setHeadimg(headImage);
                    profileEdited = true;
                    break;
                case RESULT_NAME:
                    String userName = data.getStringExtra(NAME_KEY);
                    updateUserName(userName);
                    result.setLocke(userName);
                    profileEdited = true;
                    break;
                // Phone changes do not set profileEdited, so a phone change alone never produces
                // RESULT_PHOTO.
                case RESULT_PHONE:
                    String phone = data.getStringExtra(PHONE_KEY);
                    updatePhone(phone);
                    result.setAccount(phone);
                    break;
            }
            BaseApplication.getInstance().saveUserData(result);
        }
    }

    @Override
    public void onBackPressed() {
        // Goes straight to finish so the override below sets the result code.
        finish();
    }

    @Override
    public void finish() {
        // Runs after any earlier setResult, so it overrides the RESULT_NAME set on logout.
        if (profileEdited)
            setResult(RESULT_PHOTO);
        super.finish();
    }
}
