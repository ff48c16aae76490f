/*
 * Pairs a tip-off category id with its name. The accessors are plain, there is no logic, and cid
 * is 0 when unset.
 */
package cmj.baselibrary.data.result;

/**
 * 报料分类
 */
public class GetReportClassResult {
    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
