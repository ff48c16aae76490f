/*
 * Data holder for one discussion entry: six String fields and a List of image Strings, each behind
 * a getter and setter that store the reference as given. No field is derived from another and
 * nothing is trimmed or checked, so imgs stays null until set.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 分页获取讨论列表
 */
public class GetLiveDiscussResult {

    private String locke;
    private String userid;
    private String headimg;
    private String speakcontent;
    private String speaktime;
    private String speakid;
    /**
     * The list is held by reference, so later changes to the list passed in also show here, and
     * getImgs returns that same list.
     */
    private List<String> imgs;

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getSpeakid() {
        return speakid;
    }

    public void setSpeakid(String speakid) {
        this.speakid = speakid;
    }

    public String getSpeakcontent() {
        return speakcontent;
    }

    public void setSpeakcontent(String speakcontent) {
        this.speakcontent = speakcontent;
    }

    public String getSpeaktime() {
        return speaktime;
    }

    public void setSpeaktime(String speaktime) {
        this.speaktime = speaktime;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLocke() {
        return locke;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }


}
