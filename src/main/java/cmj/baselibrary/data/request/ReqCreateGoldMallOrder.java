/*
 * JSON body creating a gold-coin mall order: the user, the goods, a payment code, and the delivery
 * contact and address split into province, city, district and street. Every field is a string set
 * through its setter and null until then. The payment code is passed through exactly as the caller
 * writes it, so it must match one of the two codes in the class comment.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：金币商城-创建订单（paycode：weixinpay / appalipay；provide 省，area 区县）
 */

public class ReqCreateGoldMallOrder {
    private String userid;
    private String goodsid;
    private String paycode;
    private String provide;
    private String city;
    private String area;
    private String address;
    private String mobile;
    private String name;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public String getProvide() {
        return provide;
    }

    public void setProvide(String provide) {
        this.provide = provide;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
