/*
 * Mutable request identifying a user by a platform name together with that platform's openid, both
 * null until set.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：第三方登录（app 平台，openid）
 */

public class ReqOtherLogin {
    private String app;
    private String openid;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
