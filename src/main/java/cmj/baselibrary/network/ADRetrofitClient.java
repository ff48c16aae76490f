/*
 * Holds one shared Retrofit instance for the ad endpoint, built on a new OkHttpClient from
 * HttpCreator with the FastJson converter and the RxJava call adapter. getInstance creates it
 * lazily under the class lock. resetBaseUrl or resetApiClient replace it, so callers must call
 * getRetrofit again after a reset to see the new base URL.
 */
package cmj.baselibrary.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ADRetrofitClient {
    public static ADRetrofitClient mRetrofitClient;
    /**
     * The constructor reads this, so a change only affects clients built afterwards.
     */
    public static String BASE_URL = "http://ads.example/";

    public static ADRetrofitClient getInstance() {
        synchronized (ADRetrofitClient.class) {
            if (mRetrofitClient == null) {
                mRetrofitClient = new ADRetrofitClient();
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
        synchronized (ADRetrofitClient.class) {
            if (baseUrl != null) {
                BASE_URL = baseUrl;
            }
            mRetrofitClient = new ADRetrofitClient();
        }
    }


    private OkHttpClient mHttpClient;
    private Retrofit mRetrofit;


    private ADRetrofitClient() {
        // Both fields are null in a new object, so every client gets its own HTTP client.
        if (mRetrofit == null || mHttpClient == null) {
            mHttpClient = HttpCreator.getNewHttpClient(true);
        }
        mRetrofit = new Retrofit.Builder().baseUrl(BASE_URL)
                .client(mHttpClient)
                .addConverterFactory(FastJsonFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

}
