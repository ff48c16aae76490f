/*
 * OkHttp interceptor that logs each request's URL, connection and headers, then the response's
 * URL, elapsed time, headers and status code, and returns the response unchanged.
 */
package cmj.baselibrary.network.intercept;

import android.text.TextUtils;

import app.baselibrary.util.LogUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

/**
 * http 请求拦截器
 *
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        //请求
        Request request = chain.request();
        long t1 = System.nanoTime();// 请求发起的时间
        // chain.connection() is null when this runs as an application interceptor, so the log
        // shows null there.
        LogUtil.info(String.format("Sending request %s on %s%n%s",
                request.url(), chain.connection(), request.headers()));

        okhttp3.Response response = chain.proceed(request);

        long t2 = System.nanoTime();// 收到响应的时间
        // Elapsed time is the nanoTime difference divided by 1e6. For example, 12,500,000 ns logs
        // as 12.5ms, covering everything done after this interceptor.
        LogUtil.info(String.format("Received response for %s in %.1fms%n%s", response
                .request().url(), (t2 - t1) / 1e6d, response.headers()) + "statusCode:" + response.code());

        return response;
    }

    /**
     * 处理返回response拦截输出
     */
    private void logJsonResponse(Response response) {
        try {
            // Requesting Long.MAX_VALUE pulls the whole body into the source buffer. Reading a
            // clone leaves the original bytes for the caller, and the body is decoded as UTF-8.
            BufferedSource source = response.body().source();
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer().clone();
            String responseBody = buffer.readString(Charset.forName("UTF-8"));
            if (!TextUtils.isEmpty(responseBody)) {
                LogUtil.debug(responseBody);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
