/*
 * Mutable request that posts a comment on an information item, identified by a numeric info id
 * plus the commenting user's id.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：问政-资讯评论
 */

public class ReqGovernAddComent {
    /**
     * Defaults to 0 if never set.
     */
    private int infoid;
    private String userid;
    private String comment;

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
