/*
 * Mutable request holding a numeric agency id and a user id. No field in it says whether to follow
 * or unfollow.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：问政-关注/取消关注机构
 */

public class ReqGovernOrderIns {
    private int agid;
    private String userid;

    public int getAgid() {
        return agid;
    }

    public void setAgid(int agid) {
        this.agid = agid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
