/*
 * Describes one classified-info category: id, name, icon, whether publishing in it costs money,
 * and the fee.
 */
package cmj.baselibrary.data.result;

/**
 * GetInforelClassList 分类信息的分类
 */
public class GetInforelClassListResult {
    private int cid;
    private String name;
    private String icon;
    private int isneedpay;//发布是否需付费 1=是
    /**
     * Stored as a String rather than a number, so any arithmetic on the fee needs parsing first.
     * It is read together with isneedpay.
     */
    private String serverprice;//发布费用

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIsneedpay() {
        return isneedpay;
    }

    public void setIsneedpay(int isneedpay) {
        this.isneedpay = isneedpay;
    }

    public String getServerprice() {
        return serverprice;
    }

    public void setServerprice(String serverprice) {
        this.serverprice = serverprice;
    }
}
