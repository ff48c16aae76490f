/*
 * Mutable bean carrying the query values for a paged request that lists rights-protection
 * institutions, with one getter and setter per field and no validation or defaults beyond Java's
 * own.
 */
package cmj.baselibrary.data.request;

/**
 * 类的功能： 维权机构列表
 * 请求（json）
 * {
 * Cid  ： 维权分类
 * Userid：用户 ID
 * Searchkey ： 搜索关键词
 * Ishot： 【0 无，1 是】
 * Pagesize：每页记录数
 * Pageindex：现在页数，从 1 开始
 * }
 */

public class ReqGovernGetInsList {
    private int cid;
    private int ishot;
    /**
     * Both string fields stay null until their setters are called.
     */
    private String userid;
    private String searchkey;
    /**
     * Starts at 0 when never set, although paging counts from 1, so callers must set it; the
     * setter stores any value unchecked.
     */
    private int pageindex;
    private int pagesize;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getIshot() {
        return ishot;
    }

    public void setIshot(int ishot) {
        this.ishot = ishot;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSearchkey() {
        return searchkey;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }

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
}
