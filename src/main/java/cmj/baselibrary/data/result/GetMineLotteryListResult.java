/*
 * Holds one row of a lottery wins list: row and winner ids, award name and number, validity,
 * address and time strings, plus int garde, isouttime and winissue codes. Accessors read and write
 * fields directly without conversion.
 */
package cmj.baselibrary.data.result;

public class GetMineLotteryListResult {
    private String ROWID;
    private String winnerid;
    private String awardname;
    private String winnernumber;

    private String validperiod;
    private String awardaddress;
    private String awardtime;

    /**
     * These three ints default to 0 until set, and nothing here limits them to particular codes.
     */
    private int garde;
    private int isouttime;
    private int winissue;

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

    public String getAwardname() {
        return awardname;
    }

    public void setAwardname(String awardname) {
        this.awardname = awardname;
    }

    public String getWinnernumber() {
        return winnernumber;
    }

    public void setWinnernumber(String winnernumber) {
        this.winnernumber = winnernumber;
    }

    public String getValidperiod() {
        return validperiod;
    }

    public void setValidperiod(String validperiod) {
        this.validperiod = validperiod;
    }

    public String getAwardaddress() {
        return awardaddress;
    }

    public void setAwardaddress(String awardaddress) {
        this.awardaddress = awardaddress;
    }

    public String getAwardtime() {
        return awardtime;
    }

    public void setAwardtime(String awardtime) {
        this.awardtime = awardtime;
    }

    public int getGarde() {
        return garde;
    }

    public void setGarde(int garde) {
        this.garde = garde;
    }

    /**
     * Despite the is prefix, this and isIsouttime return int rather than boolean, so callers must
     * compare the result with a number instead of testing it as a condition.
     */
    public int isWinissue() {
        return winissue;
    }

    public void setWinissue(int winissue) {
        this.winissue = winissue;
    }

    public int isIsouttime() {
        return isouttime;
    }

    public void setIsouttime(int isouttime) {
        this.isouttime = isouttime;
    }
}
