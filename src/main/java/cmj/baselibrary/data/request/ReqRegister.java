/*
 * Mutable registration request carrying the mobile number, SMS code, password and referral code as
 * plain strings. Each is null until set and none is checked here.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：注册（code 短信验证码，referralcode 推荐码）
 */

public class ReqRegister {
    private String mobile;
    private String code;
    private String password;
    /**
     * Left null unless the caller sets it.
     */
    private String referralcode;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getReferralcode() {
        return referralcode;
    }

    public void setReferralcode(String referralcode) {
        this.referralcode = referralcode;
    }
}
