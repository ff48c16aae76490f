/*
 * JSON body recording an app launch: sn identifies the device, source holds the device and version
 * text, and userid links the launch to a user when set.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：记录打开APP（sn 设备标识，source 设备与版本）
 */

public class ReqAddOpenApp {
    private String sn;
    private String source;
    private String userid;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
