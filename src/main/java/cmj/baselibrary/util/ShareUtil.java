/*
 * Thin layer over one ShareHelper per instance. The enums map the app's platform and connection
 * choices onto UMeng's SHARE_MEDIA and an int code, and both methods pass these through to the
 * helper. Add-gold parameters set on an instance therefore apply only to that instance's helper.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.graphics.Bitmap;

import app.baselibrary.util.ShareHelper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟分享：分享图片，分享成功后按关联项目给用户加金币（由ShareHelper完成）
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

    private final ShareHelper shareHelper = new ShareHelper();

    /**
     * 分享加金币时使用
     */
    public void setShareAddGoldParams(SHARE_CONNECT_TYPE connectType, String connectId) {
        // A null connectType becomes 0; GOODS sends 1.
        shareHelper.setShareAddGold(connectType == null ? 0 : connectType.type, connectId);
    }

    /**
     * 分享图片
     */
    public void goShareImage(Activity activity, Bitmap bitmap, M_SHARE_MEDIA type) {
        shareHelper.shareImage(activity, bitmap, type.media);
    }
}
