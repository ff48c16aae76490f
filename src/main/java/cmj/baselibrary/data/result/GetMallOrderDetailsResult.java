/*
 * Plain holder for the details of a single order: twenty-seven private fields, each with a getter
 * and a setter, and no parcelling or computed values. Every getter returns the stored value
 * unchanged. The four float amounts are not rounded here, and the int time limits and string times
 * pass through without parsing.
 */
package cmj.baselibrary.data.result;

public class GetMallOrderDetailsResult {


    /**
     * orderid, fromorderid and ordertime are kept as plain strings; nothing here links them or
     * checks their format.
     */
    private String orderid;
    private String fromorderid;
    private String ordertime;
    private int ordertype;
    private int needpeople;
    private int number;
    /**
     * goodsid is an int in this class, while GetMallCollageListResult, GetMallGoodsDetailsResult
     * and GetMallOrderListResult hold it as a String, so moving it between them needs a
     * conversion.
     */
    private int goodsid;
    private String title;
    private String attrs;
    /**
     * The float amounts are approximate. For example, a stored 0.1f is the nearest binary float,
     * and this class does not round goodsrice, orderprice, deliveryprice or payprice to two
     * decimals.
     */
    private float goodsrice;
    private String image;
    private float orderprice;
    private float deliveryprice;
    /**
     * Receiver name, mobile and address are separate strings kept as given; no validation or
     * formatting happens in this class.
     */
    private String receivename;
    private String receivemobile;
    private String receiveaddress;
    private String paycode;
    private String paytime;
    private float payprice;
    private String remark;
    /**
     * statusid and isdelivery are plain ints, and any int can be set; this class checks no range
     * for them.
     */
    private int statusid;
    private int isdelivery;
    /**
     * deliverytimes is a String, not a count, so it is stored and returned without parsing.
     */
    private String deliverytimes;
    /**
     * limitpaytime, limitgrouptime and limitcomftime are ints while nowtime is a String. Any
     * arithmetic between them is left to callers, who must parse nowtime first.
     */
    private int limitpaytime;
    private String nowtime;
    private int limitgrouptime;
    private int limitcomftime;

    public int getLimitgrouptime() {
        return limitgrouptime;
    }

    public void setLimitgrouptime(int limitgrouptime) {
        this.limitgrouptime = limitgrouptime;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getFromorderid() {
        return fromorderid;
    }

    public void setFromorderid(String fromorderid) {
        this.fromorderid = fromorderid;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public int getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

    public int getNeedpeople() {
        return needpeople;
    }

    public void setNeedpeople(int needpeople) {
        this.needpeople = needpeople;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(int goodsid) {
        this.goodsid = goodsid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAttrs() {
        return attrs;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public float getGoodsrice() {
        return goodsrice;
    }

    public void setGoodsrice(float goodsrice) {
        this.goodsrice = goodsrice;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public float getOrderprice() {
        return orderprice;
    }

    public void setOrderprice(float orderprice) {
        this.orderprice = orderprice;
    }

    public float getDeliveryprice() {
        return deliveryprice;
    }

    public void setDeliveryprice(float deliveryprice) {
        this.deliveryprice = deliveryprice;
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

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public float getPayprice() {
        return payprice;
    }

    public void setPayprice(float payprice) {
        this.payprice = payprice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatusid() {
        return statusid;
    }

    public void setStatusid(int statusid) {
        this.statusid = statusid;
    }

    public int getIsdelivery() {
        return isdelivery;
    }

    public void setIsdelivery(int isdelivery) {
        this.isdelivery = isdelivery;
    }

    public String getDeliverytimes() {
        return deliverytimes;
    }

    public void setDeliverytimes(String deliverytimes) {
        this.deliverytimes = deliverytimes;
    }

    public int getLimitpaytime() {
        return limitpaytime;
    }

    public void setLimitpaytime(int limitpaytime) {
        this.limitpaytime = limitpaytime;
    }

    public String getNowtime() {
        return nowtime;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }

    public int getLimitcomftime() {
        return limitcomftime;
    }

    public void setLimitcomftime(int limitcomftime) {
        this.limitcomftime = limitcomftime;
    }
}
