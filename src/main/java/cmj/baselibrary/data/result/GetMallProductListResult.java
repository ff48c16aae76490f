/*
 * Holds one mall product entry: ids, names, image, prices, stock, sales count and a scheme string.
 * Setters store values as given, while the three price getters return a copy rounded to two
 * decimals, so callers see cent-level values and the field keeps the full float.
 */
package cmj.baselibrary.data.result;

public class GetMallProductListResult {
    /**
     * Stored unrounded; read it through getDeliveryprice to get the two-decimal value.
     */
    private float deliveryprice;

    private String goodsid;
    private String listimg;
    private float markprice;


    private String name;
    private String subname;

    private float minprice;
    private int stock;

    private int sealnum;

    private String scheme;

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public float getMarkprice() {
        // Scales to hundredths, rounds with Math.round(float), which returns an int rounding half
        // up, then divides by 100f: 19.987 becomes 1998.7, rounds to 1999, and returns 19.99.
        return Math.round(markprice*100)/(float)100;
    }

    public void setMarkprice(float markprice) {
        this.markprice = markprice;
    }

    public float getDeliveryprice() {
        return Math.round(deliveryprice*100)/(float)100;
    }

    public void setDeliveryprice(float deliveryprice) {
        this.deliveryprice = deliveryprice;
    }

    public int getSealnum() {
        return sealnum;
    }

    public void setSealnum(int sealnum) {
        this.sealnum = sealnum;
    }

    public float getMinprice() {
        // Same two-decimal rounding as the other price getters; the field itself keeps the full
        // value passed to setMinprice.
        return Math.round(minprice*100)/(float)100;
    }

    public void setMinprice(float minprice) {
        this.minprice = minprice;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
