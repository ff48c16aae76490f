/*
 * Keeps a scroll offset for each news ID in its own preferences file through SpUtil, keyed by the
 * ID.
 */
package app.baselibrary.util;

import cmj.baselibrary.data.NewsReadPosition;

/**
 * 记住每篇新闻读到的位置，下次打开时恢复
 */
public class NewsReadPositionStore {
    private static final String SP_NAME = "news_read_position";

    public static NewsReadPosition load(String newsId) {
        // Checks contains first because getInt returns -1 for a missing key, and that -1 would
        // otherwise be restored as a position.
        if (newsId == null || !SpUtil.getInstance(SP_NAME).contains(newsId)) {
            return null;
        }
        return new NewsReadPosition(SpUtil.getInstance(SP_NAME).getInt(newsId), newsId);
    }

    public static void save(NewsReadPosition position) {
        if (position.getNewsId() != null) {
            SpUtil.getInstance(SP_NAME).put(position.getNewsId(), position.getScrollY());
        }
    }

    public static void remove(String newsId) {
        if (newsId != null) {
            SpUtil.getInstance(SP_NAME).remove(newsId);
        }
    }
}
