/*
 * Describes one agency the user subscribes to: id, name, icon, subscriber count, a red-dot mode
 * and a list of its latest news items held in the nested MessagesinfoBean. The outer object only
 * stores the list. No method here decides whether the dot shows from isShowDot and the news times.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 我订阅的政务机构
 */
public class GetGovernInsUserListResult {
    private int agid;//机构id
    private String name;
    private String icon;
    private int ordernum;//订阅量
    /**
     * Because this is an int, an entry whose value was never set has 0, which puts it under the
     * time-based rule rather than hiding or forcing the dot.
     */
    private int isShowDot;//红点 0=按最新资讯时间判断 1=不显示 其他=显示
    private List<MessagesinfoBean> messagesinfo;//最新资讯

    public int getAgid() {
        return agid;
    }

    public void setAgid(int agid) {
        this.agid = agid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public int getIsShowDot() {
        return isShowDot;
    }

    public void setIsShowDot(int isShowDot) {
        this.isShowDot = isShowDot;
    }

    public List<MessagesinfoBean> getMessagesinfo() {
        return messagesinfo;
    }

    public void setMessagesinfo(List<MessagesinfoBean> messagesinfo) {
        this.messagesinfo = messagesinfo;
    }

    /**
     * One latest-news entry: a title and its publish time, kept as a string that is not parsed.
     */
    public static class MessagesinfoBean {
        private String title;
        private String times;//发布时间

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }
    }
}
