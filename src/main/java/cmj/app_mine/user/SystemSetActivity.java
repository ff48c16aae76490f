/*
 * Settings screen for body font size, speech voice, push, image and video switches, a share QR
 * code, and links to the about, feedback and protocol pages. initView finds the views, wires most
 * listeners and loads the QR image. initData creates the presenter, which binds through
 * setPresenter and attachPresenter, then wires the font and voice pickers and seeds the push
 * switch from the stored setting. Font and voice choices are displayed and saved through the
 * presenter, and updateView shows their current values. Turning push on goes through a
 * notification-permission check, and onActivityResult with request code 240 re-reads the system
 * state when the user returns.
 */
package cmj.app_mine.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import cmj.app_mine.R;
import cmj.app_mine.dialog.QrCodeDialog;
import cmj.app_mine.presenter.SystemSetPresenter;
import cmj.app_mine.contract.SystemSetContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.dialog.CommonDialog;
import cmj.baselibrary.dialog.CommonPickDialog;
import app.baselibrary.util.ActivityUtils;
import app.baselibrary.util.PushSettings;
import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.CacheUtil;

import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 文件描述：系统设置
 */

public class SystemSetActivity extends BaseActivity implements SystemSetContract.View {
    private TextView fontLayout, fontMsg;
    private TextView voiceLayout, voiceMsg;
    private TextView aboutLayout;
    private TextView feedbackLayout;
    private CheckBox pushSwitch;
    private CheckBox imageSwitch;
    private CheckBox videoSwitch;
    private ImageView qrImage;
    private SystemSetContract.Presenter presenter;
    /**
     * Display labels for the picker; the chosen label text itself, not an index, is what gets
     * saved through the presenter.
     */
    private ArrayList<String> fontSizeOptions = new ArrayList<>(Arrays.asList("小", "中", "大", "特大"));
    private ArrayList<String> voiceOptions = new ArrayList<>(Arrays.asList("普通话男", "普通话女", "普通话（老年男声）", "河南话",
            "粤语", "四川话", "湖南话", "陕西话", "东北话"));
    private CommonPickDialog fontPickDialog, voicePickDialog;
    private QrCodeDialog qrDialog;
    private CommonDialog permissionDialog;

    @Override
    public void setPresenter(SystemSetContract.Presenter p) {
        attachPresenter((SystemSetContract.Presenter) p);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // the presenter registers itself through setPresenter
        new SystemSetPresenter(this);
        fontLayout.setOnClickListener(v -> onFontLayoutClick(v));
        voiceLayout.setOnClickListener(v -> onVoiceLayoutClick(v));
        // The switch is set to the stored value, so the listener attached in initView sees no
        // difference and does nothing.
        pushSwitch.setChecked(PushSettings.isPushEnabled());
    }

    private void onFontLayoutClick(View v) {
        // The dialog is built once, on first open, so its preselected value is the presenter's
        // font size at that moment; later opens reuse the same dialog.
        if (fontPickDialog == null) {
            fontPickDialog = CommonPickDialog.newInstance(fontSizeOptions, "选择正文字号", presenter.getFontSize());
            fontPickDialog.setOnClickSureListener(text -> applyFontSize(text));
        }
        fontPickDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void applyFontSize(String text) {
        fontMsg.setText(text);
        presenter.setFontSize(text);
    }

    private void onVoiceLayoutClick(View v) {
        // Built once, like the font picker, with the speech voice the presenter held at first
        // open.
        if (voicePickDialog == null) {
            voicePickDialog = CommonPickDialog.newInstance(voiceOptions, "选择语音播报声源", presenter.getSpeechVoice());
            voicePickDialog.setOnClickSureListener(text -> applyVoice(text));
        }
        voicePickDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void applyVoice(String text) {
        voiceMsg.setText(text);
        presenter.setSpeechVoice(text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_system_set;
    }

    @Override
    public void initView() {
        fontLayout = (TextView) findViewById(R.id.mSystemFontLayout);
        fontMsg = (TextView) findViewById(R.id.mSystemFontMsg);
        voiceLayout = (TextView) findViewById(R.id.mSystemVoiceLayout);
        voiceMsg = (TextView) findViewById(R.id.mSystemVoiceMsg);
        aboutLayout = (TextView) findViewById(R.id.mSystemAboutLayout);
        feedbackLayout = (TextView) findViewById(R.id.mSystemFeedbackLayout);
        pushSwitch = (CheckBox) findViewById(R.id.mSystemPushSwitch);
        imageSwitch = (CheckBox) findViewById(R.id.mSystemImageSwitch);
        videoSwitch = (CheckBox) findViewById(R.id.mSystemVideoSwitch);
        qrImage = (ImageView) findViewById(R.id.mShareQRImg);
        aboutLayout.setOnClickListener(v -> onAboutClick(v));
        feedbackLayout.setOnClickListener(v -> onFeedbackClick(v));
        findViewById(R.id.mSystemPushLayout).setOnClickListener(v -> onPushLayoutClick(v));
        pushSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onPushSwitchChanged(buttonView, isChecked));
        findViewById(R.id.mSystemImageLayout).setOnClickListener(v -> onImageLayoutClick(v));
        imageSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onImageSwitchChanged(buttonView, isChecked));
        findViewById(R.id.mSystemVideoLayout).setOnClickListener(v -> onVideoLayoutClick(v));
        videoSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onVideoSwitchChanged(buttonView, isChecked));
        qrImage.setOnClickListener(v -> onQrClick(v));
        // Loads the same application QR URL that the QR dialog later displays.
        ImageUtils.loadImage(this, BaseApplication.getInstance().getQrCodeUrl(), qrImage, ImageUtils.ImageType.SQUARE);
        findViewById(R.id.mSystemPrivacyProtocol).setOnClickListener(v -> onPrivacyClick(v));
        findViewById(R.id.mSystemUserProtocol).setOnClickListener(v -> onUserProtocolClick(v));
    }

