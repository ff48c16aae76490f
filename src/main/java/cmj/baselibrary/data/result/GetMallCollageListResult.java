/*
 * Plain data holder for one product entry in a list, with eleven private fields that each have a
 * getter and a setter and no other logic. The setters store values as given. The markprice,
 * deliveryprice and minprice getters return the stored float rounded to two decimal places, so the
 * field keeps full precision and each read rounds again.
 */
package cmj.baselibrary.data.result;

public class GetMallCollageListResult {


    private String goodsid;
    private String name;
    private String subname;
    private String listimg;
    private float markprice;
    private int grouppeople;
    private float deliveryprice;
    private int sealnum;
    private float minprice;
    private int stock;
    private String scheme;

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
        // Rounds to two decimals using float arithmetic. For example, 3.456f times 100 is about
        // 345.6, Math.round(float) gives the int 346, and 346 / 100f gives 3.46f.
        // Math.round(float) returns an int, so a stored value above about 21474836 comes back at
        // the int limit divided by 100.
        float result=Math.round(markprice * 100) / 100f;
        return result;
    }

    public void setMarkprice(float markprice) {
        this.markprice = markprice;
    }

    public int getGrouppeople() {
        return grouppeople;
    }

    public void setGrouppeople(int grouppeople) {
        this.grouppeople = grouppeople;
    }

    public float getDeliveryprice() {
        // Same two-decimal float rounding as getMarkprice, applied to deliveryprice.
        float result=Math.round(deliveryprice * 100) / 100f;
        return result;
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
        // Same rounding applied to minprice; negatives round too, e.g. -1.234f gives -123.4, then
        // -123, then -1.23f.
        float result=Math.round(minprice * 100) / 100f;
        return result;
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

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
