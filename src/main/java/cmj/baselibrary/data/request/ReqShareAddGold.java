/*
 * Request holder sent after sharing an item, carrying the user id, the connected item id and the
 * connected item type.
 */
package cmj.baselibrary.data.request;

/**
 * 类的功能：请求（json）
 * {
 * Userid ：用户ID
 * Connid ：关联项目ID
 * Conntype ：关联项目类型 1,商品资讯,2,热点活动,3,专辑,4,供求,5,其他}
 */

public class ReqShareAddGold {
    private String userid;
    /**
     * Per the class comment: 1 is goods info, 2 hot activity, 3 album, 4 supply and demand, 5
     * other. The int starts at 0, outside that range, until it is set.
     */
    private int conntype;
    /**
     * Fixed at "Android", with no setter.
     */
    private String source="Android";
    private String connid;

    public int getConntype() {
        return conntype;
    }

    public void setConntype(int conntype) {
        this.conntype = conntype;
    }

    public String getConnid() {
        return connid;
    }

    public void setConnid(String connid) {
        this.connid = connid;
    }

    public String getSource() {
        return source;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
