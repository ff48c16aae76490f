/*
 * Request holder for collecting or uncollecting an item. It carries the collect type, item id and
 * user id through getters and setters.
 */
package cmj.baselibrary.data.request;

/**
 * 类的功能：请求（json）
 * {
 * ConnType ：收藏类型
 * ConnId ：收藏项目ID
 * Userid ：用户ID
 * Source ：来源
 * }
 */

public class ReqCollectOrUnCollect {
    private int conntype;
    private String connid;
    /**
     * Source starts as "Android" and has no setter, so every instance reports that value.
     */
    private String source="Android";
    private String userid;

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
