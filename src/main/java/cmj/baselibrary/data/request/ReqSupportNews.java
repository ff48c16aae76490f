/*
 * Mutable like request pairing a news id with a user id, both strings that start null.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：新闻点赞
 */

public class ReqSupportNews {
    private String newsid;
    private String userid;

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
