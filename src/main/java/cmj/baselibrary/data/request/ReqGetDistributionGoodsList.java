package cmj.baselibrary.data.request;

/**
 * 类的功能：	分销-获取B段可分销列表
 * 文件名称：    distributiongoodslist
 * 功能说明：    返回所有分销商品列表
 * •	请求（json）
 * {
 * SiteID ：公共参数（参考附录1）,10001验证用户时间戳，否则10001
 * Userid ：用户ID
 * Searchkey : 搜索关键字
 * Cid : 分类ID
 * }
 * Data         返回数据
 * Ishot  	是否热卖【1 是,2 否】
 * Sid       商品ID
 * Pic       商品图片
 * Pname     商品名称
 * Fxprices  分销比例
 */

public class ReqGetDistributionGoodsList extends ReqCommonTwo {
    /**
     * Object, so callers may pass a number or a string; the runtime type decides how it is
     * encoded.
     */
    private Object cid;
    /**
     * Null when no keyword is set.
     */
    private String searchkey;



    public Object getCid() {
        return cid;
    }

    public void setCid(Object cid) {
        this.cid = cid;
    }

    public String getSearchkey() {
        return searchkey;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }
}
