package cmj.baselibrary.data.request;

/**
 * 类的功能：文件名称：getinforelalipayurl
 * 功能说明：获取预支付请求（支付宝）
 * •	请求（json）
 * {
 * InfoId ： 供求ID
 * Payprices: 价格（元）
 * Userid ：用户id
 * Source ：来源
 * }
 */

public class ReqGetInforelAlipayurl {
    public String infoid;
    public String payprices;
    public int userid;
    /**
     * No default here, so it is null unless assigned.
     */
    public String source;
}
