/*
 * Declares the calls a client makes to one backend through Retrofit, which builds the
 * implementation of this interface at run time. Every method sends the same three strings, Method,
 * Params and Sign, and the server picks the action from the Method value, so the Java method
 * mainly chooses the HTTP verb, the path ("/" or "/v2/") and the type the JSON response is read
 * into. GET methods put the three values in the query string, form-encoded POST methods put them
 * in the request body, and the multipart image upload keeps them in the query string and sends the
 * file as a part. Each method returns an RxJava 1 Observable of a BaseArrayResult (BaseResult for
 * the upload), so the caller subscribes to run the request and receive the result.
 */
package cmj.baselibrary.network.api;

import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.result.CreateGoldMallOrderResult;
import cmj.baselibrary.data.result.GetActiveResult;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetAltasDetailsResult;
import cmj.baselibrary.data.result.GetAltasListResult;
import cmj.baselibrary.data.result.GetChannelResult;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetGoldGoodsListResult;
import cmj.baselibrary.data.result.GetGoldMallDetailResult;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.data.result.GetGoldOrderListResult;
import cmj.baselibrary.data.result.GetGovernCommentListResult;
import cmj.baselibrary.data.result.GetGovernInfoDetailResult;
import cmj.baselibrary.data.result.GetGovernInsClassResult;
import cmj.baselibrary.data.result.GetGovernInsDetailResult;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.data.result.GetGovernInsUserListResult;
import cmj.baselibrary.data.result.GetGovernPersonRecordResult;
import cmj.baselibrary.data.result.GetGovernQuestionClassResult;
import cmj.baselibrary.data.result.GetGovernQuestionCommentListResult;
import cmj.baselibrary.data.result.GetGovernQuestionResult;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.data.result.GetInforelFieldListResult;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.data.result.GetInforelMyListResult;
import cmj.baselibrary.data.result.GetInforelMyStaticResult;
import cmj.baselibrary.data.result.GetLiveDetailsResult;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.data.result.GetLotteryDetailResult;
import cmj.baselibrary.data.result.GetLotteryListResult;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;
import cmj.baselibrary.data.result.GetMallAlipayResult;
import cmj.baselibrary.data.result.GetMallWechatPayResult;
import cmj.baselibrary.data.result.GetMemberInfoResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.GetMineLotteryDetailResult;
import cmj.baselibrary.data.result.GetMineLotteryListResult;
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsAutoComplete;
import cmj.baselibrary.data.result.GetNewsCollectResult;
import cmj.baselibrary.data.result.GetNewsDetailsResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.data.result.GetOpenAppDataResult;
import cmj.baselibrary.data.result.GetOrderListResult;
import cmj.baselibrary.data.result.GetPushListResult;
import cmj.baselibrary.data.result.GetReportClassResult;
import cmj.baselibrary.data.result.GetReportDetailsResult;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.data.result.GetReportSearchHotWordResult;
import cmj.baselibrary.data.result.GetScanHistoryResult;
import cmj.baselibrary.data.result.GetSearchHotWordResult;
import cmj.baselibrary.data.result.GetServiceListResult;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;
import cmj.baselibrary.data.result.GetSystemMessageResult;
import cmj.baselibrary.data.result.GetUserCommentSupportResult;
import cmj.baselibrary.data.result.GetUserDynamicResult;
import cmj.baselibrary.data.result.GetUserNoticeNumResult;
import cmj.baselibrary.data.result.GetUserSignLog;
import cmj.baselibrary.data.result.GetVersionMessage;
import cmj.baselibrary.data.result.GetVideoDetailsResult;
import cmj.baselibrary.data.result.GetVideoListResult;
import cmj.baselibrary.data.result.GetWinLotteryListResult;
import cmj.baselibrary.data.result.GovernPersonListResult;
import cmj.baselibrary.data.result.HomePageBottomPlaceResult;
import cmj.baselibrary.data.result.PostShakeResult;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 网络请求主类
 */
public interface Api {
    ///////////////////////////公用接口

