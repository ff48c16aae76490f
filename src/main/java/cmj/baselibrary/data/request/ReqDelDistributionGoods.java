package cmj.baselibrary.data.request;

/**
 * 类的功能：	分销-删除分销商品列表
 * •	请求（json）
 * {
 * SiteID ：公共参数（参考附录1）,10001验证用户时间戳，否则10001
 * Fxid : 分销的id
 * Userid ：用户ID
 * }
 */

public class ReqDelDistributionGoods extends ReqCommonTwo {

    /**
     * Id of the distribution entry to delete; null until setFxid is called.
     */
    private String fxid;


    public String getFxid() {
        return fxid;
    }

    public void setFxid(String fxid) {
        this.fxid = fxid;
    }
}
