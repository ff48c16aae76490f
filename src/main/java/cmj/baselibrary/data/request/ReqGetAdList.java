/*
 * Ad list query: the constructor fixes the ad slot code and the user, while the site id stays null
 * unless setSiteid is called.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：广告列表（code 广告位，如 tanchuangad、detailsleft；siteid 站点）
 */

public class ReqGetAdList {
    private String code;
    private String userid;
    private String siteid;

    public ReqGetAdList(String code, String userid) {
        this.code = code;
        this.userid = userid;
    }

    public String getCode() {
        return code;
    }

    public String getUserid() {
        return userid;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }
}
