/*
 * Immutable body deleting a live-stream comment: the constructor fixes the live id, the speakid
 * and the requesting user.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：直播-删除评论
 */

public class ReqDelLiveDiscuss {
    private String liveid;
    private String speakid;
    private String userid;

    public ReqDelLiveDiscuss(String liveid, String speakid, String userid) {
        this.liveid = liveid;
        this.speakid = speakid;
        this.userid = userid;
    }

    public String getLiveid() {
        return liveid;
    }

    public String getSpeakid() {
        return speakid;
    }

    public String getUserid() {
        return userid;
    }
}
