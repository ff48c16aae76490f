/*
 * Holds one shared Retrofit instance for the mall endpoint, each one built on a new OkHttpClient
 * from HttpCreator with the FastJson converter and the RxJava call adapter. getInstance creates it
 * lazily under the class lock. resetBaseUrl and resetApiClient swap in a new instance, so a
 * Retrofit obtained earlier keeps pointing at the old base URL.
 */
package cmj.baselibrary.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class MallRetrofitClient {
    public static MallRetrofitClient mRetrofitClient;
    /**
     * Read only when an instance is constructed; changing it alone does not affect the current
     * client.
     */
    public static String BASE_URL = "http://mall.example";

    public static MallRetrofitClient getInstance() {
        synchronized (MallRetrofitClient.class) {
            if (mRetrofitClient == null) {
                mRetrofitClient = new MallRetrofitClient();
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
        synchronized (MallRetrofitClient.class) {
            if (baseUrl != null) {
                BASE_URL = baseUrl;
            }
            mRetrofitClient = new MallRetrofitClient();
        }
    }


    private OkHttpClient mHttpClient;
    private Retrofit mRetrofit;


    private MallRetrofitClient() {
        // Always true for a new object, so each rebuilt client gets a separate HTTP client.
        if (mRetrofit == null || mHttpClient == null) {
            mHttpClient = HttpCreator.getNewHttpClient(true);
        }
        mRetrofit = new Retrofit.Builder().baseUrl(BASE_URL)
                .client(mHttpClient)
                .addConverterFactory(FastJsonFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

}
