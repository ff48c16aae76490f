/*
 * Carries the parameters returned by the pay order request that are passed on to WeChat Pay's
 * PayReq. Fields are read and written as they are, and no sign or nonce is computed on the client
 * here.
 */
package cmj.baselibrary.data.result;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * GetWechatPayUrl 微信支付下单的返回，即调起微信支付(PayReq)所需的参数
 */
public class GetMallWechatPayResult {

    private String appid;
    private String partnerid;//商户号
    private String prepayid;//预支付交易会话ID
    /**
     * package is a Java keyword and cannot be used as a field name. fastjson maps the JSON key
     * package onto packageValue through this annotation. Without it, packageValue stays null after
     * parsing.
     */
    @JSONField(name = "package")
    private String packageValue;//扩展字段，固定为Sign=WXPay
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
