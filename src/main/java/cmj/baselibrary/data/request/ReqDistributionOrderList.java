package cmj.baselibrary.data.request;

/**
 * 类的功能：	分销-分销历史订单列表查询（b段用）
 * 文件名称：    distributionorderlist
 * 功能说明：    返回本人分销成功的列表或
 * •	请求（json）
 * {
 * SiteID ：公共参数（参考附录1）,10001验证用户时间戳，否则10001
 * Isarrival ：1 已经认证,2 未到账
 * Userid ：用户ID
 * }
 */

public class ReqDistributionOrderList extends ReqCommonTwo {

    public int getIsarrival() {
        return isarrival;
    }

    public void setIsarrival(int isarrival) {
        this.isarrival = isarrival;
    }

    /**
     * 1 and 2 are the only listed values; an unset field sends 0.
     */
    private int isarrival;
}
