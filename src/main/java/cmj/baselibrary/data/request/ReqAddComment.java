package cmj.baselibrary.data.request;

/**
 * 类的功能：•	请求（json）····
 * {
 * Newsid ： 活动/新闻的ID
 * Albumid ：原声专辑的ID
 * Showid ：用户秀ID
 * Headid ：头条ID
 * Clueid ：供求ID
 * Comment ：评论内容
 * Userid ：用户ID
 * }
 */

public class ReqAddComment {
    public Object albumid;
    public Object clueid;
    public Object comment;
    public Object headid;
    public Object newsid;
    public String showid;
    public Object userid;
    /**
     * Fixed to "Android"; there is no setter, and the getter widens it to Object.
     */
    private String source="Android";

    public Object getSource() {
        return source;
    }
}
