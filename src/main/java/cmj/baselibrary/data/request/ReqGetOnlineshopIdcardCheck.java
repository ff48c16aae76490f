/*
 * Request holder for an ID card check, carrying a user id together with a site id.
 */
package cmj.baselibrary.data.request;

/**
 * 类的功能：文件名称：idcardcheck
 * 功能说明：检测身份证
 * •	请求（json）
 * {
 * Siteid : 默认为10022！
 * Userid
 * }
 */

public class ReqGetOnlineshopIdcardCheck {

    /**
     * Site id is fixed at "10022", the default named in the class comment, and there is no setter
     * to change it.
     */
    private String siteid = "10022";
    private String userid;


    public String getSiteid() {
        return siteid;
    }


    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
