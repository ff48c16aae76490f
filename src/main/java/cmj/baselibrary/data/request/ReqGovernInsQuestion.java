/*
 * Mutable request for a page of an agency's questions, narrowed by two independent int flags for
 * recommended and checked status, plus page index and size.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：问政-问题列表（agid 机构ID，isrecommend 1 推荐，ischecked 1 已审核）
 */

public class ReqGovernInsQuestion {
    private int agid;
    /**
     * Both flags are separate ints that default to 0, so a flag left unset still holds the value
     * 0.
     */
    private int isrecommend;
    private int ischecked;
    private int pageindex;
    private int pagesize;

    public int getAgid() {
        return agid;
    }

    public void setAgid(int agid) {
        this.agid = agid;
    }

    public int getIsrecommend() {
        return isrecommend;
    }

    public void setIsrecommend(int isrecommend) {
        this.isrecommend = isrecommend;
    }

    public int getIschecked() {
        return ischecked;
    }

    public void setIschecked(int ischecked) {
        this.ischecked = ischecked;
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
