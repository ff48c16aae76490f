/*
 * Request holder for album or activity details. Id, user id and news id are Object-typed and
 * settable, so callers may pass numbers or strings. Source stays "Android".
 */
package cmj.baselibrary.data.request;

/**
 * 类的功能：•	请求（json）
 * {
 * Id ：原声专辑ID
 * Userid ：用户ID
 * Newsid ：活动ID
 * Source ：来源
 * }
 */

public class ReqVoideDetails {
    private Object id;
    private Object userid;
    private String source="Android";
    private Object newsid;

    public String getSource() {
        return source;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public Object getNewsid() {
        return newsid;
    }

    public void setNewsid(Object newsid) {
        this.newsid = newsid;
    }

    public Object getUserid() {
        return userid;
    }

    public void setUserid(Object userid) {
        this.userid = userid;
    }
}
