/*
 * Sends the ad list requests with signed parameters. Each public call turns the request object
 * into JSON, URL-encodes it, encrypts it with KeyStr through Algorithm.DesEncrypt, and signs it
 * with Algorithm.Md5Encrypt. It passes the method name, encrypted params and sign to the Retrofit
 * Api. The request runs on a new thread, and results reach the caller's Subscriber on the Android
 * main thread. One shared instance holds the Api proxy from ADRetrofitClient.
 */
package cmj.baselibrary.network.api;

import android.content.Context;

import cmj.baselibrary.network.ADRetrofitClient;
import cmj.baselibrary.network.Algorithm;

import com.alibaba.fastjson.JSON;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiAdClient {
    private static ApiAdClient mApiClient;
    private Api mApi;
    private Context mContext;
    public static final String KeyStr = "YOUR_API_KEY";

    private ApiAdClient(Context context) {
        this.mApi = ADRetrofitClient.getInstance().getRetrofit().create(Api.class);
        this.mContext = context;
    }

    /**
     * Creates the shared instance lazily under the class lock, so concurrent first calls build
     * only one instance; the context given on later calls is ignored.
     */
    public static ApiAdClient getApiClientInstance(Context context) {
        ApiAdClient apiAdClient;
        synchronized (ApiAdClient.class) {
            if (mApiClient == null) {
                mApiClient = new ApiAdClient(context);
            }
            apiAdClient = mApiClient;
        }
        return apiAdClient;
    }

    public void getAdList(Object object, Subscriber subscriber) {
        List<String> paramsAndSign = getParamsAndSign("get.ad.list", object);
        // A failed encoding leaves the list empty, so no request is made and the subscriber gets
        // no callback at all.
        if (paramsAndSign.size() == 2) {
            this.mApi.getAdList("get.ad.list", paramsAndSign.get(0), paramsAndSign.get(1)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }

    public void getNewsAdList(Object object, Subscriber subscriber) {
        List<String> paramsAndSign = getParamsAndSign("get.newsad.listv2", object);
        if (paramsAndSign.size() == 2) {
            this.mApi.getNewsAdList("get.newsad.listv2", paramsAndSign.get(0), paramsAndSign.get(1)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }

    // Returns [encrypted params, sign], or an empty list if encoding fails
    private List<String> getParamsAndSign(String method, Object object) {
        String json;
        List<String> arrayList = new ArrayList();
        // A null request object is sent as an empty JSON object, so it is still encrypted and
        // signed.
        if (object != null) {
            json = JSON.toJSONString(object);
        } else {
            json = "{}";
        }
        try {
            // URLEncoder writes spaces as '+'; turning them into %20 gives percent-encoded spaces,
            // e.g. {"a":"b c"} becomes %7B%22a%22%3A%22b%20c%22%7D.
            String EnCode = URLEncoder.encode(json, "UTF-8").replaceAll("\\+", "%20");
            String params = Algorithm.DesEncrypt(EnCode, KeyStr);
            arrayList.add(params);
            // The sign digests the key prefix, the Method tag, the method name, the Params tag,
            // the encrypted params and the key, in that order, so the sign depends on the exact
            // encrypted string.
            arrayList.add(Algorithm.Md5Encrypt("YOUR_API_KEYMethod" + method + "Params" + params + "YOUR_API_KEY", "UTF-8"));
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return arrayList;
        }
    }
}
