/*
 * JSON body deleting one entry from the user's comment or like history; cid names the comment and
 * ctype the kind of record, 0 when unset.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：删除我的评论/点赞记录（cid 评论ID，ctype 记录类型）
 */

public class ReqDelCommentSupHistory {
    private String userid;
    private String cid;
    private int ctype;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }
}
