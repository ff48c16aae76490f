/*
 * Carries distribution account amounts as floats, along with a withdrawal switch and configuration
 * text for the withdrawal screen, all through plain accessors.
 */
package cmj.baselibrary.data.result;

public class GetDistributionUserInfo {
    private float nowprice;//余额
    private float price;//累计入帐
    private float applyprice;//提交申请
    private float pricesum;//累计提现

    /**
     * An int rather than a boolean, and the setter stores any value.
     */
    private int opentixian;//是否允许提现
    private String info;//申请提现界面配置内容

    /**
     * Widens the float field to double on return, so extra digits can appear: 0.1f comes back as
     * 0.10000000149011612. The other amount getters return float.
     */
    public double getNowprice() {
        return nowprice;
    }

    public void setNowprice(float nowprice) {
        this.nowprice = nowprice;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getApplyprice() {
        return applyprice;
    }

    public void setApplyprice(float applyprice) {
        this.applyprice = applyprice;
    }

    public float getPricesum() {
        return pricesum;
    }

    public void setPricesum(float pricesum) {
        this.pricesum = pricesum;
    }

    public int getOpentixian() {
        return opentixian;
    }

    public void setOpentixian(int opentixian) {
        this.opentixian = opentixian;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
