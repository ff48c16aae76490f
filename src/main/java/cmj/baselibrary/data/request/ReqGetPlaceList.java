package cmj.baselibrary.data.request;

/**
 * 类的功能：-商圈列表 🧿请求（json）
 * {
 * TopNum ：返回数据量 cateId
 * cateid = 100 无两级分类   cateid > 100 有两个级分类
 * SiteID ：公共参数（参考附录1）
 * }
 * 🧿返回（json）
 * {
 * Ret      ： 返回结果【1 正常,2 无记录】
 * msg        ： 返回文字提示
 * Data         ： 返回数据
 * Id             ： 商圈id Title ： 商圈名称
 */

public class ReqGetPlaceList {
    /**
     * 100 means no second-level classes, above 100 means two levels; an unset field sends 0.
     */
    private int cateid;
    /**
     * Kept as a String though it is a count.
     */
    private String topnum;
    private String source = "Android";

    public int getCateid() {
        return cateid;
    }

    public void setCateid(int cateid) {
        this.cateid = cateid;
    }

    public String getTopnum() {
        return topnum;
    }

    public void setTopnum(String topnum) {
        this.topnum = topnum;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
