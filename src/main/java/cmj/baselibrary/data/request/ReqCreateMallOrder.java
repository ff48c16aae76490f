/*
 * Request holder for creating a mall order. It adds goods, receiver, payment and distribution
 * fields to those it inherits from ReqCommonTwo. Each field is plain state written through its
 * setter and read through its getter. Nothing here validates a value or applies the defaults
 * listed in the class comment, so an unset String stays null and an unset int stays 0.
 */
package cmj.baselibrary.data.request;

/**
 * 类的功能：文件名称：createmallorder
 * 功能说明：创建订单
 * 请求（json）
 * {
 * fromorderid ： 购物车订单ID
 * goodsid ： 商品ID
 * userid ：用户ID
 * account ：用户账号
 * receivename ：收货人姓名
 * receivemobile ：收货人电话
 * receiveaddress ：收货地址
 * remark ：备注
 * paycode ： 支付密码
 * skuid     ： 商品型号SKUID 【默认0】
 * number    ： 数量【默认1】
 * buytype   ：售货方式【0 实物，1 红包】
 * fxuid     ：分销用户ID
 * }
 */

public class ReqCreateMallOrder extends ReqCommonTwo {
    private String fromorderid;
    private String goodsid;
    private String account;
    private String receivename;
    private String receivemobile;
    private String receiveaddress;
    private String remark;
    /**
     * Not listed in the class comment; it is held and exposed like the other fields.
     */
    private String headimg;
    /**
     * Payment password as described in the class comment, stored exactly as given.
     */
    private String paycode;
    /**
     * The class comment gives 0 as the default SKU id, but this field stays null until setSkuid is
     * called.
     */
    private String skuid;
    /**
     * The int starts at 0, while the class comment lists 1 as the default quantity, so a quantity
     * of 1 or more must be set explicitly.
     */
    private int number;
    /**
     * Per the class comment, 0 means physical goods and 1 means red packet; 0 is also the field's
     * starting value.
     */
    private int buytype;
    /**
     * Distribution user id per the class comment; it stays null until setFxuid is called.
     */
    private String fxuid;

    public String getFxuid() {
        return fxuid;
    }

    public void setFxuid(String fxuid) {
        this.fxuid = fxuid;
    }

    public int getBuytype() {
        return buytype;
    }

    public void setBuytype(int buytype) {
        this.buytype = buytype;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getFromorderid() {
        return fromorderid;
    }

    public void setFromorderid(String fromorderid) {
        this.fromorderid = fromorderid;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getReceivename() {
        return receivename;
    }

    public void setReceivename(String receivename) {
        this.receivename = receivename;
    }

    public String getReceivemobile() {
        return receivemobile;
    }

    public void setReceivemobile(String receivemobile) {
        this.receivemobile = receivemobile;
    }

    public String getReceiveaddress() {
        return receiveaddress;
    }

    public void setReceiveaddress(String receiveaddress) {
        this.receiveaddress = receiveaddress;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
