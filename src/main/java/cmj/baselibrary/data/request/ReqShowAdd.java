/*
 * Mutable request for posting a show. All fields, including the topic id, are strings, unlike the
 * int topic id in the show list request.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：发布用户秀（images 图片，topicid 话题ID）
 */

public class ReqShowAdd {
    private String userid;
    private String details;
    /**
     * A single string, so several images must be packed into it by the caller.
     */
    private String images;
    private String topicid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }
}
