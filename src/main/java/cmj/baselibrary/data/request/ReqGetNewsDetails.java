/*
 * Immutable request for one news item's details: the constructor fixes the news id, user id and
 * source, and afterwards only getters are exposed.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：新闻详情
 */

public class ReqGetNewsDetails {
    private String newsid;
    private String userid;
    private String source;

    public ReqGetNewsDetails(String newsid, String userid, String source) {
        this.newsid = newsid;
        this.userid = userid;
        this.source = source;
    }

    public String getNewsid() {
        return newsid;
    }

    public String getUserid() {
        return userid;
    }

    public String getSource() {
        return source;
    }
}
