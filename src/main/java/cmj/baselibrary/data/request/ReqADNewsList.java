/*
 * JSON request body for ads in a column's news list, carrying the user id and the numeric ad
 * column id, which stays 0 when unset.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：栏目新闻列表中的广告（adcolumnid 栏目ID）
 */

public class ReqADNewsList {
    private String userid;
    private int adcolumnid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getAdcolumnid() {
        return adcolumnid;
    }

    public void setAdcolumnid(int adcolumnid) {
        this.adcolumnid = adcolumnid;
    }
}
