/*
 * Mutable request for the agencies a user follows, limited by an int count that stays 0 unless
 * set.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：问政-用户关注的机构（topnum）
 */

public class ReqGovernGetUserInsList {
    private String userid;
    private int topnum;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getTopnum() {
        return topnum;
    }

    public void setTopnum(int topnum) {
        this.topnum = topnum;
    }
}
