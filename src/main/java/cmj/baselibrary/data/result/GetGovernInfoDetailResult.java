/*
 * Holds the detail of one government news item together with the agency that published it. The
 * article part (title, HTML body, time, share link, comment count) and the agency part (id, name,
 * icon, subscription flag) sit side by side in one flat object, and no values are derived.
 */
package cmj.baselibrary.data.result;

/**
 * 政务资讯详情
 */
public class GetGovernInfoDetailResult {
    private String title;
    private String bodys;//正文html
    private String createtime;
    private String shareurl;
    /**
     * Identifies the agency whose name and icon are carried in the same object. It is 0 when never
     * set.
     */
    private int agencyid;//所属机构id
    private String name;//机构名称
    private String icon;//机构图标
    /**
     * Only 1 means subscribed, so the int default 0 reads as not subscribed until a value is set.
     */
    private int isorder;//是否已订阅机构 1=是
    private int commentnum;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getAgencyid() {
        return agencyid;
    }

    public void setAgencyid(int agencyid) {
        this.agencyid = agencyid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIsorder() {
        return isorder;
    }

    public void setIsorder(int isorder) {
        this.isorder = isorder;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }
}
