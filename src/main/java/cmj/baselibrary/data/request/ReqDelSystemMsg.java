package cmj.baselibrary.data.request;

/**
 * 类的功能：请求（json）
 * {
 * Ids ：所有id
 * Isdelall：是否是全部【1 全部，0 不是】
 * }
 */

public class ReqDelSystemMsg {
    public String ids;
    public String userid;
    /**
     * Defaults to 0, so only the listed ids are deleted unless set to 1.
     */
    public int isdelall=0;
}
