/*
 * Carries a third-party login identity (platform tag, openid, display name, avatar path) that
 * travels through an Android Parcel. The platform tag is set from a ShareHelper.LoginPlatform
 * value rather than a raw string, and getApp returns the resulting string. The other fields are
 * plain get/set pairs.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

import app.baselibrary.util.ShareHelper;

public class OtherLoginMessage implements Parcelable {

    /**
     * app：第三方登录标记（新浪：sina, qq:qq, 微信：weixin）
     * openid：第三方登录openid
     * realname:第三接口登录用户名
     * icon:第三接口登录用户头像路径
     */

    private String app;
    private String openid;
    private String realname;
    private String icon;

    public OtherLoginMessage() {
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them, so both sides must
     * change together.
     */
    protected OtherLoginMessage(Parcel in) {
        app = in.readString();
        openid = in.readString();
        realname = in.readString();
        icon = in.readString();
    }

    public static final Creator<OtherLoginMessage> CREATOR = new Creator<OtherLoginMessage>() {
        @Override
        public OtherLoginMessage createFromParcel(Parcel in) {
            return new OtherLoginMessage(in);
        }

        @Override
        public OtherLoginMessage[] newArray(int size) {
            return new OtherLoginMessage[size];
        }
    };

    public String getApp() {
        return app;
    }

    /**
     * The switch has no default, so any other constant leaves app at its previous value, which is
     * null on a fresh instance. A null argument throws NullPointerException, because switching on
     * an enum dereferences it.
     */
    public void setApp(ShareHelper.LoginPlatform loginPlatform) {
        switch (loginPlatform) {
            case SINA:
                app = "sina";
                break;
            case QQ:
                app = "qq";
                break;
            case WEIXIN:
                app = "weixin";
                break;
        }
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(app);
        dest.writeString(openid);
        dest.writeString(realname);
        dest.writeString(icon);
    }
}
