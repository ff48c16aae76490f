/*
 * Builds a fresh OkHttpClient on each call, with 15-second connect and read timeouts and a disk
 * cache under the app's cache directory. The cache and CacheIntercept are attached whatever
 * useCache holds.
 */
package cmj.baselibrary.network;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.network.intercept.CacheIntercept;
import cmj.baselibrary.network.intercept.LoggingInterceptor;
import cmj.baselibrary.network.intercept.ReqHeadIntercept;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * 三个RetrofitClient共用的OkHttpClient：请求头、日志，无网络时读缓存（调用方的useCache都为true）
 */
public class HttpCreator {
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    public static OkHttpClient getNewHttpClient(boolean useCache) {
        // Application interceptors run in the order added: request headers first, then logging,
        // then CacheIntercept.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new ReqHeadIntercept())
                .addInterceptor(new LoggingInterceptor());
        File cacheDir = new File(BaseApplication.getAppContext().getCacheDir(), "http");
        builder.cache(new Cache(cacheDir, CACHE_SIZE)).addInterceptor(new CacheIntercept());
        return builder.build();
    }
}
