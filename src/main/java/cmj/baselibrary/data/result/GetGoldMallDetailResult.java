/*
 * Holds the detail of one gold mall item: name, URL, description text, purchase info, purchase and
 * receive types, gold and group prices, purchase limits, stock and a list of detail image strings.
 * Because it implements Serializable, the whole object, including the list and the BigDecimal, can
 * go through Java serialization as long as the list instance it holds is itself serializable.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GetGoldMallDetailResult implements Serializable {
    private String name;
    private String url;
    private String detail;
    private String purchaseinfo;
    private int buytype;
    private int goldprice;
    private int receivetype;
    /**
     * minibuynum and maxbuybum are independent ints. Nothing here checks that the minimum is at
     * most the maximum, or that either is at most stock.
     */
    private int minibuynum;
    private int maxbuybum;
    private int stock;
    private List<String> detailimg;
    /**
     * Null until set, unlike the int prices, which default to 0.
     */
    private BigDecimal groupprice;

    public BigDecimal getGroupprice() {
        return groupprice;
    }

    public void setGroupprice(BigDecimal groupprice) {
        this.groupprice = groupprice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPurchaseinfo() {
        return purchaseinfo;
    }

    public void setPurchaseinfo(String purchaseinfo) {
        this.purchaseinfo = purchaseinfo;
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

    public int getReceivetype() {
        return receivetype;
    }

    public void setReceivetype(int receivetype) {
        this.receivetype = receivetype;
    }

    public int getMinibuynum() {
        return minibuynum;
    }

    public void setMinibuynum(int minibuynum) {
        this.minibuynum = minibuynum;
    }

    public int getMaxbuybum() {
        return maxbuybum;
    }

    public void setMaxbuybum(int maxbuybum) {
        this.maxbuybum = maxbuybum;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    /**
     * Returns the stored list itself rather than a copy, and it is null until setDetailimg runs.
     */
    public List<String> getDetailimg() {
        return detailimg;
    }

    public void setDetailimg(List<String> detailimg) {
        this.detailimg = detailimg;
    }
}
