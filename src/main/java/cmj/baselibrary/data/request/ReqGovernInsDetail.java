/*
 * Request holder for one rights-protection institution's details. It pairs the int institution id,
 * which is 0 until set, with a String user id, which is null until set.
 */
package cmj.baselibrary.data.request;

/**
 * 类的功能：
 文件名称：allcaseinsdetails
 功能说明：维权机构详情
 •请求（json
 {Ayid  ： 机构ID
 Userid：用户 ID
 }
 */

public class ReqGovernInsDetail {
    private int ayid;
    private String userid;

    public int getAyid() {
        return ayid;
    }

    public void setAyid(int ayid) {
        this.ayid = ayid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
