/*
 * Describes one category for submitted questions. It holds both an id and a cid plus a display
 * name. The code does not relate the two ids, and both are 0 when unset.
 */
package cmj.baselibrary.data.result;

/**
 * 问政分类
 */
public class GetGovernQuestionClassResult {
    private int id;
    private int cid;
    private String classname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
