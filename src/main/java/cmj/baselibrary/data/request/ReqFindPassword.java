/*
 * JSON body resetting a password: the mobile number, the SMS code received for it and the new
 * password, all strings set through setters.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：找回密码（code 短信验证码）
 */

public class ReqFindPassword {
    private String mobile;
    private String code;
    private String newpwd;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNewpwd() {
        return newpwd;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }
}
