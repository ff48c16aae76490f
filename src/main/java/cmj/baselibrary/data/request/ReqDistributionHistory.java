package cmj.baselibrary.data.request;

/**
 * 类的功能：	分销-获取可分销商品或提现记录（b段用）
 * 文件名称：    distributionhistory
 * 功能说明：    返回属于自己的分销商品列表或提现历史
 * 请求（json）
 * {
 * SiteID ：公共参数（参考附录1）,10001验证用户时间戳，否则10001
 * Stype ：参数1为分销商品，参数2为提现历史
 * Userid ：用户ID
 * }
 * Ret			返回结果【1 正常,2 无记录】
 * Msg      返回文字提示
 * Stype 		返回结果【1 正常,2 无记录】
 * Data         返回数据
 * Ishot  	是否热卖【1 是,2 否】
 * Sid       商品ID
 * Pic       商品图片
 * Pname     商品名称
 * Fxprices  分销比例
 */

public class ReqDistributionHistory extends ReqCommonTwo {

    public int getStype() {
        return stype;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    /**
     * 1 asks for distributable goods, 2 for withdrawal history; the unset value 0 is neither.
     */
    private int stype;

}
