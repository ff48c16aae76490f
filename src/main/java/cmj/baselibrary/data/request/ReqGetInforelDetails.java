package cmj.baselibrary.data.request;

/**
 * 类的功能：文件名称：getinforeldetails
 * 功能说明：获取版权详情
 * •	请求（json）
 * {
 * Id        ：ID
 * Picwidth  ： 【图片宽度,默认450】
 * Picheight ：【图片长度,默认300】
 * }
 */

public class ReqGetInforelDetails {
    public int id;
    /**
     * Both sizes start at 0; the 450 and 300 defaults above are not set here.
     */
    public int picheight;
    public int picwidth;
}
