/*
 * Request holder for adding user feedback. It carries the user id, feedback text, email, images,
 * device and client version. Each is a String with its own getter and setter, and none is
 * validated or given a default, so an unset field stays null.
 */
package cmj.baselibrary.data.request;

/**
 * 类的功能：	文件名称：adduserfeedback
 * 功能说明：	添加用户反馈
 * •	请求（json）
 * {
 * Userid ：用户ID
 * Userfeedback ：用户反馈
 * Useremail ：用户邮箱
 * Images ：反馈图片
 * Devive ：反馈设备
 * Clientver ：客户端版本号
 * }
 */

public class ReqFeedback {
    private String userid;
    private String userfeedback;
    private String useremail;
    /**
     * Holds the feedback images from the class comment as a single String.
     */
    private String images;
    /**
     * getDevive and setDevive use this same spelling, and the class comment lists the key the same
     * way.
     */
    private String devive;
    private String clientver;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserfeedback() {
        return userfeedback;
    }

    public void setUserfeedback(String userfeedback) {
        this.userfeedback = userfeedback;
    }

    public String getUseremail() {
        return useremail;
    }

    public void setUseremail(String useremail) {
        this.useremail = useremail;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getDevive() {
        return devive;
    }

    public void setDevive(String devive) {
        this.devive = devive;
    }

    public String getClientver() {
        return clientver;
    }

    public void setClientver(String clientver) {
        this.clientver = clientver;
    }
}
