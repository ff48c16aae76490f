/*
 * OkHttp interceptor that adds one Cookie header to every request, built from stored tokens, the
 * stored area, a fixed app type and the device id. The values are read from SpUtil and
 * DensityUtils on each call, so a stored change applies to the next request without rebuilding the
 * client.
 */
package cmj.baselibrary.network.intercept;

import android.text.TextUtils;

import cmj.baselibrary.common.BaseApplication;
import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.SpUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Des : 请求头拦截器
 */
public class ReqHeadIntercept implements Interceptor {
    private static final String KEY_COOKIE = "Cookie";
    private static final String KEY_LABEL_SEPARATION = ";";
    private static final String KEY_LABEL_EQUAL = "=";
    private static final String KEY_PER = "per";
    private static final String KEY_COM = "com";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_AREA = "area";
    private static final String KEY_APP_TYPE = "AppType";
    private static final String KEY_APP_TYPE_VALUE = "app";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        SpUtil spUtil = SpUtil.getInstance();
        String tokenPer = spUtil.getString("SP_KEY_TOKEN_PER");
        String tokenCom = spUtil.getString("SP_KEY_TOKEN_COM");
        String area = spUtil.getString("SP_KEY_AREA");
        String uuid = DensityUtils.getDeviceId(BaseApplication.getAppContext());

        // Each entry is written as name=value;. Empty per, com and area entries are left out,
        // while AppType and uuid are always written. Example: tokenPer "a", no tokenCom, area "b"
        // and uuid "u" give per=a;area=b;AppType=app;uuid=u;
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(tokenPer)) {
            stringBuilder.append(KEY_PER).append(KEY_LABEL_EQUAL).append(tokenPer).append(KEY_LABEL_SEPARATION);
        }
        if (!TextUtils.isEmpty(tokenCom)) {
            stringBuilder.append(KEY_COM).append(KEY_LABEL_EQUAL).append(tokenCom).append(KEY_LABEL_SEPARATION);
        }
        if (!TextUtils.isEmpty(area)) {
            stringBuilder.append(KEY_AREA).append(KEY_LABEL_EQUAL).append(area).append(KEY_LABEL_SEPARATION);
        }
        stringBuilder.append(KEY_APP_TYPE).append(KEY_LABEL_EQUAL).append(KEY_APP_TYPE_VALUE).append(KEY_LABEL_SEPARATION);
        stringBuilder.append(KEY_UUID).append(KEY_LABEL_EQUAL);
        // A null device id still writes the key, giving "uuid=;".
        if (null != uuid) stringBuilder.append(uuid);
        stringBuilder.append(KEY_LABEL_SEPARATION);

        // addHeader appends, so a Cookie header already on the request is kept and this one is
        // sent alongside it.
        builder.addHeader(KEY_COOKIE, stringBuilder.toString());


        return chain.proceed(builder.build());
    }
}
