/*
 * Holds one entry of the user's comment or like history: the record id and type, the user's avatar
 * and nickname, the target's name and image, the comment text and the add time. Each field has a
 * plain getter and setter, and no field is derived or checked.
 */
package cmj.baselibrary.data.result;

/**
 * 我的评论、点赞记录
 */
public class GetUserCommentSupportResult {
    /**
     * Stored as a String, unlike the int ids in the other result types.
     */
    private String cid;//评论id
    /**
     * The class only stores this number and gives no meaning to any value.
     */
    private int ctype;//记录类型
    private String headimg;
    private String userlocke;//用户昵称
    private String cname;//对象名称
    private String bodys;//评论内容
    private String imgs;//对象图片
    private String addtime;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getUserlocke() {
        return userlocke;
    }

    public void setUserlocke(String userlocke) {
        this.userlocke = userlocke;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
