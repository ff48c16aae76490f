/*
 * Immutable request whose single parent category id is fixed at construction.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：下级栏目列表（cateid 上级栏目ID，0 为一级栏目）
 */

public class ReqGetNextColumnList {
    private int cateid;

    public ReqGetNextColumnList(int cateid) {
        this.cateid = cateid;
    }

    public int getCateid() {
        return cateid;
    }
}
