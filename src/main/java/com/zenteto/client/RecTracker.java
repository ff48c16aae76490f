/*
 * Public entry point that reports app and item events and requests recommendation results. appKey,
 * interval and context are static and must be set before construction. The interval decides how an
 * event is delivered. If it is empty, null or "0", the event is built by RequestBuilder and posted
 * at once through HttpSender to its ApiConfig URL, and the server's reply is returned. Any other
 * value stores the event as a row in EventDatabase and returns the insert result as a string; in
 * that case sendAppInit starts a scheduler that calls EventUploader.uploadEvents every interval
 * milliseconds, and sendAppClose stops it and uploads once more. sendRecList, sendRecommend and
 * sendAppStat always post directly, whatever the interval.
 */
package com.zenteto.client;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import junit.framework.Assert;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RecTracker {

    /**
     * Must be non-null before construction. It is passed as the key to every post except those in
     * sendRecList and sendAppStat, which pass their cid argument instead.
     */
    public static String appKey;
    public static String channel;
    /**
     * Milliseconds as a string. sendAppInit parses it with Integer.valueOf, so a non-numeric value
     * other than "" throws NumberFormatException there.
     */
    public static String interval;
    /**
     * Static, so every RecTracker shares it with the database, the request builder, the sender and
     * the uploader.
     */
    public static Context context;
    private static final String LOG_TAG = "REC";

    /**
     * Created by sendAppInit in stored mode and shut down by sendAppClose; it is held per
     * instance, not shared.
     */
    ScheduledExecutorService scheduler;

    /**
     * Opened in the constructor. Each stored-mode method reopens it before its insert and closes
     * it afterwards.
     */
    private EventDatabase store;

    /**
     * Assert throws AssertionFailedError when appKey is null, so appKey has to be set first. The
     * database is opened here using whatever static context is set at this moment.
     */
    public RecTracker() {
        Assert.assertNotNull(appKey);
        if (store == null) {
            store = new EventDatabase(context);
        }
        store.open();
    }


    /**
     * Runs on the scheduler thread every interval and uploads whatever events are stored at that
     * time.
     */
    Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            EventUploader.uploadEvents(context);
        }
    };

    /**
     * 应用初始化
     *
     * @param storeId 存储id
     * @return 服务器返回结果
     */
    public String sendAppInit(String storeId, String cat1, String cat2) {

        // 2、定时器，间隔 interval 毫秒
        if ("".equals(interval) || interval == null || "0".equals(interval)) {
            // 实时发送
        } else {
            // 定时发送
            int time = Integer.valueOf(interval);
            // A negative interval skips the scheduler, yet the event below is still stored,
            // because only "", null and "0" select immediate sending.
            if (time > 0) {
                // Makes a new scheduler after sendAppClose has shut the previous one down, so an
                // app can be closed and initialised again.
                if (scheduler == null || scheduler.isShutdown()) {
                    scheduler = Executors.newSingleThreadScheduledExecutor();
                }
                // The first upload runs one interval after this call. Each call adds another
                // periodic task while the scheduler is running, so two sendAppInit calls without a
                // sendAppClose in between give two uploads per period.
                scheduler.scheduleAtFixedRate(flushTask, time, time, TimeUnit.MILLISECONDS);
            }
        }

        // 3、正常上报事件
        String result = "";
        // Milliseconds since the epoch, taken once here and used both in the request and in the
        // stored row.
        long time = System.currentTimeMillis();
        String timestamp = String.valueOf(time);
        if ("".equals(interval) || interval == null || "0".equals(interval)) {
            // 3.2 实时突发
            RequestBuilder requestBuilder = new RequestBuilder();

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Only non-empty values become parameters. A null argument is not equal to "", so it
            // is added as a pair with a null value.
            if (!"".equals(storeId)) {
                params.add(new BasicNameValuePair("uid", storeId));
            }
            if (!"".equals(cat1)) {
                params.add(new BasicNameValuePair("v", cat1));
            }
            if (!"".equals(cat2)) {
                params.add(new BasicNameValuePair("mainVersion", cat2));
            }
            // The event name and timestamp go to the builder together with the optional
            // parameters, and its result is what gets posted.
            List<NameValuePair> valuePairs = requestBuilder.build(context,
                    "appinit", timestamp, params);
            HttpSender httpPost = new HttpSender();
            result = httpPost.post(context, valuePairs, ApiConfig.APP_INIT_URL, appKey);

        } else {
            // 记录应用启动事件
            store.open();
            // insert takes positional columns. Here storeId, cat1 and cat2 fill the second to
            // fourth slots and the timestamp the thirteenth. The returned value is stringified as
            // this method's result.
            result = String.valueOf(store.insert("appinit", storeId, cat1, cat2, "", "", "", "", "", "", "", "", timestamp, "", "", "", ""));
            store.close();
        }
        return result;

    }

    /**
     * 退出发送数据
     *
     * @param storeId
     * @return
     */
    public String sendAppClose(String storeId) {

        String result = "";
        // 发送close消息
        long time = System.currentTimeMillis();
        String timestamp = String.valueOf(time);
        // In immediate mode the close event carries only the uid besides what RequestBuilder adds.
        if ("".equals(interval) || interval == null || "0".equals(interval)) {
            // 3.2 实时发送
            RequestBuilder requestBuilder = new RequestBuilder();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            if (!"".equals(storeId)) {
                params.add(new BasicNameValuePair("uid", storeId));
            }
            List<NameValuePair> valuePairs = requestBuilder.build(context,
                    "appclose", timestamp, params);
            HttpSender httpPost = new HttpSender();
            result = httpPost.post(context, valuePairs, ApiConfig.APP_CLOSE_URL, appKey);
        } else {
            // 1、记录应用关闭事件
            store.open();
            // The insert result is not kept, so in stored mode this method returns "".
            store.insert("appclose", storeId, "", "", "", "", "", "", "", "", "", "", timestamp, "", "", "", "");
            store.close();
        }

        // 2、关闭定时任务
        if (scheduler != null) {
            // Stops further scheduled uploads. A null check is needed because the scheduler only
            // exists after sendAppInit ran in stored mode.
            scheduler.shutdown();
        }

        // 3、立即执行一次上传
        EventUploader.uploadEvents(context);

        // The upload above runs in both modes, so rows stored before the close, including the
        // close event itself, are handed to EventUploader now instead of at the next tick.
        return result;
    }


    /**
     * @param storeId storeId
     * @param cid     类目ID
     * @param logid   日志ID
     * @return 云端返回结果
     */
    public String sendColumnClick(String storeId, String cid, String logid) {
        // Sends the column id under "cname" and the log id under "separator". In stored mode they
        // go to the fifth and sixteenth insert slots.
        String result = "";
        long time = System.currentTimeMillis();
        String timestamp = String.valueOf(time);

        // 2、记录数据
        if ("".equals(interval) || interval == null || "0".equals(interval)) {
            // 2.1实时突发
            RequestBuilder requestBuilder = new RequestBuilder();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            if (!"".equals(storeId)) {
                params.add(new BasicNameValuePair("uid", storeId));
            }
            if (!"".equals(cid)) {
                params.add(new BasicNameValuePair("cname", cid));
            }
            if (!"".equals(logid)) {
                params.add(new BasicNameValuePair("separator", logid));
            }
            List<NameValuePair> valuePairs = requestBuilder.build(context,
                    "columnclick", timestamp, params);
            HttpSender httpPost = new HttpSender();
            result = httpPost.post(context, valuePairs, ApiConfig.COLUMN_CLICK_URL, appKey);

        } else {
            // 3.2 定时发送
            store.open();
            // 1、记录本条数据
            result = String.valueOf(store.insert("columnclick", storeId, "", "", cid, "", "", "", "", "", "", "", timestamp, "", "", logid, ""));
            // Result is the stringified insert return value, not a server reply.
            store.close();
        }
        return result;
    }


    /**
     * 统计点击
     * @param storeId 经营者id
     * @param cid     类目id
     * @param aid     商品id
     * @param bid     业务id
     * @param algrithName     算法名称，如果算法名称为空请填空字符串
     * @param logid   日志ID
     * @return http请求返回结果
     */
    public String sendArticleClick(String storeId, String cid, String aid, String bid, String algrithName, String logid) {
        // Same pattern as the other click and view events. Here aid, bid and the algorithm name
        // (sent as "rt") are also included, and they fill insert slots six, seven and eight in
        // stored mode.
        String result = "";
        long time = System.currentTimeMillis();
        String timestamp = String.valueOf(time);

        if ("".equals(interval) || interval == null || "0".equals(interval)) {
            //2日志记录
            //2.1点击数据记录
            //2.1.1实时请求

            RequestBuilder requestBuilder = new RequestBuilder();

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            if (!"".equals(storeId)) {
                params.add(new BasicNameValuePair("uid", storeId));
            }
            if (!"".equals(cid)) {
                params.add(new BasicNameValuePair("cname", cid));
            }
            if (!"".equals(aid)) {
                params.add(new BasicNameValuePair("aid", aid));
            }
            if (!"".equals(bid)) {
                params.add(new BasicNameValuePair("bid", bid));
            }
            if (!"".equals(algrithName)) {
                params.add(new BasicNameValuePair("rt", algrithName));
            }
            if (!"".equals(logid)) {
                params.add(new BasicNameValuePair("separator", logid));
            }
            List<NameValuePair> valuePairs = requestBuilder.build(context,
                    "articleclick", timestamp, params);
            HttpSender httpPost = new HttpSender();
            result = httpPost.post(context, valuePairs, ApiConfig.ARTICLE_CLICK_URL, appKey);

        } else {
            //2.1.2定时请求
            //先存入本地数据库，由另外的线程去发送
            store.open();
            // 1.1记录本条数据
            result = String.valueOf(store.insert("articleclick", storeId, "", "", cid, aid, bid, algrithName, "", "", "", "", timestamp, "", "", logid, ""));
            // Storing and closing the database here leaves delivery to the scheduled or closing
            // upload.
            store.close();
        }
        return result;
    }


    /**
     * 统计商品浏览情形
     *
     * @param storeId 经营者id
     * @param cid     类目id
     * @param aid     商品id
     * @param logid   日志ID
     * @return http请求返回结果
     */
    public String sendArticleView(String storeId, String cid, String aid, String logid) {
        // Same parameters as the comment, share, favorite, return and like methods: uid, cname,
        // aid and separator. Only the event name and target URL differ.
        String result = "";
        long time = System.currentTimeMillis();
        String timestamp = String.valueOf(time);

        if ("".equals(interval) || interval == null || "0".equals(interval)) {
            //2日志记录
            //2.1.1实时请求
            RequestBuilder requestBuilder = new RequestBuilder();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            if (!"".equals(storeId)) {
                params.add(new BasicNameValuePair("uid", storeId));
            }
            if (!"".equals(cid)) {
                params.add(new BasicNameValuePair("cname", cid));
            }
            if (!"".equals(aid)) {
                params.add(new BasicNameValuePair("aid", aid));
            }
            if (!"".equals(logid)) {
                params.add(new BasicNameValuePair("separator", logid));
            }
            List<NameValuePair> valuePairs = requestBuilder.build(context,
                    "articleview", timestamp, params);
            HttpSender httpPost = new HttpSender();
            result = httpPost.post(context, valuePairs, ApiConfig.ARTICLE_VIEW_URL, appKey);

        } else {
            //2.1.2定时请求
            store.open();// 1.1记录本条数据
            // cid and aid fill slots five and six, and logid slot sixteen, the same layout the
            // other item events use.
            result = String.valueOf(store.insert("articleview", storeId, "", "", cid, aid, "", "", "", "", "", "", timestamp, "", "", logid, ""));
            store.close();
        }

        return result;

    }


    /**
     * 统计评论
     * @param storeId 经营者id
     * @param cid     类目id
     * @param aid     商品id
     * @param logid   日志ID
     * @return http请求返回结果
     */
    public String sendArticleComment(String storeId, String cid, String aid, String logid) {
        // Identical in shape to sendArticleView, but reported under the name "articlecomment" to
        // the comment URL.
        String result = "";
        long time = System.currentTimeMillis();
        String timestamp = String.valueOf(time);

        if ("".equals(interval) || interval == null || "0".equals(interval)) {
            //2日志记录
            //2.1.1实时请求
            RequestBuilder requestBuilder = new RequestBuilder();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            if (!"".equals(storeId)) {
                params.add(new BasicNameValuePair("uid", storeId));
            }
            if (!"".equals(cid)) {
                params.add(new BasicNameValuePair("cname", cid));
            }
            if (!"".equals(aid)) {
                params.add(new BasicNameValuePair("aid", aid));
            }
            if (!"".equals(logid)) {
                params.add(new BasicNameValuePair("separator", logid));
            }
            List<NameValuePair> valuePairs = requestBuilder.build(context,
                    "articlecomment", timestamp, params);
            HttpSender httpPost = new HttpSender();
            result = httpPost.post(context, valuePairs, ApiConfig.ARTICLE_COMMENT_URL, appKey);

        } else {
            //2.1.2定时请求
            store.open();// 1.1记录本条数据
            result = String.valueOf(store.insert("articlecomment", storeId, "", "", cid, aid, "", "", "", "", "", "", timestamp, "", "", logid, ""));
            store.close();
        }

        return result;
    }

    /**
     * 统计商品被分享
     * @param storeId 经营者id
     * @param cid     类目id
     * @param aid     商品id
     * @param logid   日志ID
     * @return http请求返回结果
     */
    public String sendArticleShare(String storeId, String cid, String aid, String logid) {
        // Identical in shape to sendArticleView, but reported under the name "articleshare" to the
        // share URL.
        String result = "";
        long time = System.currentTimeMillis();
        String timestamp = String.valueOf(time);

        if ("".equals(interval) || interval == null || "0".equals(interval)) {
            //2日志记录
            //2.1.1实时请求
            RequestBuilder requestBuilder = new RequestBuilder();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            if (!"".equals(storeId)) {
                params.add(new BasicNameValuePair("uid", storeId));
            }
            if (!"".equals(cid)) {
                params.add(new BasicNameValuePair("cname", cid));
            }
            if (!"".equals(aid)) {
                params.add(new BasicNameValuePair("aid", aid));
            }
            if (!"".equals(logid)) {
                params.add(new BasicNameValuePair("separator", logid));
            }
            List<NameValuePair> valuePairs = requestBuilder.build(context,
                    "articleshare", timestamp, params);
            HttpSender httpPost = new HttpSender();
            result = httpPost.post(context, valuePairs, ApiConfig.ARTICLE_SHARE_URL, appKey);

        } else {
            //2.1.2定时请求
            store.open();// 1.1记录本条数据
            result = String.valueOf(store.insert("articleshare", storeId, "", "", cid, aid, "", "", "", "", "", "", timestamp, "", "", logid, ""));
            store.close();
        }

        return result;

    }

    /**
     * 统计商品被收藏
     * @param storeId 经营者id
     * @param cid     类目id
     * @param aid     商品id
     * @param logid   日志ID
     * @return http请求返回结果
     */
    public String sendArticleFavorite(String storeId, String cid, String aid, String logid) {
        // Identical in shape to sendArticleView, but reported under the name "articlefavorite" to
        // the favorite URL.
        String result = "";
        long time = System.currentTimeMillis();
        String timestamp = String.valueOf(time);

        if ("".equals(interval) || interval == null || "0".equals(interval)) {
            //2.1.1实时请求
            RequestBuilder requestBuilder = new RequestBuilder();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            if (!"".equals(storeId)) {
                params.add(new BasicNameValuePair("uid", storeId));
            }
            if (!"".equals(cid)) {
                params.add(new BasicNameValuePair("cname", cid));
            }
            if (!"".equals(aid)) {
                params.add(new BasicNameValuePair("aid", aid));
            }
            if (!"".equals(logid)) {
                params.add(new BasicNameValuePair("separator", logid));
            }
            List<NameValuePair> valuePairs = requestBuilder.build(context,
                    "articlefavorite", timestamp, params);
            HttpSender httpPost = new HttpSender();
            result = httpPost.post(context, valuePairs, ApiConfig.ARTICLE_FAVORITE_URL, appKey);

        } else {
            //2.1.2定时请求
            store.open();// 1.1记录本条数据
            result = String.valueOf(store.insert("articlefavorite", storeId, "", "", cid, aid, "", "", "", "", "", "", timestamp, "", "", logid, ""));
            store.close();
        }

        return result;
    }

    /**
     * 统计商品页返回
     * @param storeId 经营者id
     * @param cid     类目id
     * @param aid     商品id
     * @param logid   日志ID
     * @return http请求返回结果
     */
    public String sendArticleReturn(String storeId, String cid, String aid, String logid) {
        // Identical in shape to sendArticleView, but reported under the name "articlereturn" to
        // the return URL.
        String result = "";
        long time = System.currentTimeMillis();
        String timestamp = String.valueOf(time);

        if ("".equals(interval) || interval == null || "0".equals(interval)) {
            //2.1.1实时请求
            RequestBuilder requestBuilder = new RequestBuilder();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            if (!"".equals(storeId)) {
                params.add(new BasicNameValuePair("uid", storeId));
            }
            if (!"".equals(cid)) {
                params.add(new BasicNameValuePair("cname", cid));
            }
            if (!"".equals(aid)) {
                params.add(new BasicNameValuePair("aid", aid));
            }
            if (!"".equals(logid)) {
                params.add(new BasicNameValuePair("separator", logid));
            }
            List<NameValuePair> valuePairs = requestBuilder.build(context,
                    "articlereturn", timestamp, params);
            HttpSender httpPost = new HttpSender();
            result = httpPost.post(context, valuePairs, ApiConfig.ARTICLE_RETURN_URL, appKey);

        } else {
            //2.1.2定时请求
            store.open();// 1.1记录本条数据
            result = String.valueOf(store.insert("articlereturn", storeId, "", "", cid, aid, "", "", "", "", "", "", timestamp, "", "", logid, ""));
            store.close();
        }

        return result;
    }

    /**
     * 统计不感兴趣的商品
     * @param storeId  经营者id
     * @param aid      商品id
     * @param bid      业务id
     * @param keywords 关键词
     * @return http请求返回结果
     */
    public String sendNoFavArticle(String storeId, String aid, String bid, String keywords) {
        // Unlike the item events, this one has no category or log id; it adds bid and keywords
        // instead. In stored mode keywords goes to the fifteenth insert slot.
        String result = "";
        long time = System.currentTimeMillis();
        String timestamp = String.valueOf(time);

        if ("".equals(interval) || interval == null || "0".equals(interval)) {
            //2.1.1实时请求
            RequestBuilder requestBuilder = new RequestBuilder();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            if (!"".equals(storeId)) {
                params.add(new BasicNameValuePair("uid", storeId));
            }
            if (!"".equals(aid)) {
                params.add(new BasicNameValuePair("aid", aid));
            }
            if (!"".equals(bid)) {
                params.add(new BasicNameValuePair("bid", bid));
            }
            if (!"".equals(keywords)) {
                params.add(new BasicNameValuePair("keywords", keywords));
            }
            List<NameValuePair> valuePairs = requestBuilder.build(context,
                    "nofavarticle", timestamp, params);
            HttpSender httpPost = new HttpSender();
            result = httpPost.post(context, valuePairs, ApiConfig.NO_FAV_ARTICLE_URL, appKey);

        } else {
            //2.1.2定时请求
            store.open();// 1.1记录本条数据
            result = String.valueOf(store.insert("nofavarticle", storeId, "", "", "", aid, bid, "", "", "", "", "", timestamp, "", keywords, "", ""));
            store.close();
        }

        return result;
    }

    /**
     * 统计商品被点赞
     * @param storeId 经营者id
     * @param cid     类目id
     * @param aid     商品id
     * @param logid   日志ID
     * @return http请求返回结果
     */
    public String sendArticleLike(String storeId, String cid, String aid, String logid) {
        // Identical in shape to sendArticleView, but reported under the name "articlelike" to the
        // like URL.
        String result = "";
        long time = System.currentTimeMillis();
        String timestamp = String.valueOf(time);

        if ("".equals(interval) || interval == null || "0".equals(interval)) {
            //2.1.1实时请求
            RequestBuilder requestBuilder = new RequestBuilder();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            if (!"".equals(storeId)) {
                params.add(new BasicNameValuePair("uid", storeId));
            }
            if (!"".equals(cid)) {
                params.add(new BasicNameValuePair("cname", cid));
            }
            if (!"".equals(aid)) {
                params.add(new BasicNameValuePair("aid", aid));
            }
            if (!"".equals(logid)) {
                params.add(new BasicNameValuePair("separator", logid));
            }
            List<NameValuePair> valuePairs = requestBuilder.build(context,
                    "articlelike", timestamp, params);
            HttpSender httpPost = new HttpSender();
            result = httpPost.post(context, valuePairs, ApiConfig.ARTICLE_LIKE_URL, appKey);

        } else {
            //2.1.2定时请求
            store.open();// 1.1记录本条数据
            result = String.valueOf(store.insert("articlelike", storeId, "", "", cid, aid, "", "", "", "", "", "", timestamp, "", "", logid, ""));
            store.close();
        }

        return result;
    }


    /**
     * @param cid   应用id（appid）
     * @param start 开始索引编号
     * @param count 返回结果范围
     * @return json对象的字符串格式
     */
    public String sendRecList(String cid, String start, String count) {

        // Skips RequestBuilder and posts the appid, paging values and device id directly, using
        // cid as the key in place of appKey.
        String oldtime = String.valueOf(System.currentTimeMillis());
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (!"".equals(cid)) {
            params.add(new BasicNameValuePair("appid", cid));
        }
        if (!"".equals(start)) {
            params.add(new BasicNameValuePair("start", start));
        }
        if (!"".equals(count)) {
            params.add(new BasicNameValuePair("count", count));
        }
        // Needs the static context, or an existing DeviceInfo, so that an instance is returned
        // here.
        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
        String deviceId = deviceInfo.deviceId;
        params.add(new BasicNameValuePair("dev", deviceId));

        HttpSender httpPost = new HttpSender();
        String result = httpPost.post(context, params, ApiConfig.REC_LIST_URL, cid);

        long time2 = System.currentTimeMillis();
        // Elapsed seconds for the log line; for example, 1234 ms gives 1.234.
        float time3 = (time2 - Long.valueOf(oldtime)) / 1000f;

        Log.i(LOG_TAG, "实时发送请求,返回结果:" + result + ";appid=" + cid + ";start=" + start + ";count=" + count + ";"
                + "\n执行时间:" + time3 + "秒");

        return result;
    }


    /**
     * @param storeId     经营者id
     * @param cid         类目id
     * @param aid         商品id
     * @param bid         业务id
     * @param algrithName rule_view 参数，为空时发送 "false"
     * @param upparams    param_view 参数，为空时发送 "false"
     * @param row         row 参数
     * @param rule        rule 参数
     * @param attrs       attrs 参数
     * @param separator   separator 参数，仅在 attrs 非空时发送
     * @param debug       是否调试
     * @return json对象的字符串格式
     */
    public String sendRecommend(String storeId, String cid, String aid, String bid, String algrithName, String upparams,
                                String row, String rule, String attrs, String separator, boolean debug) {
        // rule_view, param_view and debug are always sent, with "false" standing in for an empty
        // rule_view or param_view. separator is added only when attrs is non-empty, whatever
        // separator holds.
        String result = "";
        long time = System.currentTimeMillis();
        String timestamp = String.valueOf(time);
        // Second clock read, used only for the elapsed time in the log.
        String oldtime = String.valueOf(System.currentTimeMillis());
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (!"".equals(storeId)) {
            params.add(new BasicNameValuePair("uid", storeId));
        }
        if (!"".equals(aid)) {
            params.add(new BasicNameValuePair("aid", aid));
        }
        if (!"".equals(bid)) {
            params.add(new BasicNameValuePair("bid", bid));
        }
        if (!"".equals(cid)) {
            params.add(new BasicNameValuePair("cname", cid));
        }
        if (!"".equals(rule)) {
            params.add(new BasicNameValuePair("rule", rule));
        }

        if ("".equals(algrithName)) {
            algrithName = "false";
        }
        params.add(new BasicNameValuePair("rule_view", algrithName));

        if ("".equals(upparams)) {
            upparams = "false";
        }
        params.add(new BasicNameValuePair("param_view", upparams));

        if (!"".equals(row)) {
            params.add(new BasicNameValuePair("row", row));
        }


        if (!"".equals(attrs)) {
            params.add(new BasicNameValuePair("attrs", attrs));
        }
        if (!"".equals(attrs)) {
            params.add(new BasicNameValuePair("separator", separator));
        }

        // The boolean becomes "true" or "false".
        params.add(new BasicNameValuePair("debug", "" + debug));


        RequestBuilder requestBuilder = new RequestBuilder();
        List<NameValuePair> valuePairs = requestBuilder.build(context,
                "rec", timestamp, params);
        HttpSender httpPost = new HttpSender();
        result = httpPost.post(context, valuePairs, ApiConfig.REC_URL, appKey);
        long time2 = System.currentTimeMillis();
        float time3 = (time2 - Long.valueOf(oldtime)) / 1000f;
        Log.i(LOG_TAG, "实时发送请求,返回结果:" + result + ";cname=" + cid
                + ";aid=" + aid + ";bid=" + bid
                + ";rule_view=" + algrithName
                + ";param_view=" + upparams
                + ";row=" + row
                + ";rule" + rule
                + ";attrs" + attrs
                + ";separator" + separator
                + "\n执行时间:" + time3 + "秒");
        return result;
    }


    /**
     * @param cid   应用id（appid）
     * @param aid   商品id
     * @param debug 是否调试
     * @return 服务器返回结果
     */
    public String sendAppStat(String cid, String aid, boolean debug) {
        // Posts without RequestBuilder, using cid as the key. debug is added only when true, and
        // "t" carries the request start time in milliseconds.
        String result = "";
        String oldtime = String.valueOf(System.currentTimeMillis());
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (!"".equals(cid)) {
            params.add(new BasicNameValuePair("appid", cid));
        }
        if (!"".equals(aid)) {
            params.add(new BasicNameValuePair("aid", aid));
        }
        if (debug) {
            params.add(new BasicNameValuePair("debug", String.valueOf(debug)));
        }
        params.add(new BasicNameValuePair("t", oldtime));
        HttpSender httpPost = new HttpSender();
        result = httpPost.post(context, params, ApiConfig.APP_STAT_URL, cid);
        long time2 = System.currentTimeMillis();
        // For example, a start of 1000 and an end of 1500 ms give 0.5 seconds in the log.
        float time3 = (time2 - Long.valueOf(oldtime)) / 1000f;
        Log.i(LOG_TAG, "实时发送请求,返回结果:" + result + ";appid=" + cid + ";aid=" + aid + ";debug=" + debug + ";"
                + "\n执行时间:" + time3 + "秒");
        return result;

    }

    /**
     * @param storeId     经营者id
     * @param cid         类目id
     * @param aid         商品id
     * @param bid         业务id
     * @param row         row 参数
     * @param algrithName 算法分类（rtype）
     * @param separator   separator 参数
     * @param debug       是否调试，为空时发送 "false"
     * @return http服务器返回结果
     */
    public String sendRecShow(String storeId, String cid, String aid, String bid, String row,
                              String algrithName, String separator, String debug) {
        // In immediate mode an empty debug is sent as "false", param_view is always "false" and
        // rtype is always added, even when empty. In stored mode debug is kept as passed in the
        // last insert slot, with row and the algorithm name in slots eleven and twelve.
        String result = "";
        long time = System.currentTimeMillis();
        String timestamp = String.valueOf(time);

        if ("".equals(interval) || interval == null || "0".equals(interval)) {
            //2日志记录
            //2.1.1实时请求
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            if (!"".equals(storeId)) {
                params.add(new BasicNameValuePair("uid", storeId));
            }
            if (!"".equals(aid)) {
                params.add(new BasicNameValuePair("aid", aid));
            }
            if (!"".equals(bid)) {
                params.add(new BasicNameValuePair("bid", bid));
            }
            if (!"".equals(cid)) {
                params.add(new BasicNameValuePair("cname", cid));
            }
            if (!"".equals(row)) {
                params.add(new BasicNameValuePair("row", row));
            }
            if ("".equals(debug)) {
                debug = "false";
            }
            params.add(new BasicNameValuePair("debug", debug));
            String param_view = "false";
            params.add(new BasicNameValuePair("param_view", param_view));
            params.add(new BasicNameValuePair("rtype", algrithName));
            // The separator pair depends on storeId, not on separator itself.
            if (!"".equals(storeId)) {
                params.add(new BasicNameValuePair("separator", separator));
            }
            RequestBuilder requestBuilder = new RequestBuilder();
            List<NameValuePair> valuePairs = requestBuilder.build(context,
                    "recshow", timestamp, params);
            HttpSender httpPost = new HttpSender();
            result = httpPost.post(context, valuePairs, ApiConfig.REC_SHOW_URL, appKey);

        } else {
            // 3.2 定时发送
            //先存入本地数据库，由另外的线程去发送
            // 记录本条数据
            store.open();
            // The only stored event that uses insert's eleventh, twelfth and seventeenth slots.
            result = String.valueOf(store.insert("recshow", storeId, "", "", cid, aid, bid, "", "", "", row, algrithName, timestamp, "", "", separator, debug));
            store.close();
        }

        return result;
    }

    /**
     * 上报商品信息
     * @param aid   商品id
     * @param bid   业务id
     * @param etime etime 参数
     * @return http服务器返回结果
     */
    public String sendArticle(String aid, String bid, String etime) {
        // No store id is involved. In immediate mode the timestamp is also sent explicitly as "t"
        // along with what RequestBuilder receives.
        String result = "";
        long time = System.currentTimeMillis();
        String timestamp = String.valueOf(time);

        if ("".equals(interval) || interval == null || "0".equals(interval)) {
            //2.1.1实时请求
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("t", timestamp));
            if (!"".equals(aid)) {
                params.add(new BasicNameValuePair("aid", aid));
            }
            if (!"".equals(bid)) {
                params.add(new BasicNameValuePair("bid", bid));
            }
            // timestamp comes from currentTimeMillis and is never empty, so etime is always added
            // in immediate mode.
            if (!"".equals(timestamp)) {
                params.add(new BasicNameValuePair("etime", etime));
            }
            RequestBuilder requestBuilder = new RequestBuilder();
            List<NameValuePair> valuePairs = requestBuilder.build(context,
                    "article", timestamp, params);
            HttpSender httpPost = new HttpSender();
            result = httpPost.post(context, valuePairs, ApiConfig.ARTICLE_URL, appKey);

        } else {
            //2.1.2定时请求
            store.open();// 记录本条数据
            // In stored mode etime is not written; only aid, bid and the timestamp are kept.
            result = String.valueOf(store.insert("article", "", "", "", "", aid, bid, "", "", "", "", "", timestamp, "", "", "", ""));
            store.close();
        }

        return result;
    }

}
