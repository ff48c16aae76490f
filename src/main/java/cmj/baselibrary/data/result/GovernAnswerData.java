/*
 * Holds one answer record: an int aid, notes text, an xendomu string and a creation time, each
 * with a plain getter and setter and no validation.
 */
package cmj.baselibrary.data.result;

public class GovernAnswerData {
    /**
     * Because aid is an int, it reads as 0 when never set.
     */
    private int aid;
    private String notes;
    private String xendomu;
    private String createtime;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getXendomu() {
        return xendomu;
    }

    public void setXendomu(String xendomu) {
        this.xendomu = xendomu;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
