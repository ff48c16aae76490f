/*
 * Plain data holder with three int fields (ayid, ordernum, isorder) and three String fields
 * (ayname, icon, notes). Each accessor reads or writes one field with no checks.
 * GetGovernInsResult has the same six fields and adds Serializable.
 */
package cmj.baselibrary.data.result;

public class GetGovernInsListResult {

    private int ayid;
    private int ordernum;
    private int isorder;
    private String ayname;
    private String icon;
    private String notes;

    public int getAyid() {
        return ayid;
    }

    public void setAyid(int ayid) {
        this.ayid = ayid;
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
}
