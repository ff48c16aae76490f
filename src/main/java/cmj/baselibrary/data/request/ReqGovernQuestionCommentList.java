/*
 * Mutable request for one page of comments under a question, chosen by numeric question id with a
 * page index and page size, all 0 until set.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：问政-问题评论列表
 */

public class ReqGovernQuestionCommentList {
    private int qid;
    private int pageindex;
    private int pagesize;

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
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
