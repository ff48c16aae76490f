/*
 * Holds one entry of the topic list: its id, title, image, lead text, discussion count, creator
 * name and add time. Implementing Serializable lets a whole instance go into a Bundle or Intent
 * extra, because every field is an int or a String. Each field has a plain getter and setter, and
 * no field is checked or derived.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;

/**
 * GetShowTopicList 话题
 */
public class GetShowTopicListResult implements Serializable {
    private int topicid;
    private String title;
    private String images;//话题图片
    private String details;//导语
    private int discusscount;//讨论数
    private String username;//创建人
    /**
     * Kept as the raw string, with no parsing or format check here.
     */
    private String addtime;

    public int getTopicid() {
        return topicid;
    }

    public void setTopicid(int topicid) {
        this.topicid = topicid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getDiscusscount() {
        return discusscount;
    }

    public void setDiscusscount(int discusscount) {
        this.discusscount = discusscount;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
