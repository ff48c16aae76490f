/*
 * Holds a user's real-name verification result: a state code, the real name and the ID card
 * number, with plain accessors.
 */
package cmj.baselibrary.data.result;

/**
 * CheckUserIdcard 实名认证信息
 */
public class GetOnlineshopMyIDCardCheckResult {
    /**
     * Any value other than 1, including the int default 0, counts as not verified.
     */
    private int state;//1=已认证
    private String realname;
    private String idCard;//身份证号

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
