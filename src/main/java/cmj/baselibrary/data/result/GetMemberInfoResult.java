/*
 * Carries a member profile: account and avatar strings, a sex code, a referral code, point, coin
 * and level counters with a point range, daily flags, a liveflower count and three home values.
 * Every getter returns its field unchanged and every setter overwrites it, with no checks or
 * derived values, so any meaning of the int codes lives in the code that reads them.
 */
package cmj.baselibrary.data.result;

public class GetMemberInfoResult {
    private String account;
    private String headimg;
    private String locke;
    private int sex;


    private String userid;
    private String referralcode;

    private int interal;//积分
    private int gold;//金币
    private int glevel;//等级

    /**
     * Lower and upper point bounds kept beside interal; nothing here checks that interal falls
     * between them or that the minimum is not above the maximum.
     */
    private int minintegral;
    private int maxintegral;

    private int issmreporter;//是否是街头报料员 0否1是
    private int issign;//当天是否签到
    private int liveflower;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getLocke() {
        return locke;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public String getReferralcode() {
        return referralcode;
    }

    public void setReferralcode(String referralcode) {
        this.referralcode = referralcode;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getInteral() {
        return interal;
    }

    public void setInteral(int interal) {
        this.interal = interal;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getGlevel() {
        return glevel;
    }

    public void setGlevel(int glevel) {
        this.glevel = glevel;
    }

    public int getMinintegral() {
        return minintegral;
    }

    public void setMinintegral(int minintegral) {
        this.minintegral = minintegral;
    }

    public int getMaxintegral() {
        return maxintegral;
    }

    public void setMaxintegral(int maxintegral) {
        this.maxintegral = maxintegral;
    }

    public int getIssmreporter() {
        return issmreporter;
    }

    public void setIssmreporter(int issmreporter) {
        this.issmreporter = issmreporter;
    }

    public int getIssign() {
        return issign;
    }

    public void setIssign(int issign) {
        this.issign = issign;
    }

    public int getLiveflower() {
        return liveflower;
    }

    public void setLiveflower(int liveflower) {
        this.liveflower = liveflower;
    }

    /**
     * The home accessors use fields declared at the bottom of the class; Java lets a method use a
     * field declared later, so their position changes nothing.
     */
    public int getHomeid() {
        return homeid;
    }

    public void setHomeid(int homeid) {
        this.homeid = homeid;
    }

    public int getIsowner() {
        return isowner;
    }

    public void setIsowner(int isowner) {
        this.isowner = isowner;
    }

    public int getHomegold() {
        return homegold;
    }

    public void setHomegold(int homegold) {
        this.homegold = homegold;
    }
    /**
     * These three ints default to 0 when never set, like the other primitive fields, so a caller
     * cannot tell an unset value from a real 0.
     */
    private int homeid;
    private int isowner;
    private int homegold;
}
