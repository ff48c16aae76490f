package cmj.baselibrary.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.baselibrary.util.ToastUtil;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqShareAddGold;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

/**
 * 友盟分享：分享图片，分享成功后按关联项目给用户加金币
 */
public class ShareUtil {

    /**
     * 分享平台
     */
    public enum M_SHARE_MEDIA {
        WEIXIN(SHARE_MEDIA.WEIXIN),
        WEIXIN_CIRCLE(SHARE_MEDIA.WEIXIN_CIRCLE),
        QQ(SHARE_MEDIA.QQ),
        SINA(SHARE_MEDIA.SINA);

        private final SHARE_MEDIA media;

        M_SHARE_MEDIA(SHARE_MEDIA media) {
            this.media = media;
        }
    }

    /**
     * 分享加金币的关联项目类型（接口的Conntype）
     */
    public enum SHARE_CONNECT_TYPE {
        GOODS(1);//商品资讯

        private final int type;

        SHARE_CONNECT_TYPE(int type) {
            this.type = type;
        }
    }

    private SHARE_CONNECT_TYPE connectType;
    private String connectId;

    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA shareMedia) {
        }

        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            ToastUtil.showShortSafe("分享成功");
            addGold();
        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
            ToastUtil.showShortSafe("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
            ToastUtil.showShortSafe("取消分享");
        }
    };

    /**
     * 分享加金币时使用
     */
    public void setShareAddGoldParams(SHARE_CONNECT_TYPE connectType, String connectId) {
        this.connectType = connectType;
        this.connectId = connectId;
    }

    /**
     * 分享图片
     */
    public void goShareImage(Activity activity, Bitmap bitmap, M_SHARE_MEDIA type) {
        new ShareAction(activity)
                .setPlatform(type.media)
                .withMedia(new UMImage(activity, bitmap))
                .setCallback(shareListener)
                .share();
    }

    private void addGold() {
        if (connectType == null || !BaseApplication.getInstance().isLogin()) {
            return;
        }
        ReqShareAddGold req = new ReqShareAddGold();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        req.setConntype(connectType.type);
        req.setConnid(connectId);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).shareAddGold(req,
                new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<Object>() {
                    @Override
                    public void onProcessResult(ArrayList<Object> data) {
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        if (result.isSuccessRequest() && !TextUtils.isEmpty(result.gift)) {
                            ToastUtil.showShortSafe(result.gift);
                        }
                    }
                }));
    }
}
