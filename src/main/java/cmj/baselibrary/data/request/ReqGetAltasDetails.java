/*
 * JSON body fetching a photo album's details by id, along with a news id and a user id; each
 * string is null until its setter runs.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：图集详情（id 图集ID）
 */

public class ReqGetAltasDetails {
    private String id;
    private String newsid;
    private String userid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
