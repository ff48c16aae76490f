/*
 * Carries the full detail of one gold mall order: goods and order identity, status and delivery
 * codes, price and quantity, order, delivery and payment times, logistics and receiver details,
 * and payment fields. It implements Serializable, and every field type here (String, int,
 * BigDecimal) is itself serializable, so a whole instance can go through Java serialization. The
 * accessors are plain and appear in a different order from the fields, with no value computed or
 * validated.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;
import java.math.BigDecimal;

public class GetGoldOrderDetailResult implements Serializable {
    private String title;//商品标题
    private String image;//要兑换商品图片
    private String orderid;//订单号
    /**
     * Stored as the raw int code; this class defines no constants for it.
     */
    private int statusid;//订单状态
    /**
     * BigDecimal keeps decimal amounts exact, so 0.1 plus 0.2 gives 0.3. The field is null, not
     * zero, until setOrderprice runs.
     */
    private BigDecimal orderprice;//订单金额
    private int buytype;//购买方式
    /**
     * An int, so it reads 0 when unset, as do statusid, buytype, isdelivery, isuse, number and
     * limitpaytime.
     */
    private int goldprice;
    /**
     * isdelivery and isuse are raw int codes, and their setters do no range check.
     */
    private int isdelivery;//物流状态
    private int isuse;//使用状态
    private String goodsid;//商品id
    /**
     * Held as text with no format check.
     */
    private String paycode;
    /**
     * The order and delivery times are strings stored as received, with no parsing or format
     * check.
     */
    private String ordertime;
    private String deliverytimes;
    private String logisticscompany;//物流公司
    private String cardnumber;//物流单号
    private String receivename;//收货人
    private String receivemobile;//收货人电话
    private String receiveaddress;//收货地址
    /**
     * Defaults to 0, and setNumber enforces no minimum quantity.
     */
    private int number;

    /**
     * The fields from here down are plain strings and an int with no relation enforced between
     * them. For example, nothing in this class combines limitpaytime with nowtime or paytime, and
     * it does not fix the unit of limitpaytime.
     */
    private String sn;
    private String paytime;
    private String paybookid;
    private String nowtime;
    private int limitpaytime;

    public BigDecimal getOrderprice() {
        return orderprice;
    }

    public void setOrderprice(BigDecimal orderprice) {
        this.orderprice = orderprice;
    }

    public int getStatusid() {
        return statusid;
    }

    public void setStatusid(int statusid) {
        this.statusid = statusid;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getBuytype() {
        return buytype;
    }

    public void setBuytype(int buytype) {
        this.buytype = buytype;
    }

    public int getGoldprice() {
        return goldprice;
    }

    public void setGoldprice(int goldprice) {
        this.goldprice = goldprice;
    }

    public int getIsdelivery() {
        return isdelivery;
    }

    public void setIsdelivery(int isdelivery) {
        this.isdelivery = isdelivery;
    }

    public int getIsuse() {
        return isuse;
    }

    public void setIsuse(int isuse) {
        this.isuse = isuse;
    }

    public int getLimitpaytime() {
        return limitpaytime;
    }

    public void setLimitpaytime(int limitpaytime) {
        this.limitpaytime = limitpaytime;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getDeliverytimes() {
        return deliverytimes;
    }

    public void setDeliverytimes(String deliverytimes) {
        this.deliverytimes = deliverytimes;
    }

    public String getLogisticscompany() {
        return logisticscompany;
    }

    public void setLogisticscompany(String logisticscompany) {
        this.logisticscompany = logisticscompany;
    }

    public String getCardnumber() {
        return cardnumber;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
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

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getPaybookid() {
        return paybookid;
    }

    public void setPaybookid(String paybookid) {
        this.paybookid = paybookid;
    }

    public String getNowtime() {
        return nowtime;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }
}
