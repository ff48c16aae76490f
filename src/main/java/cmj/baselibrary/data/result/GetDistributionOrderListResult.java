/*
 * Carries one distribution order row: product title, image, spec text, nickname of the person who
 * ordered, quantity, unit price, order amount, commission and an arrival flag. Values are only
 * stored and returned. orderprice and commission are held on their own and are not computed here
 * from number and goodsrice.
 */
package cmj.baselibrary.data.result;

/**
 * GetDistributionOrderList 分销订单
 */
public class GetDistributionOrderListResult {
    private String title;//商品名称
    private String image;
    private String attrs;//规格
    private String locke;//下单人昵称
    private int number;//数量
    /**
     * Keep the spelling goodsrice as it stands, because the accessor names getGoodsrice and
     * setGoodsrice match it.
     */
    private double goodsrice;//商品单价
    private double orderprice;//订单金额
    private double commission;//佣金
    /**
     * This is an int flag, not a boolean. Only 1 is given a meaning, so the default 0 and any
     * other value count as not arrived.
     */
    private int isarrival;//佣金是否到账 1=是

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

    public String getAttrs() {
        return attrs;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public String getLocke() {
        return locke;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getGoodsrice() {
        return goodsrice;
    }

    public void setGoodsrice(double goodsrice) {
        this.goodsrice = goodsrice;
    }

    public double getOrderprice() {
        return orderprice;
    }

    public void setOrderprice(double orderprice) {
        this.orderprice = orderprice;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public int getIsarrival() {
        return isarrival;
    }

    public void setIsarrival(int isarrival) {
        this.isarrival = isarrival;
    }
}
