/*
 * Request body carrying only the question id for a question-detail lookup.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：问政-问题详情
 */

public class ReqGovernQuestionDetail {
    private int qid;

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }
}
