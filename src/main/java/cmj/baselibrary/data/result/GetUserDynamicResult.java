/*
 * Holds one entry of a user's activity feed as plain fields with getters and setters, and is
 * Serializable so an instance can be written and restored whole with Java serialization. No method
 * derives or checks anything: ints left unset read as 0, and strings and the image list read as
 * null.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization needs every field's runtime value to be serializable, so the list given to
 * setShowimgs must be a serializable List implementation such as ArrayList.
 */
public class GetUserDynamicResult implements Serializable {
    private String aid;
    private String dowhat;
    private String dotime;
    private int conntype;
    private String connid;
    private String listid;
    private String listimg;
    private String title;
    private String bodys;
    private String replaybody;
    private int activestate;
    private int jointotal;
    private String activeurl;
    /**
     * Holds image addresses for the entry as whatever list the caller supplies.
     */
    private List<String> showimgs;

    public String getActiveurl() {
        return activeurl;
    }

    public void setActiveurl(String activeurl) {
        this.activeurl = activeurl;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getDowhat() {
        return dowhat;
    }

    public void setDowhat(String dowhat) {
        this.dowhat = dowhat;
    }

    public String getDotime() {
        return dotime;
    }

    public void setDotime(String dotime) {
        this.dotime = dotime;
    }

    public int getConntype() {
        return conntype;
    }

    public void setConntype(int conntype) {
        this.conntype = conntype;
    }

    public String getConnid() {
        return connid;
    }

    public void setConnid(String connid) {
        this.connid = connid;
    }

    public String getListid() {
        return listid;
    }

    public void setListid(String listid) {
        this.listid = listid;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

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

    public String getReplaybody() {
        return replaybody;
    }

    public void setReplaybody(String replaybody) {
        this.replaybody = replaybody;
    }

    public int getActivestate() {
        return activestate;
    }

    public void setActivestate(int activestate) {
        this.activestate = activestate;
    }

    public int getJointotal() {
        return jointotal;
    }

    public void setJointotal(int jointotal) {
        this.jointotal = jointotal;
    }

    public List<String> getShowimgs() {
        return showimgs;
    }

    /**
     * Stores the caller's list reference without copying it, so a later change made through either
     * reference is seen both by getShowimgs and by the caller.
     */
    public void setShowimgs(List<String> showimgs) {
        this.showimgs = showimgs;
    }


}
