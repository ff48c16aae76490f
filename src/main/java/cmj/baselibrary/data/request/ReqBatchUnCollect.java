/*
 * JSON body removing several favorites at once; ids holds the favorite ids joined by commas, such
 * as "3,7,12".
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：批量取消收藏（ids 收藏ID，逗号分隔）
 */

public class ReqBatchUnCollect {
    private String userid;
    private String ids;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
