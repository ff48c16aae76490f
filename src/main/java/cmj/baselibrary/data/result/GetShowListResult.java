/*
 * Holds one user share post and tells a multi-type list adapter which layout to use. The post
 * carries author details, text, images, topics, share, comment and like counts, and a liked flag.
 * getItemType derives the layout only from the number of images. TopicsBean pairs a topic id with
 * its title.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * GetShowList 晒晒
 */
public class GetShowListResult implements MultiItemEntity {
    private String showid;
    private String userid;
    private String headimg;
    private String locke;//昵称
    private String addtime;
    private String notes;//内容
    private List<String> imgs;
    /**
     * Stores only an id and a title for each topic, not where the topic appears inside notes.
     */
    private List<TopicsBean> topics;//内容里的话题
    private int sharecount;
    private int commentnum;
    private int praisenum;//点赞数
    /**
     * Only 1 means liked. This flag is not kept in step with praisenum, so changing one does not
     * change the other.
     */
    private int isparised;//是否已点赞 1=是

    /**
     * There are three layouts, chosen by image count. A null or empty list gives 0, exactly one
     * image gives 1, and any larger number gives 2, so four images give 2.
     */
    @Override
    public int getItemType() {
        // 0：无图，1：单图，2：多图
        if (imgs == null || imgs.isEmpty()) {
            return 0;
        }
        return imgs.size() == 1 ? 1 : 2;
    }

    public String getShowid() {
        return showid;
    }

    public void setShowid(String showid) {
        this.showid = showid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getLocke() {
        return locke;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<TopicsBean> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicsBean> topics) {
        this.topics = topics;
    }

    public int getSharecount() {
        return sharecount;
    }

    public void setSharecount(int sharecount) {
        this.sharecount = sharecount;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(int praisenum) {
        this.praisenum = praisenum;
    }

    public int getIsparised() {
        return isparised;
    }

    public void setIsparised(int isparised) {
        this.isparised = isparised;
    }

    /**
     * One topic: a numeric id and its display title.
     */
    public static class TopicsBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
