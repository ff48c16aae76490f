/*
 * Data holder for one live session row: ids, title, begin and end time text, type, model and state
 * ints, a total people count, banner, day and state text, and a scheme path. Each accessor reads
 * or writes one field with no checks. Compared with GetLiveDetailsResult, this form adds
 * totalpeople, istoday and schemepath but has no stream address, guest list or Parcelable support.
 */
package cmj.baselibrary.data.result;

/**
 * 获取直播列表
 */
public class GetLiveListResult {

    /**
     * liveid is a String, the same type as in GetLiveDetailsResult, so ids from the two compare
     * with equals without conversion.
     */
    private String liveid;
    private String title;
    private String begintime;
    private String endtime;
    private int livetype;
    private int livemodel;
    private int totalpeople;
    private String bannerimg;
    /**
     * Ints default to 0 and Strings to null when never set, so a caller cannot tell an absent
     * istoday or livestate from an explicit 0.
     */
    private int istoday;
    private int livestate;
    private String dayinfo;
    private String stateinfo;
    private String schemepath;

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getLivemodel() {
        return livemodel;
    }

    public void setLivemodel(int livemodel) {
        this.livemodel = livemodel;
    }

    public int getLivetype() {
        return livetype;
    }

    public void setLivetype(int livetype) {
        this.livetype = livetype;
    }

    public int getTotalpeople() {
        return totalpeople;
    }

    public void setTotalpeople(int totalpeople) {
        this.totalpeople = totalpeople;
    }

    public String getBannerimg() {
        return bannerimg;
    }

    public void setBannerimg(String bannerimg) {
        this.bannerimg = bannerimg;
    }

    public int getIstoday() {
        return istoday;
    }

    public void setIstoday(int istoday) {
        this.istoday = istoday;
    }

    public int getLivestate() {
        return livestate;
    }

    public void setLivestate(int livestate) {
        this.livestate = livestate;
    }

    public String getDayinfo() {
        return dayinfo;
    }

    public void setDayinfo(String dayinfo) {
        this.dayinfo = dayinfo;
    }

    public String getStateinfo() {
        return stateinfo;
    }

    public void setStateinfo(String stateinfo) {
        this.stateinfo = stateinfo;
    }

    public String getSchemepath() {
        return schemepath;
    }

    public void setSchemepath(String schemepath) {
        this.schemepath = schemepath;
    }
}
