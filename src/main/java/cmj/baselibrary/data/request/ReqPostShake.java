/*
 * Request holder for a shake on a lottery draw, carrying the draw record id and the user id set by
 * the caller.
 */
package cmj.baselibrary.data.request;

/**
 * 类的功能：	•	请求（json）
 * {
 * DrawId ：抽奖记录ID
 * Userid ：用户ID
 * Source ：来源
 * }
 */

public class ReqPostShake {
    private String drawid;
    /**
     * Source is fixed at "Android" because only a getter is provided.
     */
    private String source="Android";
    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDrawid() {
        return drawid;
    }

    public void setDrawid(String drawid) {
        this.drawid = drawid;
    }

    public String getSource() {
        return source;
    }
}
