package cmj.app_mine.util;

import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.SpUtil;
import app.baselibrary.util.TimeUtils;

/**
 * des：记录各消息页面的最后查看时间
 */


public class ActivityTimeRecorder {
    /**  记录各个的默认值 */
    public static void recordDefaultTimes() {

        //系统消息的 最后的时间(用于首页未读消息显示)
        if(!SpUtil.getInstance().contains("SystemMessageActivity")) {
            SpUtil.getInstance().put("SystemMessageActivity", TimeUtils.convertTime(LoginUtil.getInstance().getLoginData().getNowtime(), "yyyy-MM-dd HH:mm:ss"));
        }
        //用户获得评论消息的 最后的时间(用于首页未读消息显示)
        if(!SpUtil.getInstance().contains("UserCommentActivity")) {
            SpUtil.getInstance().put("UserCommentActivity", TimeUtils.convertTime(LoginUtil.getInstance().getLoginData().getNowtime(), "yyyy-MM-dd HH:mm:ss"));
        }
        //用户获得点赞消息的 最后的时间(用于首页未读消息显示)
        if(!SpUtil.getInstance().contains("UserSupportActivity")) {
            SpUtil.getInstance().put("UserSupportActivity", TimeUtils.convertTime(LoginUtil.getInstance().getLoginData().getNowtime(), "yyyy-MM-dd HH:mm:ss"));
        }
    }
}
