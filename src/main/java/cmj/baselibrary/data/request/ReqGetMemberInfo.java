/*
 * Carries only the user id for a member info request; it stays null until set.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：用户信息
 */

public class ReqGetMemberInfo {
    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
