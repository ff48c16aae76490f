package cmj.baselibrary.data.request;

/**
 * 类的功能：文件名称：getinforelweixinpayurl
 * 功能说明：获取预支付请求（微信）
 * •	请求（json）
 * {
 * InfoId ： 供求ID
 * Payprices: 价格（元）
 * Userid ：用户id
 * Source ：来源
 * }
 */

public class ReqGetInforelWeixinpayurl {
    public String infoid;
    public String payprices;
    public int userid;
    /**
     * No default, unlike classes that preset "Android"; null unless assigned.
     */
    public String source;
}
