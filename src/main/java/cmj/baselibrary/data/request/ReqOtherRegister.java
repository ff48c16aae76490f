/*
 * Mutable request binding a third-party identity to a mobile number. The app and openid name the
 * identity, the real name and icon come along as profile data, and the SMS code with the mobile
 * completes the binding.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：第三方登录绑定手机（code 短信验证码）
 */

public class ReqOtherRegister {
    private String app;
    private String openid;
    private String realname;
    private String icon;
    /**
     * Stored as a string, so leading zeros in the code are kept.
     */
    private String code;
    private String usermobile;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUsermobile() {
        return usermobile;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }
}
