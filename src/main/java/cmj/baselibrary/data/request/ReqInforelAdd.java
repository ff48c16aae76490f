/*
 * Plain data holder with public fields and no accessors, so callers assign each value directly
 * before sending.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：供求-发布信息（imgs 图片，逗号分隔；isneedpay 是否需要支付；otherattr 其他属性 JSON）
 */

public class ReqInforelAdd {
    public int userid;
    public int cid;
    public int scid;
    public int isneedpay;
    public String title;
    public String details;
    public String imgs;
    public String address;
    public String prices;
    public String otherattr;
}
