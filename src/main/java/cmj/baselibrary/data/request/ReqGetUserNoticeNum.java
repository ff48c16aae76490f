package cmj.baselibrary.data.request;

/**
 * 类的功能：请求（json）
 * {
 * Userid ：用户ID
 * Notifylasttime   ：系统的最后请求时间
 * Commentlasttime  ：评论的最后请求时间
 * Supportlasttime  ：点赞的最后请求时间
 * Source ： 来源
 * }
 */

public class ReqGetUserNoticeNum {
    /**
     * The three last-request times are plain Strings; this class applies no format to them.
     */
    public String commentlasttime;
    public String notifylasttime;
    public String supportlasttime;
    public String userid;
    private String source="Android";

    public String getSource() {
        return source;
    }
}
