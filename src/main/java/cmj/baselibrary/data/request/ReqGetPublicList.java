/*
 * Paging request whose public index and size fields are written directly. Its source defaults to
 * "Android" but can be replaced through setSource.
 */
package cmj.baselibrary.data.request;

/**
 * 类的功能：请求（json）
 * {
 * Pagesize ：  [默认1，小于0返回空记录,0],()
 * Pageindex ：  [默认10]
 * Source ：来源
 * }
 */

public class ReqGetPublicList {
    public int pageindex;
    public int pagesize;
    private String source="Android";

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
