/*
 * Represents one row of a government question list: id, title, category and field names, creation
 * time, and a status kept both as a number and as ready-made text. No method links state to
 * stateinfo, so each one is set and read on its own.
 */
package cmj.baselibrary.data.result;

/**
 * 问政列表
 */
public class GetGovernInsQuestionResult {
    private int qid;//问题id
    private String title;
    private String classname;//分类
    private String fieldname;//领域
    private String createtime;
    /**
     * The codes listed are not the full set, so a branch on state can meet other values too.
     * stateinfo carries display text for whichever code is set.
     */
    private int state;//状态 0=未审核 1=待回复 2=已回复...
    private String stateinfo;//状态文字

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getFieldname() {
        return fieldname;
    }

    public void setFieldname(String fieldname) {
        this.fieldname = fieldname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateinfo() {
        return stateinfo;
    }

    public void setStateinfo(String stateinfo) {
        this.stateinfo = stateinfo;
    }
}
