/*
 * Holds a message, an int state, a winner id, a grade, a remaining count, an award name and a
 * share address, each with a plain getter and setter and no logic or checks.
 */
package cmj.baselibrary.data.result;

public class PostShakeResult {
    private String msg;
    /**
     * Every int field reads 0 until set, so a zero state, grade or remaining count looks the same
     * here as a value that was never supplied.
     */
    private int state;
    private int winnerid;
    private int grade;
    private int remainingnum;
    private String awardname;
    private String shareurl;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getWinnerid() {
        return winnerid;
    }

    public void setWinnerid(int winnerid) {
        this.winnerid = winnerid;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getRemainingnum() {
        return remainingnum;
    }

    public void setRemainingnum(int remainingnum) {
        this.remainingnum = remainingnum;
    }

    public String getAwardname() {
        return awardname;
    }

    public void setAwardname(String awardname) {
        this.awardname = awardname;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }
}
