/*
 * Holds one shared Retrofit instance for the content endpoint, built on a new OkHttpClient from
 * HttpCreator with the FastJson converter and the RxJava call adapter, and logs its host when
 * built. getInstance creates it lazily under the class lock. resetBaseUrl and resetApiClient
 * replace it, and code holding the previous Retrofit keeps the old base URL.
 */
package cmj.baselibrary.network;

import app.baselibrary.util.LogUtil;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitClient {
    public static RetrofitClient mRetrofitClient;
    /**
     * The constructor copies this into Retrofit, so later changes need a reset to take effect.
     */
    public static String BASE_URL = "http://content.example/";

    public static RetrofitClient getInstance() {
        synchronized (RetrofitClient.class) {
            if (mRetrofitClient == null) {
                mRetrofitClient = new RetrofitClient();
            }
            return mRetrofitClient;
        }
    }

    public static void resetBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
        resetApiClient(baseUrl);
    }

    public static void resetApiClient() {
        resetApiClient(null);
    }

    private static void resetApiClient(String baseUrl) {
        synchronized (RetrofitClient.class) {
            if (baseUrl != null) {
                BASE_URL = baseUrl;
            }
            mRetrofitClient = new RetrofitClient();
        }
    }


    private OkHttpClient mHttpClient;
    private Retrofit mRetrofit;


    private RetrofitClient() {
        // Fields start null in every new instance, so this always builds a fresh HTTP client.
        if (mRetrofit == null || mHttpClient == null) {
            mHttpClient = HttpCreator.getNewHttpClient(true);
        }
        mRetrofit = new Retrofit.Builder().baseUrl(BASE_URL)
                .client(mHttpClient)
                .addConverterFactory(FastJsonFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Logs the host parsed from the base URL each time a client is built, including after
        // every reset.
        LogUtil.log(mRetrofit.baseUrl() . host());
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

}
