/*
 * Pairs a government agency category id with its display name. The accessors are plain, there is
 * no logic, and cid is 0 when unset.
 */
package cmj.baselibrary.data.result;

/**
 * 政务机构分类
 */
public class GetGovernInsClassResult {
    private int cid;
    private String classname;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }
}
