/*
 * Runs one HttpPostTask on a new single-thread executor and blocks the caller for up to 5 seconds
 * for its result. It returns the response text, or an empty string on timeout, interruption or
 * task failure. context and appKey are not used.
 */
package com.zenteto.client;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.NameValuePair;

/**
 * 实时发送：在后台线程 POST，最多等待 5 秒
 */
public class HttpSender {

    private static final String LOG_TAG = "REC";

    public String post(Context context, List<NameValuePair> params, String url, String appKey) {
        String result = "";
        Log.i(LOG_TAG, "--------实时提交------");
        Log.i(LOG_TAG, "请求url：" + url);
        Log.i(LOG_TAG, "请求参数：" + params.toString());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<String> future = executor.submit(new HttpPostTask(url, params));
        // Shutdown after submit lets the thread end once the task finishes; it does not cancel the
        // task.
        executor.shutdown();
        try {
            // On timeout the task keeps running in the background and its eventual result is
            // discarded.
            result = future.get(5, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            e.printStackTrace();
            Log.e(LOG_TAG, e.toString());
        }
        Log.i(LOG_TAG, "返回结果：" + result);
        return result;
    }
}
