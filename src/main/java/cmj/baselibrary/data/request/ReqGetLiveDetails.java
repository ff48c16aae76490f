/*
 * Live-stream body used both to load details and to send flowers; count carries the number of
 * flowers and stays 0 unless set.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：直播详情，也用于献花（count 花的数量）
 */

public class ReqGetLiveDetails {
    private String liveid;
    private String userid;
    private int count;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
