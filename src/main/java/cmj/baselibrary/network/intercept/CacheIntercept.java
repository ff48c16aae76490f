package cmj.baselibrary.network.intercept;

import android.text.TextUtils;

import app.baselibrary.util.LogUtil;
import app.baselibrary.util.NetworkUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description：缓存拦截器
 */
public class CacheIntercept implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // An empty string here means the request set no cache directives, which is what the
        // offline branch checks.
        String cacheHead = request.cacheControl().toString();

        boolean hasNet = NetworkUtil.isNetworkConnected();
        //无网且请求未指定缓存策略时，强制使用缓存
        if (!hasNet && TextUtils.isEmpty(cacheHead)) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            LogUtil.debug("no network and request use cache");
        } else if (!TextUtils.isEmpty(cacheHead)) {
            request = request.newBuilder().header("Cache-Control", cacheHead).build();
        }

        Response response = chain.proceed(request);
        //有网络的情况下，直接使用网络返回数据
        if (hasNet) {
            // Online, the response's Cache-Control is replaced with the request's directives,
            // which may be an empty value.
            return response.newBuilder()
                    .header("Cache-Control", cacheHead)
                    .removeHeader("Pragma")
                    .build();
        } else {//没网络使用缓存
            // The offline Cache-Control gives max-stale = 4 * 7 * 24 * 3600 = 2,419,200 seconds,
            // which is four weeks.
            return response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 4 * 7 * 24 * 3600)
                    .removeHeader("Pragma")//当响应中存在Pragma头时，Cache-Control会被忽略
                    .build();
        }
    }
}
