/*
 * Holds one lottery winner record: a row id, a winner id and number, the winning user's id,
 * nickname and avatar, the win time and an int win type. All fields are private with plain get/set
 * pairs and no logic.
 */
package cmj.baselibrary.data.result;

public class GetWinLotteryListResult {
    /**
     * The uppercase name ROWID appears as-is in the field and in both accessors, so renaming any
     * of them changes the name that any mapping keyed on field or accessor names sees.
     */
    private String ROWID;         // 中奖流水id
    private String winnerid;
    private String winnernumber;  // 中奖号码
    private String userid;        // 中奖用户id
    private String username;      // 中奖用户昵称
    private String userheadimg;   // 用户头像
    private String winningtime;   // 中奖时间
    private int winnertype;       // 中奖类型

    public String getROWID() {
        return ROWID;
    }

    public void setROWID(String ROWID) {
        this.ROWID = ROWID;
    }

    public String getWinnerid() {
        return winnerid;
    }

    public void setWinnerid(String winnerid) {
        this.winnerid = winnerid;
    }

    public String getWinnernumber() {
        return winnernumber;
    }

    public void setWinnernumber(String winnernumber) {
        this.winnernumber = winnernumber;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserheadimg() {
        return userheadimg;
    }

    public void setUserheadimg(String userheadimg) {
        this.userheadimg = userheadimg;
    }

    public String getWinningtime() {
        return winningtime;
    }

    public void setWinningtime(String winningtime) {
        this.winningtime = winningtime;
    }

    public int getWinnertype() {
        return winnertype;
    }

    public void setWinnertype(int winnertype) {
        this.winnertype = winnertype;
    }
}
