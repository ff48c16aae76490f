package cmj.baselibrary.data.request;

/**
 * 类的功能：文件名称：getinforelclasslist
 * 功能说明：获取信息分类列表
 * •	请求（json）
 * {
 * Hid    ： 0 为二级分类 否则一级分类
 * }
 */

public class ReqGetInforelClassList {
    /**
     * 0 requests second-level classes; any other value requests first-level ones.
     */
    public int hid;
}
