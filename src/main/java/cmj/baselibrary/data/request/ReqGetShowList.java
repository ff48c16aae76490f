/*
 * Mutable request for a page of user shows, filtered by user id and topic id. Each field is set on
 * its own and none is checked here.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：用户秀列表（topicid 话题ID）
 */

public class ReqGetShowList {
    private String userid;
    /**
     * An unset topic id keeps the int default of 0.
     */
    private int topicid;
    private int pageindex;
    private int pagesize;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getTopicid() {
        return topicid;
    }

    public void setTopicid(int topicid) {
        this.topicid = topicid;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
