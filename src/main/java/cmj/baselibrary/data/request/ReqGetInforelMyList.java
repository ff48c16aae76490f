package cmj.baselibrary.data.request;

/**
 * 类的功能：文件名称：getinforelmylist
 * 功能说明：获取我的版权
 * •	请求（json）
 * {
 * Userid(必传)  ： 用户ID
 * Pageindex     ：  <=0返回全部
 * Pagesize    ：
 * State ：      <0 为全部 否则为状态[state]
 * Isdel ： 【是否删除,默认1】
 * }
 */

public class ReqGetInforelMyList {
    public int userid;
    /**
     * Left at 0, this asks for all records, since values of 0 or below return everything.
     */
    public int pageindex;
    public int pagesize;
    public int state;
    public int isdel;
}
