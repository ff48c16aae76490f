/*
 * Holds a member message snapshot with the same profile, points, level and flag fields as
 * GetMemberInfoResult, plus a referral URL and a nowtime string, but without the liveflower or
 * home fields. Each accessor reads or writes one field directly, and nothing is computed or
 * checked.
 */
package cmj.baselibrary.data.result;

public class GetMemberMessageResult {
    private String account;
    private String headimg;
    private String locke;
    /**
     * sex is a bare int code; no constant or check here limits its values.
     */
    private int sex;


    private String userid;
    private String referralcode;
    /**
     * referralurl sits next to referralcode, but neither is derived from the other; each is set on
     * its own through its setter.
     */
    private String referralurl;

    private int interal;//积分
    private int gold;//金币
    private int glevel;//等级

    /**
     * Point range bounds stored as given; nothing enforces the minimum below the maximum or
     * interal within them.
     */
    private int minintegral;
    private int maxintegral;

    /**
     * nowtime is kept as the raw String it was given; no parsing or time-zone handling happens
     * here, so any comparison with device time must parse it first.
     */
    private String nowtime;

    private int issmreporter;//是否是街头报料员 0否1是
    private int issign;//当天是否签到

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

    public String getReferralcode() {
        return referralcode;
    }

    public void setReferralcode(String referralcode) {
        this.referralcode = referralcode;
    }

    public int getMaxintegral() {
        return maxintegral;
    }

    public void setMaxintegral(int maxintegral) {
        this.maxintegral = maxintegral;
    }

    public String getNowtime() {
        return nowtime;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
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

    public String getReferralurl() {
        return referralurl;
    }

    public void setReferralurl(String referralurl) {
        this.referralurl = referralurl;
    }
}
