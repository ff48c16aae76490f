/*
 * Describes one government leader entry with id, name, avatar, introduction and current position,
 * and is Serializable so an instance can be written and restored whole.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;

public class GovernPersonListResult implements Serializable {

    //    governorid: 政府首长id
//    realname: 政府首长名称
//    hdimg: 政府首长头像
//    intro: 政府首长简介
//    nowposition: 政府首长现任职位

    private int governorid;
    private String realname;
    private String hdimg;
    private String intro;
    private String nowposition;

    public int getGovernorid() {
        return governorid;
    }

    public void setGovernorid(int governorid) {
        this.governorid = governorid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getHdimg() {
        return hdimg;
    }

    public void setHdimg(String hdimg) {
        this.hdimg = hdimg;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getNowposition() {
        return nowposition;
    }

    public void setNowposition(String nowposition) {
        this.nowposition = nowposition;
    }
}
