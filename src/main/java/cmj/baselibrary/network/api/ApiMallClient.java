/*
 * Sends mall, order, distribution, address and SMS requests through one shared client, and every
 * public request method follows the same pattern. Each one sets a fixed Method name and passes the
 * caller's request object to getParamsAndSign. That helper serializes the object, URL-encodes it,
 * DES-encrypts it and computes an MD5 sign over the method and the encrypted params. The Method,
 * Params and Sign then go to a Retrofit-created ApiMall interface. The resulting Observable runs
 * on a new thread and delivers to the caller's Subscriber on the Android main thread, and one
 * instance is shared through getApiClientInstance.
 */
package cmj.baselibrary.network.api;

import android.content.Context;

import cmj.baselibrary.network.Algorithm;
import cmj.baselibrary.network.MallRetrofitClient;
import app.baselibrary.util.LogUtil;

import com.alibaba.fastjson.JSON;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiMallClient {
    /**
     * Used twice per request: as the DES key for the params and as the prefix and suffix of the
     * MD5 sign input, so changing it changes both the ciphertext and the sign of every request.
     */
    public static final String KeyStr = "YOUR_KEY_HERE";
    /**
     * Retrofit proxy built once in the constructor; every request method below calls through it.
     */
    private ApiMall mApi;
    /**
     * Set only from the Context given on the first getApiClientInstance call; no method shown here
     * reads it.
     */
    private Context mContext;
    /**
     * Lazily created shared instance, written only while holding the ApiMallClient class lock.
     */
    private static ApiMallClient mApiClient;

    /**
     * Taking the class lock means two threads racing on first use still end up with a single
     * instance, but the lock is taken on every call, not just the first. A Context passed after
     * the instance exists is ignored.
     */
    public static ApiMallClient getApiClientInstance(Context context) {
        synchronized (ApiMallClient.class) {
            if (mApiClient == null) {
                mApiClient = new ApiMallClient(context);
            }
        }
        return mApiClient;
    }
    private ApiMallClient(Context context) {
        this.mContext = context;
        // Builds the ApiMall implementation from the shared Retrofit object of MallRetrofitClient,
        // so every request here uses that Retrofit's configuration.
        mApi = MallRetrofitClient.getInstance().getRetrofit().create(ApiMall.class);
    }
    /**
     * Pattern shared by all request methods below: encrypted params come from index 0 of
     * getParamsAndSign's list and the sign from index 1. Each call runs its network work on a
     * fresh thread from Schedulers.newThread and hands results to the Subscriber on the main
     * thread. A null object sends an encrypted empty JSON object.
     */
    public void getMallClassBean(Object object, Subscriber subscriber) {
        String Method = "mall.goods.classlist";
        List<String> params = getParamsAndSign(Method, object);
        mApi.getMallClassBean(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void getKeyWordList(Object object, Subscriber subscriber) {
        String Method = "mall.goods.keywordlist";
        List<String> params = getParamsAndSign(Method, object);
        mApi.getKeyWordList(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * getRecomendList also reuses ApiMall.getCollageList, so its response type governs both the
     * group list and collage-style recommendations.
     */
    public void getCollageList(Object object, Subscriber subscriber) {
        String Method = "mall.goods.grouplist";
        List<String> params = getParamsAndSign(Method, object);
        mApi.getCollageList(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * getRecomendList also reuses ApiMall.getProductList, so its response type governs both the
     * single-goods list and product-style recommendations.
     */
    public void getProductList(Object object, Subscriber subscriber) {
        String Method = "mall.goods.singlelist";
        List<String> params = getParamsAndSign(Method, object);
        mApi.getProductList(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Always sends the Method mall.goods.recmdlist, but isCollage picks the ApiMall call. When
     * true the response is parsed with the collage list's shape; otherwise it uses the product
     * list's shape.
     */
    public void getRecomendList(Object object, Subscriber subscriber, boolean isCollage) {
        String Method = "mall.goods.recmdlist";
        List<String> params = getParamsAndSign(Method, object);
        if (isCollage) {
            mApi.getCollageList(Method, params.get(0), params.get(1))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            mApi.getProductList(Method, params.get(0), params.get(1))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    /**
     * The order number is sent as raw Params text, not as JSON, because getParamsAndSign passes
     * String arguments through unchanged. For example, orderSN 123 is encrypted as the three
     * characters 123, not as a quoted JSON string.
     */
    public void getGroupInvite(String orderSN, Subscriber subscriber) {
        String Method = "mall.order.groupinvite";
        List<String> params = getParamsAndSign(Method, orderSN);
        mApi.getGroupInvite(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void getGoodsDetails(Object object, Subscriber subscriber) {
        String Method = "mall.goods.detail";
        List<String> params = getParamsAndSign(Method, object);
        mApi.getGoodsDetails(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void getGoodsComments(Object object, Subscriber subscriber) {
        String Method = "mall.goods.commentlist";
        List<String> params = getParamsAndSign(Method, object);
        mApi.getGoodsComments(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    public void getDistributionOrderList(Object object, Subscriber subscriber) {
        String Method = "mall.order.fenxiaolist";
        List<String> params = getParamsAndSign(Method, object);
        mApi.getDistributionOrderList(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    public void getCollageOrderList(Object object, Subscriber subscriber) {
        String Method = "mall.order.grouplist";
        List<String> params = getParamsAndSign(Method, object);
        mApi.getCollageOrderList(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void getProductOrderList(Object object, Subscriber subscriber) {
        String Method = "mall.order.singlelist";
        List<String> params = getParamsAndSign(Method, object);
        mApi.getProductOrderList(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }



    public void getOrderDetails(Object object, Subscriber subscriber) {
        String Method = "mall.order.detail";
        List<String> params = getParamsAndSign(Method, object);
        mApi.getOrderDetails(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void createOrder(Object object, Subscriber subscriber) {
        String Method = "mall.order.create";
        List<String> params = getParamsAndSign(Method, object);
        mApi.createOrder(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Uses the shared ApiMall.postCommon call, as do the address edit and delete, refund, cancel,
     * delete, confirm-receipt, distribution add and delete, SMS and withdraw methods. Only the
     * Method string separates these actions.
     */
    public void addOrderComment(Object object, Subscriber subscriber) {
        String Method = "mall.order.commentadd";
        List<String> params = getParamsAndSign(Method, object);
        mApi.postCommon(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    public void getAlipayUrl(Object object, Subscriber subscriber) {
        String Method = "mall.order.alipayurl";
        List<String> params = getParamsAndSign(Method, object);
        mApi.getAlipayUrl(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void getWechatPayUrl(Object object, Subscriber subscriber) {
        String Method = "mall.order.weixinpayurl";
        List<String> params = getParamsAndSign(Method, object);
        mApi.getWechatPayUrl(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void getDistributionUserInfo(Object object, Subscriber subscriber) {
        String Method = "mall.distribution.myinfo";
        List<String> params = getParamsAndSign(Method, object);
        mApi.getDistributionUserInfo(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Unlike the other shared-call methods, this goes through ApiMall.getCommon rather than
     * postCommon.
     */
    public void becomeDistribution(Object object, Subscriber subscriber) {
        String Method = "mall.distribution.become";
        List<String> params = getParamsAndSign(Method, object);
        mApi.getCommon(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void getDistributionGoodsList(Object object, Subscriber subscriber) {
        String Method = "mall.distribution.list";
        List<String> params = getParamsAndSign(Method, object);
        mApi.getDistributionGoodsList(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void getUserDistributionList(Object object, Subscriber subscriber) {
        String Method = "mall.distribution.mylist";
        List<String> params = getParamsAndSign(Method, object);
        mApi.getUserDistributionList(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void addDistribution(Object object, Subscriber subscriber) {
        String Method = "mall.distribution.myadd";
        List<String> params = getParamsAndSign(Method, object);
        mApi.postCommon(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void delDistribution(Object object, Subscriber subscriber) {
        String Method = "mall.distribution.del";
        List<String> params = getParamsAndSign(Method, object);
        mApi.postCommon(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void getAddressList(Object object, Subscriber subscriber) {
        String Method = "member.address.list";
        List<String> params = getParamsAndSign(Method, object);
        mApi.getAddressList(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * One Method name covers both adding and editing an address; nothing in this method tells the
     * two apart.
     */
    public void addOrEditAddress(Object object, Subscriber subscriber) {
        String Method = "member.address.edit";
        List<String> params = getParamsAndSign(Method, object);
        mApi.postCommon(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    public void delAddress(Object object, Subscriber subscriber) {
        String Method = "member.address.del";
        List<String> params = getParamsAndSign(Method, object);
        mApi.postCommon(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    public void refundOrder(Object object, Subscriber subscriber) {
        String Method = "mall.order.refund";
        List<String> params = getParamsAndSign(Method, object);
        mApi.postCommon(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void cancelOrder(Object object, Subscriber subscriber) {
        String Method = "mall.order.cancel";
        List<String> params = getParamsAndSign(Method, object);
        mApi.postCommon(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads logistics through ApiMall.getLogisticsList, whose name differs from this method's.
     */
    public void scanOrderLogistics(Object object, Subscriber subscriber) {
        String Method = "mall.order.logistics";
        List<String> params = getParamsAndSign(Method, object);
        mApi.getLogisticsList(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void delOrder(Object object, Subscriber subscriber) {
        String Method = "mall.order.delete";
        List<String> params = getParamsAndSign(Method, object);
        mApi.postCommon(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void confirmReceive(Object object, Subscriber subscriber) {
        String Method = "mall.order.confirmreceive";
        List<String> params = getParamsAndSign(Method, object);
        mApi.postCommon(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void distributionProtocol(Object object, Subscriber subscriber) {
        String Method = "mall.distribution.protocol";
        List<String> params = getParamsAndSign(Method, object);
        mApi.distributionProtocol(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void distributionQA(Object object, Subscriber subscriber) {
        String Method = "mall.distribution.qalist";
        List<String> params = getParamsAndSign(Method, object);
        mApi.distributionQA(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Its Method name starts with get.onlineshop, unlike the mall., member. and system. names used
     * by the other methods.
     */
    public void checkUserIdcard(Object object, Subscriber subscriber) {
        String Method = "get.onlineshop.myidcardcheck";
        List<String> params = getParamsAndSign(Method, object);
        mApi.checkUserIdcard(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void getWordAutoComplete(Object object, Subscriber subscriber) {
        String Method = "mall.goods.dropkeyword";
        List<String> params = getParamsAndSign(Method, object);
        mApi.getWordAutoComplete(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Uses the shared postCommon call, so its result has the same type as the other write-style
     * actions.
     */
    public void sendSmsCode(Object object, Subscriber subscriber) {
        String Method = "system.sms.sendcode";
        List<String> params = getParamsAndSign(Method, object);
        mApi.postCommon(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void getDistributionAccount(Object object, Subscriber subscriber) {
        String Method = "mall.distribution.accinfo";
        List<String> params = getParamsAndSign(Method, object);
        mApi.getDistributionAccount(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Another postCommon action; the amount and account details travel inside the encrypted params
     * object.
     */
    public void withDraw(Object object, Subscriber subscriber) {
        String Method = "mall.distribution.tixian";
        List<String> params = getParamsAndSign(Method, object);
        mApi.postCommon(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void getDistributionHistory(Object object, Subscriber subscriber) {
        String Method = "mall.distribution.acclist";
        List<String> params = getParamsAndSign(Method, object);
        mApi.getDistributionHistory(Method, params.get(0), params.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    // Returns [DES-encrypted URL-encoded JSON params, MD5 sign over method and params]
    private List<String> getParamsAndSign(String Method, Object object) {
        // Index 0 receives the encrypted params and index 1 the sign, in that order, because each
        // request method reads both positions by index.
        List<String> list = new ArrayList<>();
        // Default for a null object, so a call with no arguments still sends an encrypted empty
        // JSON object.
        String result = "{}";
        if(object!=null){
            // A String is taken as ready-made params text. Any other object is serialized by
            // fastjson, so a Map holding key id with value 5 becomes {"id":5}.
            if (object instanceof String)
                result = object.toString();
            else
                result = JSON.toJSONString(object);
            // Logs the plaintext params before encryption; a null object skips this log.
            LogUtil.log(result);
        }
        try {
            // URLEncoder uses form encoding, where a space becomes +, and replacing each + with
            // %20 turns that into percent encoding. For example, {"k":"a b"} becomes
            // %7B%22k%22%3A%22a%20b%22%7D. A literal + in the input was already encoded as %2B, so
            // the replace only touches spaces, and DES then encrypts this encoded text with
            // KeyStr.
            result = Algorithm.DesEncrypt(URLEncoder.encode(result, "UTF-8").replaceAll("\\+", "%20"), KeyStr);
            list.add(result);
            // The sign input joins the key, the literal tag Method, the method name, the literal
            // tag Params, the encrypted params and the key again. For mall.goods.detail with
            // ciphertext E, the MD5 input is KeyStr, then Methodmall.goods.detailParams, then E,
            // then KeyStr. Because the sign covers the ciphertext, any change to the encryption
            // also changes the sign.
            list.add(Algorithm.Md5Encrypt(KeyStr + "Method" + Method + "Params" + result + KeyStr, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Logs the request as a query string on BASE_URL with the encrypted Params and the Sign,
        // matching the three values passed to ApiMall.
        LogUtil.log(MallRetrofitClient.BASE_URL + "?Method=" + Method + "&Params=" + result + "&Sign=" + list.get(1));

        return list;
    }
}
