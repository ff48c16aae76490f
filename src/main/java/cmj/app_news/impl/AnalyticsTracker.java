/*
 * Sends article view, comment, like, share and click events to a shared RecTracker client, each
 * tagged with the current user id. Every track method gets the client through client(), which
 * builds it lazily and only once RecTracker.context is set. Calls made before that point send
 * nothing. Null names and ids are replaced by empty strings before sending, so the client never
 * receives null text.
 */
package cmj.app_news.impl;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zenteto.client.RecTracker;

import cmj.baselibrary.common.BaseApplication;

/**
 * Logging hooks; all of them are currently no-ops.
 */
public class AnalyticsTracker {

    /**
     * Shared by all track methods. It is assigned only inside the synchronized client(), and only
     * while it is still null.
     */
    @SuppressLint("StaticFieldLeak")
    private static RecTracker sClient;
    /**
     * Copied into RecTracker.appKey just before the client is constructed.
     */
    private static final String SOURCE_ID = "YOUR_SOURCE_ID";

    public static void init(Context context) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }

    public static void logWarning(String tag, String msg) {
    }

    public static void logError(String tag, String msg) {
    }

    public static void logVerbose(String tag, String msg) {
    }

    /**
     * 阅读（文章、图集、直播）
     */
    public static void trackView(String cname, String aid) {
        RecTracker client = client();
        if (client != null) {
            client.sendArticleView(uid(), text(cname), text(aid), "");
        }
    }

    /**
     * 页面浏览（视频详情），同阅读
     */
    public static void trackPage(String cname, String aid) {
        trackView(cname, aid);
    }

    public static void trackComment(String cname, String aid) {
        RecTracker client = client();
        if (client != null) {
            client.sendArticleComment(uid(), text(cname), text(aid), "");
        }
    }

    /**
     * 点赞
     */
    public static void trackSupport(String cname, String aid) {
        RecTracker client = client();
        if (client != null) {
            client.sendArticleLike(uid(), text(cname), text(aid), "");
        }
    }

    public static void trackShare(String cname, String aid) {
        RecTracker client = client();
        if (client != null) {
            client.sendArticleShare(uid(), text(cname), text(aid), "");
        }
    }

    /**
     * 专题里的新闻点击
     */
    public static void onNewsItemClick(String cname, String aid) {
        RecTracker client = client();
        if (client != null) {
            // Click events take three trailing empty strings, while the other send calls take one.
            client.sendArticleClick(uid(), text(cname), text(aid), "", "", "");
        }
    }

    /**
     * 用户同意协议、第三方SDK初始化（RecTracker.context、channel）后才建客户端，否则不统计
     */
    private static synchronized RecTracker client() {
        // A client that already exists is reused. While RecTracker.context is null, no client is
        // built and null is returned, so every caller skips its send. appKey is set before
        // construction so the new client picks it up.
        if (sClient == null && RecTracker.context != null) {
            RecTracker.appKey = SOURCE_ID;
            sClient = new RecTracker();
        }
        return sClient;
    }

    private static String uid() {
        BaseApplication app = BaseApplication.getInstance();
        // Returns "" when there is no BaseApplication instance or its user id is null, so events
        // are still sent with an empty uid.
        return app == null ? "" : text(app.getUserId());
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
