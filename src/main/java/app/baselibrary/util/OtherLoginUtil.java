/*
 * Runs third-party sign-in for QQ, SINA and WEIXIN through UMShareAPI.getPlatformInfo, with one
 * shared UMAuthListener for all three. The listener shows a LoadingDialog when authorisation
 * starts and dismisses it on each outcome. On success it copies the returned key/value map into an
 * OtherLoginMessage and hands it to the OtherMessageListener set by setListener. The host activity
 * must forward its onActivityResult here so the SDK receives the platform's reply.
 */
package app.baselibrary.util;

import android.app.Activity;
import android.content.Intent;

import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.dialog.LoadingDialog;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

/**
 * Des : 第三方登录工具
 */
public class OtherLoginUtil {
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // The dialog is created fresh on every start, and the completion, error and cancel
            // callbacks dismiss the instance stored here.
            progressDialog = new LoadingDialog();
            progressDialog.show(activity.getFragmentManager(), "OtherLoginUtil");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            progressDialog.dismiss();
            OtherLoginMessage loginMessage = new OtherLoginMessage();
            // Maps the SDK platform to ShareHelper.LoginPlatform; any other platform leaves the
            // app field unset.
            switch (share_media) {
                case WEIXIN:
                    loginMessage.setApp(ShareHelper.LoginPlatform.WEIXIN);
                    break;
                case QQ:
                    loginMessage.setApp(ShareHelper.LoginPlatform.QQ);
                    break;
                case SINA:
                    loginMessage.setApp(ShareHelper.LoginPlatform.SINA);
                    break;
                default:
                    break;
            }
            // Only the listed keys are copied. Both "id" and "openid" set openid, so when both are
            // present the map's iteration order decides which value is kept.
            Set<String> keys = map.keySet();
            for (String key : keys) {
                switch (key) {
                    case "screen_name":
                        loginMessage.setRealname(map.get(key));
                        break;
                    case "profile_image_url":
                        loginMessage.setIcon(map.get(key));
                        break;
                    case "id":
                    case "openid":
                        loginMessage.setOpenid(map.get(key));
                        break;
                }
            }
            // With no listener set, the parsed result is dropped and the only visible effect is
            // the dialog closing.
            if (listener != null) {
                listener.onSuccess(loginMessage);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            progressDialog.dismiss();
            ToastUtil.show((CharSequence) throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            progressDialog.dismiss();
            // Cancellation gives only a toast; the listener has no cancel or error callback.
            ToastUtil.show("取消授权");
        }
    };
    private UMShareAPI shareApi;
    private Activity activity;
    private OtherMessageListener listener;
    private LoadingDialog progressDialog;

    public OtherLoginUtil(Activity activity) {
        super();
        // The API handle is obtained once per instance for the given activity, and every login
        // call uses it.
        shareApi = UMShareAPI.get(activity);
        this.activity = activity;
    }

    public void setListener(OtherMessageListener listener) {
        this.listener = listener;
    }

    public void loginQq() {
        shareApi.getPlatformInfo(activity, SHARE_MEDIA.QQ, authListener);
    }

    public void loginSina() {
        shareApi.getPlatformInfo(activity, SHARE_MEDIA.SINA, authListener);
    }

    //微信登录
    public void loginWeixin() {
        shareApi.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);
    }

    /**
     * Must be called from the host activity's onActivityResult, or the auth callbacks for
     * platforms that reply through an activity result will not arrive.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    public interface OtherMessageListener {
        void onSuccess(OtherLoginMessage loginMessage);
    }
}
