/*
 * Describes one goods item in the gold mall list: id, name, image, purchase type and three prices,
 * through plain accessors with no logic.
 */
package cmj.baselibrary.data.result;

import java.math.BigDecimal;

public class GetGoldGoodsListResult {

    private String goodsid;
    private String goodsname;
    /**
     * marketprice and goldprice are ints and read 0 when unset.
     */
    private int marketprice;
    private String listimg;
    private int buytype;
    private int goldprice;
    /**
     * Unlike the int prices, this BigDecimal stays null when never set. BigDecimal.equals counts
     * scale, so 1.0 and 1.00 compare equal only through compareTo.
     */
    private BigDecimal groupprice;

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public int getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(int marketprice) {
        this.marketprice = marketprice;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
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

    public BigDecimal getGroupprice() {
        return groupprice;
    }

    public void setGroupprice(BigDecimal groupprice) {
        this.groupprice = groupprice;
    }
}
