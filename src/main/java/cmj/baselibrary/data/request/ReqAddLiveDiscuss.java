/*
 * JSON body for posting a live-stream comment: the live id, the commenting user and the comment
 * text, all strings set through setters before serialization.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：直播-发表评论
 */

public class ReqAddLiveDiscuss {
    private String liveid;
    private String userid;
    private String content;

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
