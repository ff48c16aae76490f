/*
 * Builds each event endpoint by appending a fixed path to the host from RecTracker.channel. The
 * constants are package-private, so only classes in com.zenteto.client can use them.
 */
package com.zenteto.client;

/**
 * 服务地址，主机取自 RecTracker.channel
 */
public class ApiConfig {

    /**
     * Unless RecTracker.channel is a compile-time constant, it is read once when ApiConfig is
     * initialized. It must therefore hold the host before any endpoint here is first used; later
     * changes are not seen.
     */
    private static final String HOST = RecTracker.channel;

    static final String APP_INIT_URL = HOST + "/event/appinit";//启动
    static final String APP_CLOSE_URL = HOST + "/event/appclose";//关闭
    static final String COLUMN_CLICK_URL = HOST + "/event/columnclick";//栏目点击
    static final String ARTICLE_CLICK_URL = HOST + "/event/articleclick";//点击
    static final String ARTICLE_VIEW_URL = HOST + "/event/articleview";//阅读
    static final String ARTICLE_COMMENT_URL = HOST + "/event/articlecomment";//评论
    static final String ARTICLE_SHARE_URL = HOST + "/event/articleshare";//分享
    static final String ARTICLE_FAVORITE_URL = HOST + "/event/articlefavorite";//收藏
    static final String ARTICLE_RETURN_URL = HOST + "/event/articlereturn";//取消收藏
    static final String NO_FAV_ARTICLE_URL = HOST + "/event/nofavarticle";//不感兴趣
    static final String ARTICLE_LIKE_URL = HOST + "/event/articlelike";//点赞
    static final String REC_URL = HOST + "/event/rec";//推荐
    static final String REC_SHOW_URL = HOST + "/event/recshow";//推荐展示
    static final String ARTICLE_URL = HOST + "/data/manual/article";//上报文章数据
    static final String APP_STAT_URL = HOST + "/article/getKeywords";//获取关键词
    static final String REC_LIST_URL = HOST + "/event/getHistoryRecs";//历史推荐
    static final String url = HOST + "/event/batchcommit";//批量发送
}
