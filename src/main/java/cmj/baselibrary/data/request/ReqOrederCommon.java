/*
 * Common request fields for mall orders. Order id and user id are settable, while site id and
 * source keep their fixed starting values.
 */
package cmj.baselibrary.data.request;

/**
 * 类的功能：请求（json）•	商城订单类的公共部分
 * {
 * 商家ID SiteID
 * 订单ID                    orderid
 * 用户ID Userid
 * Source ：来源
 * }
 */

public class ReqOrederCommon {
    private String orderid;
    /**
     * There is no setter for siteid or source, so every instance sends "10022" and "Android".
     */
    private String siteid="10022";
    private String source="Android";
    private String userid;

    public String getSource() {
        return source;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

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
