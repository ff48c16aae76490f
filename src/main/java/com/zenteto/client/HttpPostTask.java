/*
 * Meant to run as a Callable on an executor. It encodes the parameters, writes them with a fixed
 * length and reads the whole response as UTF-8. A request or read failure is logged and comes back
 * as the string "null" rather than an exception.
 */
package com.zenteto.client;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * 以表单（application/x-www-form-urlencoded，UTF-8）POST 参数，返回响应正文。
 * 用 HttpURLConnection 而不用 DefaultHttpClient：android 框架自带的旧 org.apache.http.conn.ssl 类与 httpclient 4.5 冲突，https 会出错。
 */
public class HttpPostTask implements Callable<String> {

    private static final String LOG_TAG = "REC";

    private final String url;
    private final List<NameValuePair> params;

    public HttpPostTask(String url, List<NameValuePair> params) {
        this.url = url;
        this.params = params;
    }

    @Override
    public String call() throws Exception {
        String result = null;
        // A null or empty url skips the request entirely, so call returns "null".
        if (url != null && !"".equals(url)) {
            HttpURLConnection conn = null;
            try {
                // Form-encodes the pairs; for example a=1 and b="x y" become "a=1&b=x+y".
                byte[] body = URLEncodedUtils.format(params, "UTF-8").getBytes("UTF-8");
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // Sets the exact body size so the body is streamed without chunking; the bytes
                // written must match body.length.
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
                // For status 400 and up, reads the error body so the server's message is still
                // returned. getErrorStream can be null, which the check below handles.
                InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
                if (in != null) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    int n;
                    while ((n = in.read(b)) != -1) {
                        buf.write(b, 0, n);
                    }
                    in.close();
                    result = buf.toString("UTF-8");
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(LOG_TAG, e.toString());
            } finally {
                // Runs on every path, including failures, to release the connection.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        // String.valueOf on a null String gives "null", so failures yield that text rather than
        // null.
        return String.valueOf(result);
    }
}
