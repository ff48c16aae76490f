/*
 * Serializable holder for the goods name, two price strings, an image path, a share URL and the
 * isCollage flag. Being Serializable, it can be passed whole as an Intent or Bundle extra. Prices
 * are kept as ready-made strings, so whoever builds it does any number formatting first.
 */
package cmj.app_mall.data;

import java.io.Serializable;

public class GoodsQRCodeData implements Serializable {

    private String goodsname;
    private String priceone;
    private String pricetwo;
    private String goodsimg;
    private String shareurl;
    private boolean isCollage;

    public GoodsQRCodeData(String goodsname, String priceone, String pricetwo, String goodsimg, String shareurl, boolean isCollage) {
        this.goodsname = goodsname;
        this.priceone = priceone;
        this.pricetwo = pricetwo;
        this.goodsimg = goodsimg;
        this.shareurl = shareurl;
        this.isCollage = isCollage;
    }

    /**
     * Uses bean-style accessor names for the boolean field, isCollage() and setCollage().
     */
    public boolean isCollage() {
        return isCollage;
    }

    public void setCollage(boolean collage) {
        isCollage = collage;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getPriceone() {
        return priceone;
    }

    public void setPriceone(String priceone) {
        this.priceone = priceone;
    }

    public String getPricetwo() {
        return pricetwo;
    }

    public void setPricetwo(String pricetwo) {
        this.pricetwo = pricetwo;
    }

    public String getGoodsimg() {
        return goodsimg;
    }

    public void setGoodsimg(String goodsimg) {
        this.goodsimg = goodsimg;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }
}
