/*
 * Immutable pair of a news id and the scroll offset saved for it, read back to restore the reading
 * position.
 */
package cmj.baselibrary.data;

/**
 * 新闻详情的阅读位置：退出时列表滚过的距离，下次打开同一条新闻时恢复
 */
public class NewsReadPosition {
    private int scrollY;
    private String newsId;

    public NewsReadPosition(int scrollY, String newsId) {
        this.scrollY = scrollY;
        this.newsId = newsId;
    }

    public int getScrollY() {
        return scrollY;
    }

    public String getNewsId() {
        return newsId;
    }
}
