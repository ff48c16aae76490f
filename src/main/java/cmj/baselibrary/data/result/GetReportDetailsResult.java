/*
 * Holds the detail of one tip-off report: title, time, clue source and type, body, images, comment
 * count, and a list of follow-up replies in the nested FollowreportBean. Unlike the other detail
 * classes, the images come as one comma-separated string rather than a list, and nothing here
 * splits it.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * GetReportDetails 报料详情
 */
public class GetReportDetailsResult {
    private String title;
    private String addtime;
    private String cluesource;//线索来源
    private String cluetype;//线索类型
    private String bodys;
    /**
     * To get single images, split on commas. For example, "a.jpg,b.jpg" gives two entries. split
     * on an empty string returns one empty element, so check for null or empty first.
     */
    private String imgs;//图片，逗号分隔
    private int commentnum;
    /**
     * Null until set. Each entry is one reply, in the order the list holds them.
     */
    private List<FollowreportBean> followreport;//跟进回复

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getCluesource() {
        return cluesource;
    }

    public void setCluesource(String cluesource) {
        this.cluesource = cluesource;
    }

    public String getCluetype() {
        return cluetype;
    }

    public void setCluetype(String cluetype) {
        this.cluetype = cluetype;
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

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public List<FollowreportBean> getFollowreport() {
        return followreport;
    }

    public void setFollowreport(List<FollowreportBean> followreport) {
        this.followreport = followreport;
    }

    /**
     * One follow-up reply: the replier's name, the time and the body text, all as plain strings.
     */
    public static class FollowreportBean {
        private String reportername;//回复人
        private String addtime;
        private String bodys;

        public String getReportername() {
            return reportername;
        }

        public void setReportername(String reportername) {
            this.reportername = reportername;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getBodys() {
            return bodys;
        }

        public void setBodys(String bodys) {
            this.bodys = bodys;
        }
    }
}
