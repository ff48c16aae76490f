/*
 * JSON body reporting one usage session of the app: begin and end times as strings, the user id
 * and the device sn. The time format is whatever the caller writes; the class does no parsing and
 * no ordering check between the two times.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：记录使用APP时长
 */

public class ReqAddUseAppTime {
    private String begintime;
    private String endtime;
    private String userid;
    private String sn;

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

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
