/*
 * Holds the full detail of one submitted question: title, time, numeric state with its text,
 * category, body, attached image strings, the list of replies as GovernAnswerData entries, and a
 * comment count. Everything is stored as assigned. No method derives the state text, counts
 * replies or checks the lists.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 问政详情
 */
public class GetGovernQuestionResult {
    private String title;
    private String createtime;
    private int state;
    private String stateinfo;//状态文字
    private String classname;
    private String description;//问题内容
    /**
     * Null until setImages runs, so getImages can return null as well as an empty list.
     */
    private List<String> images;
    /**
     * Also null until set. The number of replies is the size of this list and is not stored
     * anywhere else, unlike commentnum.
     */
    private List<GovernAnswerData> answerdata;//回复
    private int commentnum;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<GovernAnswerData> getAnswerdata() {
        return answerdata;
    }

    public void setAnswerdata(List<GovernAnswerData> answerdata) {
        this.answerdata = answerdata;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }
}
