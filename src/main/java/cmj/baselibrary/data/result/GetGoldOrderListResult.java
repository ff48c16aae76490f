/*
 * Represents one row of the gold mall order list and supplies its display type to a multi-item
 * list adapter through MultiItemEntity.getItemType. The status constants double as item types,
 * because getItemType returns statusid except for one remapped combination. The remaining members
 * are plain accessors for order, goods, price, quantity and logistics fields.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;

public class GetGoldOrderListResult implements MultiItemEntity
{
    public final static int NOPAY     = 0;
    public final static int PAYMENT   = 1;//已提交状态
    public final static int DELIVERED = 2;//已质押/已发货
    public final static int DONE      = 3;//订单完成
    /**
     * No constant is named for -2, so an order with that status simply gets item type -2 from
     * getItemType.
     */
    public final static int CANCEL    = -1;//已取消
    public final static int REFUNDING = -3;//退款中
    public final static int REFUNDED  = -4;//已退款

    private String orderid;//订单号
    private String goodsid;//商品id
    private String ordertime;//兑换时间,提交时间
    private int statusid;//订单状态
    private int number;//数量
    private int buytype;//购买方式
    private int goldprice;
    /**
     * Null until set, unlike goldprice, which reads 0.
     */
    private BigDecimal orderprice;//订单金额
    private String title;//商品标题
    private String image;//要兑换商品图片
    private int isdelivery;//物流状态
    private String logisticscompany;//物流公司
    private String cardnumber;//单号
    private String sn;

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

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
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

    public BigDecimal getOrderprice() {
        return orderprice;
    }

    public void setOrderprice(BigDecimal orderprice) {
        this.orderprice = orderprice;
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

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getIsdelivery() {
        return isdelivery;
    }

    public void setIsdelivery(int isdelivery) {
        this.isdelivery = isdelivery;
    }

    // 购买方式为1且已提交的订单按已质押状态展示
    @Override
    public int getItemType() {
        // Both conditions must hold. buytype 1 with statusid 1 returns 2, while buytype 0 with
        // statusid 1 returns 1, and buytype 1 with statusid 3 returns 3.
        if (this.buytype == 1 && this.statusid == PAYMENT) {
            return DELIVERED;
        }
        // Every other case returns statusid unchanged, including codes not listed in the constants
        // above, so 5 stays 5 and -4 stays -4.
        return this.statusid;
    }
}
