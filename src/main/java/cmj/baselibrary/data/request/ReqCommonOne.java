/*
 * Shared paging body: page index and size, the user id, and a source field.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：公共请求：分页与用户（pageindex、pagesize、userid、source）
 */

public class ReqCommonOne {
    /**
     * Both paging fields stay 0 until their setters are called.
     */
    private int pageindex;
    private int pagesize;
    private String userid;
    /**
     * No setter exists, so every instance built in code carries "Android".
     */
    private String source = "Android";

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSource() {
        return source;
    }
}
