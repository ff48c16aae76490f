package cmj.baselibrary.data.request;

/**
 * 类的功能：请求（json）
 * {
 * Userid ：用户id
 * }
 */

public class ReqGetInforelMyStatic {
    /**
     * Numeric id here, unlike the String user ids in most other requests.
     */
    public int userid;
}
