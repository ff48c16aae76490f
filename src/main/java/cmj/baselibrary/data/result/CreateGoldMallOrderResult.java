/*
 * Carries the reply to creating a gold-mall order as a plain mutable bean, with a getter and
 * setter for each private field and no validation or derived values. No constructor is declared,
 * so the strings start as null and the numbers as zero until they are set.
 */
package cmj.baselibrary.data.result;

public class CreateGoldMallOrderResult
{
    private String orderid;//订单ID
    /**
     * A raw int code: this class defines no constants for it and the setter stores any value.
     */
    private int    buytype;//购买方式
    private String couponsn;//卡券号
    private String goodsname;//商品名称
    private float  payprice;//质押金或订单金额
    private String nowtime;//当前时间

    public String getOrderid()
    {
        return orderid;
    }

    public void setOrderid(String orderid)
    {
        this.orderid = orderid;
    }

    public int getBuytype()
    {
        return buytype;
    }

    public void setBuytype(int buytype)
    {
        this.buytype = buytype;
    }

    public String getCouponsn()
    {
        return couponsn;
    }

    public void setCouponsn(String couponsn)
    {
        this.couponsn = couponsn;
    }

    public String getGoodsname()
    {
        return goodsname;
    }

    public void setGoodsname(String goodsname)
    {
        this.goodsname = goodsname;
    }

    public float getPayprice()
    {
        return payprice;
    }

    public void setPayprice(float payprice)
    {
        this.payprice = payprice;
    }

    public String getNowtime()
    {
        return nowtime;
    }

    public void setNowtime(String nowtime)
    {
        this.nowtime = nowtime;
    }
}
