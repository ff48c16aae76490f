/*
 * Mutable request holding a mobile number and an int purpose code. The code is 0 until set and is
 * not validated here.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：发送短信验证码（type 验证码用途）
 */

public class ReqSendSmsCode {
    private String mobile;
    private int type;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
