/*
 * Holds a government agency profile: name, icon, short introduction, subscriber count and whether
 * the current user has subscribed. The accessors are plain.
 */
package cmj.baselibrary.data.result;

/**
 * 政务机构详情
 */
public class GetGovernInsDetailResult {
    private String ayname;//机构名称
    private String icon;
    private String notes;//简介
    private int ordernum;//订阅量
    /**
     * Only 1 means subscribed. ordernum is stored separately, so setting this flag locally does
     * not change the subscriber count.
     */
    private int isorder;//是否已订阅 1=是

    public String getAyname() {
        return ayname;
    }

    public void setAyname(String ayname) {
        this.ayname = ayname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public int getIsorder() {
        return isorder;
    }

    public void setIsorder(int isorder) {
        this.isorder = isorder;
    }
}
