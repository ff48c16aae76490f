/*
 * Uploads locally queued analytics events in one batch and then removes the uploaded rows.
 * onReceive reads every stored row through DBAdapter, then, for each AppEvents value, rescans the
 * cursor and builds a parameter map for each matching row. It passes each map through
 * SetParamsListSend.Listsetmap and joins the JSON results. The groups are merged into one JSON
 * object keyed by camel-cased event name. That object is posted, with the app id, device id,
 * timestamp and row count, by a Task on a one-thread executor. Rows are deleted only when that
 * request returns a usable response within five seconds; otherwise they stay in the database.
 */
package com.galvovex.sdk;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AlarmReceiver{
    private static final String TAG = "REC";

    /**
     * Runs on the caller's thread and blocks it for the database work plus up to five seconds of
     * upload wait.
     */
    public static void onReceive(Context context) {

        Log.i(TAG, "收到发送事件数据的广播");

        DBAdapter db = new DBAdapter(context);
        db.open();
        Cursor c = null;
        // Incremented once per row turned into JSON, across all event types; it gates the upload
        // and is sent as the count parameter.
        int count = 0;
        String data = "";
        // Ids of rows whose group made it into data; only these are deleted after a successful
        // upload.
        List<Long> sentIds = new ArrayList<Long>();

        try {
            c = db.getAllContacts();
            // A row is sent only when its urlsign equals an event's string form exactly, case
            // included, so rows with any other urlsign are never sent or deleted. The cursor is
            // walked in full once per event type.
            for (AppEvents appevent : AppEvents.values()) {
                String adn = String.valueOf(appevent);
                String m = "";
                List<Long> eventIds = new ArrayList<Long>();
                while (c.moveToNext()) {
                    if (!adn.equals(c.getString(c
                            .getColumnIndex("urlsign"))))
                        continue;
                    Map<String, Object> params = new HashMap<String, Object>();
                    String id = c.getString(c
                            .getColumnIndex("_id"));
                    String etime = c.getString(c
                            .getColumnIndex("etime"));
                    String uid = c.getString(c
                            .getColumnIndex("uid"));
                    String v = c.getString(c
                            .getColumnIndex("v"));
                    String mainVersion = c.getString(c
                            .getColumnIndex("mainVersion"));
                    String cname = c.getString(c.getColumnIndex("cname"));
                    String aid = c.getString(c.getColumnIndex("aid"));
                    // bid is not put into params; it goes to Listsetmap separately, together with
                    // etime.
                    String bid = c.getString(c.getColumnIndex("bid"));
                    String rt = c.getString(c.getColumnIndex("rt"));
                    String rtype = c.getString(c.getColumnIndex("rtype"));

                    String rule = c.getString(c.getColumnIndex("rule"));
                    String attrs = c.getString(c.getColumnIndex("attrs"));
                    String separator = c.getString(c.getColumnIndex("separator"));
                    String debug = c.getString(c.getColumnIndex("debug"));
                    String rule_view = c.getString(c.getColumnIndex("rule_view"));
                    String param_view = c.getString(c.getColumnIndex("param_view"));
                    // Each field below goes into params under its column name unless it is the
                    // empty string, e.g. an empty v is omitted; row and attrs are converted as
                    // noted below.
                    String row = c.getString(c.getColumnIndex("row"));
                    // 用户id
                    if (!"".equals(uid)) {
                        params.put("uid", uid);
                    }
                    // 版本
                    if (!"".equals(v)) {
                        params.put("v", v);
                    }
                    if (!"".equals(mainVersion)) {
                        params.put("mainVersion",mainVersion);
                    }
                    if (!"".equals(cname)) {
                        params.put("cname", cname);
                    }
                    if (!"".equals(aid)) {
                        params.put("aid", aid);
                    }
                    if (!"".equals(rt)) {
                        params.put("rt", rt);
                    }
                    if (!"".equals(rule_view)) {
                        params.put("rule_view", rule_view);
                    }
                    if (!"".equals(param_view)) {
                        params.put("param_view", param_view);
                    }
                    if (!"".equals(row)) {
                        // row must be a decimal integer. A value such as "abc" throws
                        // NumberFormatException, which ends collection of all remaining rows
                        // through the outer catch; groups already added to data are still sent.
                        params.put("row", Integer.parseInt(row));
                    }
                    //rtype
                    if (!"".equals(rtype)) {
                        params.put("rtype", rtype);
                    }

                    if (!"".equals(rule)) {
                        params.put("rule", rule);
                    }
                    // For nofavarticle, in any letter case, attrs is parsed as a JSON object and
                    // sent as "keywords". Every other event sends the raw string under "attrs".
                    // Malformed JSON also ends collection through the outer catch.
                    if ("nofavarticle".equalsIgnoreCase(adn)) {

                        if (!"".equals(attrs)) {
                            params.put("keywords", JSONObject.parseObject(attrs));
                        }
                    } else if (!"".equals(attrs)) {
                        params.put("attrs", attrs);
                    }
                    if (!"".equals(separator)) {
                        params.put("separator", separator);
                    }
                    if (!"".equals(debug)) {
                        params.put("debug", debug);
                    }

                    Map<String, Object> mm = new HashMap<String, Object>();

                    SetParamsListSend setParamsListSend = new SetParamsListSend();
                    // The empty map created above is replaced by whatever Listsetmap returns, and
                    // that result is serialised with fastjson.
                    mm = setParamsListSend.Listsetmap(context, adn, etime,
                            bid, params);
                    count++;
                    String dd = JSONObject.toJSONString(mm);

                    if (!"".equals(dd)) {
                        // Joins row objects with commas, e.g. {a} then {b} gives "{a},{b}", the
                        // body of this event's array.
                        m = m + (!"".equals(m) ? ("," + dd) : dd);
                    }
                    eventIds.add(Long.parseLong(id));
                }
                // 回到第一行之前，下一个事件从头遍历
                c.moveToPosition(-1);;

                // A group with no matching rows adds nothing to data and none of its ids to
                // sentIds.
                if (!"".equals(m)) {
                    // 事件名转为接口使用的驼峰写法
                    if (adn.equals("appinit")) {
                        adn = "appInit";
                    }
                    if (adn.equals("appclose")) {
                        adn = "appClose";
                    }
                    if (adn.equals("columnclick")) {
                        adn = "columnClick";
                    }
                    if (adn.equals("articleclick")) {
                        adn = "articleClick";
                    }
                    if (adn.equals("articleShow")) {
                        adn = "articleShow";
                    }
                    if (adn.equals("articlecomment")) {
                        adn = "articleComment";
                    }
                    if (adn.equals("articlefavorite")) {
                        adn = "articleFavorite";
                    }
                    if (adn.equals("articlereturn")) {
                        adn = "articleReturn";
                    }
                    if (adn.equals("recshow")) {
                        adn = "recShow";
                    }
                    if (adn.equals("articleshare")) {
                        adn = "articleShare";
                    }
                    if (adn.equals("articleview")) {
                        adn = "articleView";
                    }
                    if (adn.equalsIgnoreCase("nofavArticle")) {
                        adn = "nofavArticle";
                    }
                    if (adn.equals("articlelike")) {
                        adn = "articleLike";
                    }
                    // Appends "name":[rows], with a leading comma unless data is empty; e.g.
                    // appInit then articleClick gives "appInit":[..],"articleClick":[..], which is
                    // later wrapped in braces to form one object.
                    data = data + ("".equals(data) ? ("\"" + adn + "\":[" + m + "]") : (",\"" + adn + "\":[" + m + "]"));
                    sentIds.addAll(eventIds);
                }

                m = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        db.close();

        Log.i(TAG, "当前事件数量：" + count);

        // With no row converted, nothing is uploaded and nothing is deleted.
        if (count > 0) {
            String appid = DataAnalySdkInit.appid;
            Date d = new Date(System.currentTimeMillis());
            String t = String.valueOf(d.getTime());
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("appid", appid));
            params.add(new BasicNameValuePair("dev", DeviceParam.newInstance(context).devId));
            params.add(new BasicNameValuePair("t", t));
            params.add(new BasicNameValuePair("count", String.valueOf(count)));
            params.add(new BasicNameValuePair("data", "{" + data + "}"));

            Log.i(TAG, "请求url：" + UrlContents.batchcommit);
            Log.i(TAG, "请求参数:" + params.toString());

            ExecutorService pool = Executors.newSingleThreadExecutor();
            Future<String> f = pool.submit(new Task(UrlContents.batchcommit, params));
            String ret = "";
            try {
                // Waits at most five seconds. On timeout, interruption or a failure inside the
                // task, ret stays "", so no rows are deleted. The shutdown at the end does not
                // cancel a task that is still running.
                ret = f.get(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.e(TAG, e.toString());
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
                Log.e(TAG, e.toString());
            }
            Log.i(TAG, "返回结果:" + ret);
            // Any non-empty response other than the literal "null" counts as success; its content
            // is not otherwise checked.
            if (ret != null && !"".equals(ret) && !"null".equals(ret)) {
                // The database was closed after reading, so it is reopened just for the deletes.
                db.open();
                for (Long sentId : sentIds) {
                    db.deleteContact(sentId);
                }
                db.close();
            }
            pool.shutdown();
        }
    }
}
