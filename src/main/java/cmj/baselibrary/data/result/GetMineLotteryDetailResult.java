/*
 * Holds the details of one lottery award: award name, winner number, validity period, address,
 * description, share link and an int garde value. Every accessor passes values straight through
 * with no parsing or checks.
 */
package cmj.baselibrary.data.result;

public class GetMineLotteryDetailResult {
    private String awardname;
    private String winnernumber;

    /**
     * validperiod is a free-form String, so any expiry test must parse it elsewhere; this class
     * never compares it to the current time.
     */
    private String validperiod;
    private String getaddress;
    private String intro;

    private String shareurl;
    private int garde;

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

    public String getGetaddress() {
        return getaddress;
    }

    public void setGetaddress(String getaddress) {
        this.getaddress = getaddress;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getGarde() {
        return garde;
    }

    public void setGarde(int garde) {
        this.garde = garde;
    }
}
