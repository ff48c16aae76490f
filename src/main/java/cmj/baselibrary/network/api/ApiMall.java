/*
 * Declares the mall, search and distribution endpoints as a Retrofit interface. Every call goes to
 * the root path and carries the same three values: a method name that picks the operation, the
 * params string and the sign. These are the values a caller builds the same way ApiAdClient builds
 * them. GET calls put them in the query string, while the FormUrlEncoded POST calls send them as
 * form fields in the body. Each call returns an RxJava Observable that emits the response wrapped
 * in BaseArrayResult, typed by the bean that Retrofit's converter fills. Scheduling and
 * subscription are left to the caller.
 */
package cmj.baselibrary.network.api;

import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.CreateMallOrderResult;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetCollageInviteResult;
import cmj.baselibrary.data.result.GetDistributionGoodsList;
import cmj.baselibrary.data.result.GetDistributionGoodsListOfUser;
import cmj.baselibrary.data.result.GetDistributionHistory;
import cmj.baselibrary.data.result.GetDistributionOrderListResult;
import cmj.baselibrary.data.result.GetDistributionQAResult;
import cmj.baselibrary.data.result.GetDistributionUserInfo;
import cmj.baselibrary.data.result.GetLogisticsListResult;
import cmj.baselibrary.data.result.GetMallAlipayResult;
import cmj.baselibrary.data.result.GetMallClassListResult;
import cmj.baselibrary.data.result.GetMallCollageListResult;
import cmj.baselibrary.data.result.GetMallGoodsCommentsListBean;
import cmj.baselibrary.data.result.GetMallGoodsDetailsResult;
import cmj.baselibrary.data.result.GetMallOrderDetailsResult;
import cmj.baselibrary.data.result.GetMallOrderListResult;
import cmj.baselibrary.data.result.GetMallProductListResult;
import cmj.baselibrary.data.result.GetMallWechatPayResult;
import cmj.baselibrary.data.result.GetNewsAutoComplete;
import cmj.baselibrary.data.result.GetOnlineshopMyIDCardCheckResult;
import cmj.baselibrary.data.result.GetSearchHotWordResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiMall {
    /**
     * Binds the result list to GetNewsAutoComplete beans, unlike getCommon, which leaves the
     * element type open.
     */
    @GET("/")
    Observable<BaseArrayResult<GetNewsAutoComplete>> getWordAutoComplete(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    /**
     * Uses the raw BaseArrayResult with no type argument, so any method name can be sent here when
     * the caller needs only the wrapper and not a typed bean.
     */
    @GET("/")
    Observable<BaseArrayResult> getCommon(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    /**
     * Form-encoded POST twin of getCommon: the three values travel in the request body instead of
     * the URL, and the result is likewise untyped.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<BaseArrayResult> postCommon(@Field("Method") String method, @Field("Params") String params, @Field("Sign") String sign);

    @GET("/")
    Observable<BaseArrayResult<GetSearchHotWordResult>> getKeyWordList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    @GET("/")
    Observable<BaseArrayResult<GetMallClassListResult>> getMallClassBean(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    @GET("/")
    Observable<BaseArrayResult<GetMallProductListResult>> getProductList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    @GET("/")
    Observable<BaseArrayResult<GetMallCollageListResult>> getCollageList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    @GET("/")
    Observable<BaseArrayResult<GetMallGoodsDetailsResult>> getGoodsDetails(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    @GET("/")
    Observable<BaseArrayResult<GetMallGoodsCommentsListBean>> getGoodsComments(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    /**
     * Order creation is sent as a form POST, so the params string goes in the body rather than in
     * the URL.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<BaseArrayResult<CreateMallOrderResult>> createOrder(@Field("Method") String method, @Field("Params") String params, @Field("Sign") String sign);

    @GET("/")
    Observable<BaseArrayResult<GetOnlineshopMyIDCardCheckResult>> checkUserIdcard(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    /**
     * Returns the same bean type as getDistributionUserInfo, but is sent as a form POST instead of
     * a GET query.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<BaseArrayResult<GetDistributionUserInfo>> getDistributionAccount(@Field("Method") String method, @Field("Params") String params, @Field("Sign") String sign);

    @GET("/")
    Observable<BaseArrayResult<GetAddressDetailsResult>> getAddressList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    @GET("/")
    Observable<BaseArrayResult<GetDistributionUserInfo>> getDistributionUserInfo(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    /**
     * The Alipay and WeChat calls differ only in their result bean, GetMallAlipayResult or
     * GetMallWechatPayResult; both use GET.
     */
    @GET("/")
    Observable<BaseArrayResult<GetMallAlipayResult>> getAlipayUrl(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    @GET("/")
    Observable<BaseArrayResult<GetMallWechatPayResult>> getWechatPayUrl(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    /**
     * Both order list calls share GetMallOrderListResult, so only the method name the caller sends
     * tells them apart.
     */
    @GET("/")
    Observable<BaseArrayResult<GetMallOrderListResult>> getProductOrderList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    @GET("/")
    Observable<BaseArrayResult<GetMallOrderListResult>> getCollageOrderList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    @GET("/")
    Observable<BaseArrayResult<GetCollageInviteResult>> getGroupInvite(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    @GET("/")
    Observable<BaseArrayResult<GetMallOrderDetailsResult>> getOrderDetails(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    @GET("/")
    Observable<BaseArrayResult<GetLogisticsListResult>> getLogisticsList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    @GET("/")
    Observable<BaseArrayResult<GetDistributionGoodsList>> getDistributionGoodsList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    @GET("/")
    Observable<BaseArrayResult<GetDistributionGoodsListOfUser>> getUserDistributionList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    /**
     * Fills a GetAgreementResult bean, the same agreement type used elsewhere in the result
     * package.
     */
    @GET("/")
    Observable<BaseArrayResult<GetAgreementResult>> distributionProtocol(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    @GET("/")
    Observable<BaseArrayResult<GetDistributionQAResult>> distributionQA(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    @GET("/")
    Observable<BaseArrayResult<GetDistributionOrderListResult>> getDistributionOrderList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);


    /**
     * The only distribution call after getDistributionAccount that is sent as a form POST; its
     * result binds to GetDistributionHistory.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<BaseArrayResult<GetDistributionHistory>> getDistributionHistory(@Field("Method") String method, @Field("Params") String params, @Field("Sign") String sign);

}
