package cmj.baselibrary.data.request;

/**
 * 类的功能：文件名称：inforeladdreport
 * 功能说明：添加投诉
 * •	请求（json）
 * {
 * InfoId    ：投诉ID ReasonType ： 原因标志ID
 * Imgs ： 图片，逗号隔开
 * Notes ： 投诉产说（可为空）
 * Userid ： 用户ID
 * }
 */

public class ReqInforelAddReport {
    public int infoid;
    public int reasontype;
    /**
     * Image names comma-separated in one String; notes may be left empty.
     */
    public String imgs;
    public String notes;
    public int userid;
}