    private void onAboutClick(View v) {
        UIRouter.getInstance().openUri(this, "jzrb://app/agreement?type=1", null);
    }

    private static void onFeedbackClick(View v) {
        ActivityUtils.startActivity(FeedbackActivity.class);
    }

    private void onPushLayoutClick(View v) {
        // Tapping anywhere on the row toggles the check box, which fires onPushSwitchChanged.
        pushSwitch.setChecked(!pushSwitch.isChecked());
    }

    private void onPushSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Acts only when the new check state differs from the stored setting, so setting the box
        // to its stored value has no effect.
        boolean userSet = PushSettings.isPushEnabled();
        if (userSet && !isChecked || !userSet && isChecked) {
            if (isChecked) {
                // Turning push on needs both app notifications and the "zgpush" channel enabled.
                // If either is off, the dialog is shown and the method returns before
                // setPushEnabled, so the stored setting stays off while the box appears checked.
                if (!NotificationManagerCompat.from(this).areNotificationsEnabled() || !PushSettings.isChannelEnabled(this, "zgpush")) {
                    if (permissionDialog == null) {
                        // The permission dialog is created once and reused.
                        permissionDialog = CommonDialog.newInstanceWithColors("提示", "为了更好的体验，请您帮小正开启通知权限吧！", "#686868", "#f16822");
                        permissionDialog.setOnDialogSureClickListener(v -> openNotificationSettings(v));
                    }
                    permissionDialog.show(getFragmentManager(), SystemSetActivity.class.getSimpleName());
                    return;
                } else {
                    // With permission present, push is resumed and then initialised on the
                    // application context.
                    PushSettings.resumePush(BaseApplication.getInstance());
                    PushSettings.initPush(BaseApplication.getInstance());
                }
            } else {
                // Turning the switch off stops push with no permission check.
                PushSettings.stopPush(BaseApplication.getInstance());
            }
            // Reached only when the state changed and, when enabling, permission is present.
            PushSettings.setPushEnabled(isChecked);
        }
    }

    private void openNotificationSettings(String v) {
        CacheUtil.openNotificationSetting(this);
    }

    private static void onImageSwitchChanged(CompoundButton buttonView, boolean isChecked) {

    }

    private void onImageLayoutClick(View v) {
        imageSwitch.setChecked(!imageSwitch.isChecked());
    }

    private static void onVideoSwitchChanged(CompoundButton buttonView, boolean isChecked) {

    }

    private void onVideoLayoutClick(View v) {
        videoSwitch.setChecked(!videoSwitch.isChecked());
    }

    private void onQrClick(View v) {
        if (qrDialog == null) {
            // Built once from the application QR URL and reused.
            qrDialog = QrCodeDialog.newInstance(BaseApplication.getInstance().getQrCodeUrl());
        }
        qrDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void onPrivacyClick(View v) {
        UIRouter.getInstance().openUri(this, "jzrb://app/agreement?type=10", null);
    }

    private void onUserProtocolClick(View v) {
        UIRouter.getInstance().openUri(this, "jzrb://app/agreement?type=11", null);
    }

    public void attachPresenter(SystemSetContract.Presenter p) {
        presenter = p;
        presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        // Both labels show the presenter's stored text values.
        fontMsg.setText(presenter.getFontSize());
        voiceMsg.setText(presenter.getSpeechVoice());
    }

    @Override
    public View getStatueLayout(int statue) {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the user returns with request code 240, the switch and the stored setting both
        // follow the current notification state, and push is resumed only if that state is
        // enabled.
        if (requestCode == 240) {
            boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled() && PushSettings.isChannelEnabled(this, "zgpush");
            if (enabled) {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
                PushSettings.resumePush(BaseApplication.getInstance());
            }
            // setChecked can fire onPushSwitchChanged, which compares against the stored setting
            // before the next line updates it.
            pushSwitch.setChecked(enabled);
            PushSettings.setPushEnabled(enabled);
        }
    }
}
