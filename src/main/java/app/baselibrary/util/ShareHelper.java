/*
 * Shares web pages or images through the Umeng share SDK and reports the outcome with toasts.
 * Callers first set the content type and ID with setShareCallback or setShareAddGold, and these
 * values stay on the instance. When a share succeeds, the listener calls addGold, which sends them
 * to the server for a logged-in user. A share started before they are set, or with type 0, earns
 * no gold.
 */
package app.baselibrary.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.request.ReqShareAddGold;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

/**
 * 第三方分享（友盟）；分享成功后按分享的内容给登录用户加金币
 */
public class ShareHelper {

    /**
     * 分享的内容类型，type是加金币接口的关联项目类型
     */
    public enum ShareCallback {
        /**
         * These type values are sent as conntype: 1 for news, 2 for live.
         */
        NEWS(1),
        LIVE(2);

        private final int type;

        ShareCallback(int type) {
            this.type = type;
        }
    }

    /** 第三方登录的平台 */
    public enum LoginPlatform {
        SINA,
        QQ,
        WEIXIN
    }

    /**
     * Set before sharing and read by addGold when a share succeeds; 0 means no gold.
     */
    private int connType;
    private String connectId;

    /**
     * One listener per helper, so every share from this helper reports the same connType and
     * connectId.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.show("分享成功");
            addGold();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Appends the error message after a colon only when there is one.
            ToastUtil.show("分享失败" + (t == null || t.getMessage() == null ? "" : "：" + t.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show("分享已取消");
        }
    };

    /**
     * @param shareCallback 分享的内容类型
     * @param connectId     分享的内容ID（新闻ID、直播ID）
     */
    public void setShareCallback(ShareCallback shareCallback, String connectId) {
        // A null type maps to 0, which turns the gold request off.
        setShareAddGold(shareCallback == null ? 0 : shareCallback.type, connectId);
    }

    /**
     * @param connType  加金币接口的关联项目类型，0为不加金币
     * @param connectId 关联项目ID
     */
    public void setShareAddGold(int connType, String connectId) {
        this.connType = connType;
        this.connectId = connectId;
    }

    /**
     * 有链接时分享网页（标题、描述、缩略图），只有图片时分享图片
     */
    public void share(Activity activity, ShareData shareData, SHARE_MEDIA platform) {
        if (activity == null || shareData == null) {
            return;
        }
        ShareAction action = new ShareAction(activity).setPlatform(platform).setCallback(shareListener);
        // The image is built only when an image URL is given. With a page URL it becomes the
        // thumbnail; otherwise it is shared on its own.
        UMImage image = TextUtils.isEmpty(shareData.getImageUrl()) ? null : new UMImage(activity, shareData.getImageUrl());
        if (!TextUtils.isEmpty(shareData.getUrl())) {
            UMWeb web = new UMWeb(shareData.getUrl());
            web.setTitle(shareData.getTitle());
            web.setDescription(shareData.getContent());
            if (image != null) {
                web.setThumb(image);
            }
            action.withMedia(web);
        } else if (image != null) {
            action.withMedia(image);
        } else {
            // With neither a URL nor an image, a toast is shown and nothing is shared.
            ToastUtil.show("没有可分享的内容");
            return;
        }
        action.share();
    }

    /**
     * 分享图片
     */
    public void shareImage(Activity activity, Bitmap bitmap, SHARE_MEDIA platform) {
        // Uses the same listener, so a successful image share also triggers addGold.
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(new UMImage(activity, bitmap))
                .setCallback(shareListener)
                .share();
    }

    /**
     * 登录用户分享了新闻、直播、商品后，告诉服务器加金币
     */
    private void addGold() {
        // Skips the request when there is no type, no ID or no logged-in user.
        if (connType == 0 || TextUtils.isEmpty(connectId) || !BaseApplication.getInstance().isLogin()) {
            return;
        }
        ReqShareAddGold req = new ReqShareAddGold();
        req.setUserid(BaseApplication.getInstance().getUserId());
        req.setConntype(connType);
        req.setConnid(connectId);
        ApiClient.getApiClientInstance(BaseApplication.getAppContext())
                .shareAddGold(req, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList data) {
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // The server's gift text is shown only for a successful reply that
                        // contains one; the list results are not used.
                        if (result.isSuccessRequest() && !TextUtils.isEmpty(result.gift)) {
                            ToastUtil.show(result.gift);
                        }
                    }
                }));
    }
}
