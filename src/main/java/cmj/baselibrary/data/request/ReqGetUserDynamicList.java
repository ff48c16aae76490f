package cmj.baselibrary.data.request;

/**
 * 类的功能：	•	请求（json）
 * {
 * ConnType ：【1 秀,2 原声专辑,3 头条,4 赠品,6 兑换券,7兑换券红包,8 心愿单】
 * Pagesize ：  [默认1，小于0返回空记录,0],()
 * Pageindex ：  [默认10]
 * Userid ：用户ID
 * Source ：来源
 * }
 */

public class ReqGetUserDynamicList extends ReqCommonOne {
    /**
     * Takes one of the listed types (1 to 8, no 5); the unset value 0 is none of them.
     */
    private int conntype;

    public int getConntype() {
        return conntype;
    }

    public void setConntype(int conntype) {
        this.conntype = conntype;
    }
}