    //获取搜索热词
    @GET("/")
    Observable<BaseArrayResult<GetSearchHotWordResult>> getSearchHotWord(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取搜索联想词
    @GET("/")
    Observable<BaseArrayResult<GetNewsAutoComplete>> getNewsAutoComplete(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取浏览历史
    @GET("/")
    Observable<BaseArrayResult<GetScanHistoryResult>> getUserScanHistory(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    @FormUrlEncoded
    @POST("/")
    Observable<BaseArrayResult<GetMemberMessageResult>> goLogin(@Field("Method") String method, @Field("Params") String params, @Field("Sign") String sign);

    //版本更新
    @GET("/")
    Observable<BaseArrayResult<GetVersionMessage>> getVersionMessage(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //v1/source_news/列表
    @GET("/")
    Observable<BaseArrayResult<GetNewsListResult>> getNewsList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //v2/source_news/列表
    @GET("/v2/")
    Observable<BaseArrayResult<GetNewsListResult>> getCloudNewsList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //首页信息
    @GET("/")
    Observable<BaseArrayResult<ArrayList<GetNewsListResult>>> getFirstPageNewsList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取版位新闻列表
    @GET("/")
    Observable<BaseArrayResult<ArrayList<GetNewsListResult>>> getPlaceList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //v1/source_news/详情
    @GET("/")
    Observable<BaseArrayResult<GetNewsDetailsResult>> getNewsDetails(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //v2/source_news/详情
    @GET("/v2/")
    Observable<BaseArrayResult<GetNewsDetailsResult>> getCloudNewsDetails(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //source_specials/详情
    @GET("/")
    Observable<BaseArrayResult<GetSpecialDetailsResult>> getSpecialDetails(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //source_video/详情
    @GET("/")
    Observable<BaseArrayResult<GetVideoDetailsResult>> getVideoDetails(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //source_video/列表
    @GET("/")
    Observable<BaseArrayResult<GetVideoListResult>> getVideoList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //source_altas/详情
    @GET("/")
    Observable<BaseArrayResult<GetAltasDetailsResult>> getAltasDetails(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //source_altas/列表
    @GET("/")
    Observable<BaseArrayResult<GetAltasListResult>> getAltasList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取新闻广告列表
    @GET("/")
    Observable<BaseArrayResult<GetNewsAdListResult>> getNewsAdList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取新闻评论列表
    @GET("/")
    Observable<BaseArrayResult<GetCommentListResult>> getNewsCommentList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取新闻收藏列表
    @GET("/")
    Observable<BaseArrayResult<GetNewsCollectResult>> getNewsCollectList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //用户状态信息接口
    @GET("/")
    Observable<BaseArrayResult<GetMemberInfoResult>> getMemberInfo(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //用户系统消息接口
    @GET("/")
    Observable<BaseArrayResult<GetSystemMessageResult>> getSystemMessage(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取用户动态列表
    @GET("/")
    Observable<BaseArrayResult<GetUserDynamicResult>> getUserDynamicList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取金币商城商品列表接口
    @GET("/")
    Observable<BaseArrayResult<GetGoldGoodsListResult>> getGoldGoods(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取金币商城商品详情接口
    @GET("/")
    Observable<BaseArrayResult<GetGoldMallDetailResult>> getGoldMallDetail(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //金币商城创建订单
    @FormUrlEncoded
    @POST("/")
    Observable<BaseArrayResult<CreateGoldMallOrderResult>> createGoldMallOrder(@Field("Method") String method, @Field("Params") String params, @Field("Sign") String sign);

    //商品支付宝接口
    @GET("/")
    Observable<BaseArrayResult<GetMallAlipayResult>> getAlipay(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //商品支付宝接口
    @GET("/")
    Observable<BaseArrayResult<GetMallAlipayResult>> getAlipayUrl(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //商品微信接口
    @GET("/")
    Observable<BaseArrayResult<GetMallWechatPayResult>> getWeixinpay(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //商品微信接口
    @GET("/")
    Observable<BaseArrayResult<GetMallWechatPayResult>> getWechatPayUrl(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取商品订单列表
    @GET("/")
    Observable<BaseArrayResult<GetGoldOrderListResult>> getMineGoldOrderList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取商品订单详情
    @GET("/")
    Observable<BaseArrayResult<GetGoldOrderDetailResult>> getMineGoldOrderDetail(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //上传图片接口
    @Multipart
    @POST("/")
    Observable<BaseResult> uploadImage(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign, @Part MultipartBody.Part part);

    //通用提交接口
    @FormUrlEncoded
    @POST("/")
    Observable<BaseArrayResult> postMethod(@Field("Method") String method, @Field("Params") String params, @Field("Sign") String sign);

    //获取应用启动数据
    @GET("/")
    Observable<BaseArrayResult<GetOpenAppDataResult>> openAppData(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //上传摇一摇接口
    @FormUrlEncoded
    @POST("/")
    Observable<BaseArrayResult<PostShakeResult>> postShakeLottery(@Field("Method") String method, @Field("Params") String params, @Field("Sign") String sign);

    //获取摇一摇列表
    @GET("/")
    Observable<BaseArrayResult<GetLotteryListResult>> getLotteryList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //用户获奖列表
    @GET("/")
    Observable<BaseArrayResult<GetWinLotteryListResult>> getWinLotteryList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取个人摇一摇列表
    @GET("/")
    Observable<BaseArrayResult<GetMineLotteryListResult>> getMineLotteryList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //活动详情链接
    @GET("/")
    Observable<BaseArrayResult<GetActiveResult>> getActive(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取摇一摇详情
    @GET("/")
    Observable<BaseArrayResult<GetLotteryDetailResult>> getLotteryDetail(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取个人摇一摇详情
    @GET("/")
    Observable<BaseArrayResult<GetMineLotteryDetailResult>> getMineLotteryDetail(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取政务人员列表
    @GET("/")
    Observable<BaseArrayResult<GovernPersonListResult>> getGovernPersonList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取政务用户新闻列表
    @GET("/")
    Observable<BaseArrayResult<GetNewsListResult>> getGovernPersonNewsList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取政务人员记录列表
    @GET("/")
    Observable<BaseArrayResult<GetGovernPersonRecordResult>> getGovernPersonRecordList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取政务机构列表
    @GET("/")
    Observable<BaseArrayResult<GetGovernInsResult>> getGovernAllIndList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取政务机构信息列表
    @GET("/")
    Observable<BaseArrayResult<GetGovernInsInfoListResult>> getGovernInsInfoList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取政务机构用户列表
    @GET("/")
    Observable<BaseArrayResult<GetGovernInsUserListResult>> getGovernUserIndList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取政务机构详情
    @GET("/")
    Observable<BaseArrayResult<GetGovernInsDetailResult>> getGovernInsDetail(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取政务机构用户订阅列表
    @GET("/")
    Observable<BaseArrayResult<GetGovernInsInfoListResult>> getGovernUserSubInfoList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取用户签到记录
    @GET("/")
    Observable<BaseArrayResult<GetUserSignLog>> getUserSignLog(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取用户未读消息数
    @GET("/")
    Observable<BaseArrayResult<GetUserNoticeNumResult>> getUserNotice(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取政务评论列表
    @GET("/")
    Observable<BaseArrayResult<GetGovernCommentListResult>> getGovernCommentList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取政务问政详情
    @GET("/")
    Observable<BaseArrayResult<GetGovernQuestionResult>> getGovernQuestionDetail(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取政务信息详情
    @GET("/")
    Observable<BaseArrayResult<GetGovernInfoDetailResult>> getGovernInfoDetails(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取用户评论点赞数据
    @GET("/")
    Observable<BaseArrayResult<GetUserCommentSupportResult>> getUserCommentSupport(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取政务互动机构类别
    @GET("/")
    Observable<BaseArrayResult<GetGovernInsClassResult>> getGovernInsClass(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取政务互动问政类别
    @GET("/")
    Observable<BaseArrayResult<GetGovernQuestionClassResult>> getGovernQuestionClass(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取政务问政评论列表
    @GET("/")
    Observable<BaseArrayResult<GetGovernQuestionCommentListResult>> getGovernQuestionCommentList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取政务机构用户问政机构列表
    @GET("/")
    Observable<BaseArrayResult<GetGovernInsQuestionResult>> getGovernInsQuestionList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //协议
    @GET("/")
    Observable<BaseArrayResult<GetAgreementResult>> getAgreementList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    /**
     * Fetches channel data with a GET to the root path, the same URL most other methods here use,
     * so the only thing that makes this a channel request on the server is the Method string the
     * caller passes. The Java method name is never sent. It only fixes the response type,
     * GetChannelResult, that the body is read into. Params and Sign are sent exactly as given,
     * because this interface neither builds nor checks the signature, so the caller must compute
     * Sign over the same Method and Params it passes here.
     */
    @GET("/")
    Observable<BaseArrayResult<GetChannelResult>> getChannel(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    /**
     * Fetches the service list with a GET to the root path. Like every GET here, the three
     * arguments become the query parameters Method, Params and Sign, in declaration order, and a
     * null argument leaves its parameter out of the URL. Only the Method value the caller supplies
     * tells the server to return service entries, and the declared type GetServiceListResult tells
     * the converter how to read the data inside the BaseArrayResult wrapper. Reusing this method
     * with another Method value still reads the body as this type.
     */
    @GET("/")
    Observable<BaseArrayResult<GetServiceListResult>> getService(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取今日金币记录
    @GET("/")
    Observable<BaseArrayResult<GetMakeGoldLogResult>> getTodayGold(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    ///////////////////////////////////视频直播相关接口/////////////////////////////////////
    //获取直播视频列表接口
    @GET("/")
    Observable<BaseArrayResult<GetLiveListResult>> getLiveList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取直播视频详情接口
    @GET("/")
    Observable<BaseArrayResult<GetLiveDetailsResult>> getLiveDetails(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取直播视频讨论列表接口
    @GET("/")
    Observable<BaseArrayResult<GetLiveDiscussResult>> getLiveDiscuss(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取主播说信息列表
    @GET("/")
    Observable<BaseArrayResult<GetLiveHostSpeakResult>> getLiveHostSpeak(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    ///////////////////////////////////秀场相关接口/////////////////////////////////////
    //获取秀场话题列表
    @GET("/")
    Observable<BaseArrayResult<GetShowTopicListResult>> getShowTopicList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取秀场话题详情
    @GET("/")
    Observable<BaseArrayResult<GetShowTopicListResult>> getShowTopicDetail(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取秀场列表
    @GET("/")
    Observable<BaseArrayResult<GetShowListResult>> getShowList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取秀场详情
    @GET("/")
    Observable<BaseArrayResult<GetShowListResult>> getShowDetail(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取首页底部位置
    @GET("/")
    Observable<BaseArrayResult<HomePageBottomPlaceResult>> getHomePageBottomPlace(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    ///////////////////////////////////信息相关接口/////////////////////////////////////
    //获取信息列表接口
    @GET("/")
    Observable<BaseArrayResult<GetInforelListResult>> getInforelList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取信息界面分类列表
    @GET("/")
    Observable<BaseArrayResult<GetInforelClassListResult>> getInforelClassList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取信息字段列表
    @GET("/")
    Observable<BaseArrayResult<GetInforelFieldListResult>> getInforelFieldList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取系统地区列表
    @GET("/")
    Observable<BaseArrayResult<GetInforelCityAreaResult>> getCityArea(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取信息详情页
    @GET("/")
    Observable<BaseArrayResult<GetInforelDetailsResult>> getInforelDetail(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取用户有关的信息列表
    @GET("/")
    Observable<BaseArrayResult<GetInforelMyListResult>> getMyList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取用户信息统计
    @GET("/")
    Observable<BaseArrayResult<GetInforelMyStaticResult>> getMyStatic(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //发布信息
    @FormUrlEncoded
    @POST("/")
    Observable<BaseArrayResult> inforelAdd(@Field("Method") String method, @Field("Params") String params, @Field("Sign") String sign);

    //编辑信息
    @FormUrlEncoded
    @POST("/")
    Observable<BaseArrayResult> inforelEdit(@Field("Method") String method, @Field("Params") String params, @Field("Sign") String sign);

    ///////////////////////////////////新闻举报相关接口/////////////////////////////////////
    //获取举报分类列表
    @GET("/")
    Observable<BaseArrayResult<GetReportClassResult>> getReportType(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //发布举报
    @FormUrlEncoded
    @POST("/")
    Observable<BaseArrayResult> addReport(@Field("Method") String method, @Field("Params") String params, @Field("Sign") String sign);

    //删除举报
    @FormUrlEncoded
    @POST("/")
    Observable<BaseArrayResult> delReport(@Field("Method") String method, @Field("Params") String params, @Field("Sign") String sign);

    //获取举报详情
    @GET("/")
    Observable<BaseArrayResult<GetReportDetailsResult>> getReportDetails(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取举报列表
    @GET("/")
    Observable<BaseArrayResult<GetReportListResult>> getReportList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取举报搜索热词
    @GET("/")
    Observable<BaseArrayResult<GetReportSearchHotWordResult>> getReportSearchHotWord(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    ///////////////////////////////////推送相关接口/////////////////////////////////////
    //获取推送历史列表
    @GET("/")
    Observable<BaseArrayResult<GetPushListResult>> getPushList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    //获取订单列表
    @GET("/")
    Observable<BaseArrayResult<GetOrderListResult>> getOrderList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    @GET("/v2/")
    Observable<BaseArrayResult<GetNextcolumnListResult>> getNextColumnList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);

    /**
     * Fetches the advertisement list, read into GetAdListResult, with a GET to the root path.
     * getNewsAdList uses the same path, verb and three parameters, so the two calls differ only in
     * the response type on the client and in whatever Method value each caller passes. Picking the
     * wrong one of the pair reads the same server reply into the other class. As with every method
     * here, no request is sent until the returned Observable is subscribed, and each new
     * subscription sends the request again.
     */
    @GET("/")
    Observable<BaseArrayResult<GetAdListResult>> getAdList(@Query("Method") String method, @Query("Params") String params, @Query("Sign") String sign);
}
