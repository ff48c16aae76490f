/*
 * Extends ReqCommonOne with a goods id for the comment list request. The id is typed as Object, so
 * any value can be passed.
 */
package cmj.baselibrary.data.request;

/**
 * 类的功能：商品详情、评论列表
 * •	请求（json）···
 * {
 * Goodsid ： 商品ID
 * pageIndex :
 * pageSize :
 */

public class ReqGetMallCommentListBean extends ReqCommonOne {
    private Object goodsid;

    public Object getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(Object goodsid) {
        this.goodsid = goodsid;
    }
}
