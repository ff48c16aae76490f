/*
 * One activity entry as returned by the server: a display name, image and state text, start and
 * end times, plus two separate jump targets, a native scheme path and a web URL.
 */
package cmj.baselibrary.data.result;

/**
 * GetActive 活动列表
 */
public class GetActiveResult {
    private String name;//活动名称
    private String img;//活动图片
    private String activestate;//活动状态文字
    /**
     * Times are kept as strings exactly as received; no parsing or ordering check happens here.
     */
    private String begintime;//开始时间
    private String endtime;//结束时间
    /**
     * Both targets are stored independently, and choosing between them is left to the caller.
     */
    private String schemepath;//原生跳转地址
    private String url;//网页地址

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getActivestate() {
        return activestate;
    }

    public void setActivestate(String activestate) {
        this.activestate = activestate;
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

    public String getSchemepath() {
        return schemepath;
    }

    public void setSchemepath(String schemepath) {
        this.schemepath = schemepath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
