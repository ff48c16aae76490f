/*
 * Sends each app request as a signed, encrypted call through a Retrofit-generated Api proxy and
 * delivers the result on the Android main thread. Every public request method pairs a fixed action
 * string with a caller-supplied parameter object. It passes both through getParamsAndSign, which
 * returns the encrypted parameter string at index 0 and its signature at index 1. It then calls
 * one Api method with the action, encrypted parameters and signature, and subscribes the caller's
 * Subscriber. A single shared instance is built lazily under a class lock, and uploadImage also
 * wraps a file as a multipart part through getRequestFile.
 */
package cmj.baselibrary.network.api;

import android.content.Context;
import android.text.TextUtils;

import cmj.baselibrary.network.Algorithm;
import cmj.baselibrary.network.RetrofitClient;
import app.baselibrary.util.LogUtil;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Process-wide singleton; the constructor is private, so the only way in is getApiClientInstance.
 */
public class ApiClient
{

    /**
     * Set on the first getApiClientInstance call and never reset, so one instance and one Api
     * proxy serve the whole process.
     */
    private static ApiClient mApiClient = null;
    /**
     * Retrofit proxy for the Api interface. Every request method here calls it with the action
     * string first, then the encrypted parameters, then the signature.
     */
    private Api mApi;
    /**
     * Holds the Context from the first getApiClientInstance call only; a later call with another
     * Context does not replace it.
     */
    private Context mContext;

    /**
     * Builds the proxy from the Retrofit instance that RetrofitClient.getInstance() returns, so
     * that client's base URL, converters and call adapter apply to every call made here.
     */
    private ApiClient(Context mContext)
    {
        mApi = RetrofitClient.getInstance().getRetrofit().create(Api.class);
        this.mContext = mContext;
    }

    /**
     * Creates the instance on first use while holding the ApiClient class lock, so concurrent
     * first calls from several threads still yield one instance. The context argument matters only
     * on that first call.
     */
    public static ApiClient getApiClientInstance(Context context)
    {
        synchronized (ApiClient.class)
        {
            // Checked inside the lock, so a thread that was blocked on it sees the instance the
            // first thread built and does not create a second one.
            if (null == mApiClient)
            {
                mApiClient = new ApiClient(context);
            }
        }
        // Every call, even after setup, takes the class lock for the null check before returning
        // the shared instance.
        return mApiClient;
    }


    /**
     * Pattern shared by the request methods below: sign the action with the caller's object, call
     * the matching Api method, and subscribe. The method returns at once, and the result or error
     * reaches the Subscriber later on the main thread.
     */
    public void getVersionMessage(Object object, Subscriber subscriber)
    {
        // The action string passed here must match the one given to the Api call, because the
        // signature is computed over the action; signing one action and sending another pairs the
        // request with a signature built for a different action.
        List<String> strings = getParamsAndSign("app.system.getversion", object);
        // subscribeOn(Schedulers.newThread()) starts a fresh thread for every request.
        // observeOn(AndroidSchedulers.mainThread()) moves onNext, onError and onCompleted onto the
        // UI thread, so the Subscriber may update views directly.
        mApi.getVersionMessage("app.system.getversion", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Keyword suggestion request. The object may be a bean, a ready JSON string, or null;
     * getParamsAndSign turns null into "{}".
     */
    public void getNewsAutoComplete(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("news.content.dropkeyword", object);
        mApi.getNewsAutoComplete("news.content.dropkeyword", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * List request with its own Api method, getNextColumnList; the client adds nothing to the
     * caller's object except encryption and signing.
     */
    public void getNextColumnList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("news.content.catelist", object);
        mApi.getNextColumnList("news.content.catelist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Shares the "news.content.getlist" action with getCloudColumnNewsList. Both send identically
     * built parameters and signature; only the Api method used for the call differs.
     */
    public void getColumnNewsList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("news.content.getlist", object);
        mApi.getNewsList("news.content.getlist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same action and signing as getColumnNewsList, but routed through getCloudNewsList, so any
     * difference in the result comes from how that Api method is declared.
     */
    public void getCloudColumnNewsList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("news.content.getlist", object);
        mApi.getCloudNewsList("news.content.getlist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Write-style actions like this one go through the shared postMethod instead of a dedicated
     * Api method. Between such calls, only the action string and the caller's parameters differ.
     */
    public void doSupportNews(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("news.content.addsupport", object);
        mApi.postMethod("news.content.addsupport", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches collected news through getNewsCollectList with the "news.content.getcollectlist"
     * action.
     */
    public void getNewsCollect(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("news.content.getcollectlist", object);
        mApi.getNewsCollectList("news.content.getcollectlist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Uses postMethod with the single "news.content.collect" action. The client adds nothing
     * beyond the caller's object, so any choice between collecting and uncollecting has to be
     * carried in that object.
     */
    public void doCollectOrUnCollect(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("news.content.collect", object);
        mApi.postMethod("news.content.collect", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends "news.content.delcollect" through postMethod; the items affected are whatever the
     * caller's object serializes to.
     */
    public void batchUnCollect(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("news.content.delcollect", object);
        mApi.postMethod("news.content.delcollect", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches the "news.content.indexplace" data through its own Api method, getFirstPageNewsList.
     */
    public void getFirstPageNewsList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("news.content.indexplace", object);
        mApi.getFirstPageNewsList("news.content.indexplace", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "news.content.bottomplace" through getHomePageBottomPlace; the parameter handling is
     * identical to the other reads.
     */
    public void getHomePageBottomPlace(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("news.content.bottomplace", object);
        mApi.getHomePageBottomPlace("news.content.bottomplace", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * First of the "live.item" requests; each one signs its own action string, so the actions
     * cannot share one signature.
     */
    public void getLiveList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("live.item.getlist", object);
        mApi.getLiveList("live.item.getlist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The action string "live.item.getdetial" is sent and signed exactly as written; changing its
     * spelling on one side only would break the pairing between action and signature.
     */
    public void getLiveDetails(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("live.item.getdetial", object);
        mApi.getLiveDetails("live.item.getdetial", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "live.item.getmainspeak" through getLiveHostSpeak.
     */
    public void getLiveHostSpeak(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("live.item.getmainspeak", object);
        mApi.getLiveHostSpeak("live.item.getmainspeak", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "live.item.getspeak" through getLiveDiscuss, a separate Api method from
     * getLiveHostSpeak despite the similar action.
     */
    public void getLiveDiscuss(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("live.item.getspeak", object);
        mApi.getLiveDiscuss("live.item.getspeak", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Adds a live discussion entry through postMethod; the content comes entirely from the
     * caller's object.
     */
    public void addLiveDiscuss(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("live.item.addspeak", object);
        mApi.postMethod("live.item.addspeak", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Deletes a live discussion entry through postMethod with the "live.item.delspeak" action.
     */
    public void delLiveDiscuss(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("live.item.delspeak", object);
        mApi.postMethod("live.item.delspeak", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "live.item.addflowers" through postMethod.
     */
    public void addLiveFlower(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("live.item.addflowers", object);
        mApi.postMethod("live.item.addflowers", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "live.item.sendflowers", a different action from addLiveFlower, through the same
     * postMethod entry point.
     */
    public void sendFlower(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("live.item.sendflowers", object);
        mApi.postMethod("live.item.sendflowers", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches the "news.atlas.getlist" list through getAltasList.
     */
    public void getAltasList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("news.atlas.getlist", object);
        mApi.getAltasList("news.atlas.getlist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches a single "news.atlas.getdetail" record through getAltasDetails.
     */
    public void getAltasDetails(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("news.atlas.getdetail", object);
        mApi.getAltasDetails("news.atlas.getdetail", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "news.video.getlist" through getVideoList.
     */
    public void getVideoList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("news.video.getlist", object);
        mApi.getVideoList("news.video.getlist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "news.video.getdetail" through getVideoDetails.
     */
    public void getVideoDetails(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("news.video.getdetail", object);
        mApi.getVideoDetails("news.video.getdetail", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Shares the "news.content.getdetail" action with getCloudNewsDetails; both produce the same
     * encrypted parameters and signature for the same object.
     */
    public void getNewsDetails(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("news.content.getdetail", object);
        mApi.getNewsDetails("news.content.getdetail", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same action and signing as getNewsDetails, but called through getCloudNewsDetails, so only
     * that Api method's declaration separates the two.
     */
    public void getCloudNewsDetails(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("news.content.getdetail", object);
        mApi.getCloudNewsDetails("news.content.getdetail", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "news.project.getdetail" through getSpecialDetails.
     */
    public void getSpecialDetails(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("news.project.getdetail", object);
        mApi.getSpecialDetails("news.project.getdetail", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Fetches "news.content.keywordlist" through getSearchHotWord.
     */
    public void getSearchHotWord(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("news.content.keywordlist", object);
        mApi.getSearchHotWord("news.content.keywordlist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Uses the "clue.userclient" action group rather than "news", through its own Api method,
     * getReportSearchHotWord.
     */
    public void getReportSearchHotWord(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("clue.userclient.keyword", object);
        mApi.getReportSearchHotWord("clue.userclient.keyword", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Uses getNewsCommentList, which getReportFCommentList and getShowCommentList also use with
     * different actions.
     */
    public void getCommentList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("news.comment.getlist", object);
        mApi.getNewsCommentList("news.comment.getlist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reuses getNewsCommentList with the "clue.userclient.commentlist" action, so the result is
     * handled through the same Api method as news comments.
     */
    public void getReportFCommentList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("clue.userclient.commentlist", object);
        mApi.getNewsCommentList("clue.userclient.commentlist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Adds a news comment through postMethod.
     */
    public void addNewsComment(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("news.comment.add", object);
        mApi.postMethod("news.comment.add", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Adds a comment under the "clue.userclient.commentadd" action through postMethod.
     */
    public void addReportComment(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("clue.userclient.commentadd", object);
        mApi.postMethod("clue.userclient.commentadd", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "news.comment.addsupport" through postMethod.
     */
    public void addSupportNewsComment(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("news.comment.addsupport", object);
        mApi.postMethod("news.comment.addsupport", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "news.comment.del" through postMethod.
     */
    public void delNewsComment(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("news.comment.del", object);
        mApi.postMethod("news.comment.del", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "news.comment.addreport" through postMethod.
     */
    public void reportNewsCommentReport(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("news.comment.addreport", object);
        mApi.postMethod("news.comment.addreport", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts the "clue.userclient.commentreport" variant of comment reporting through postMethod.
     */
    public void reportCommentReport(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("clue.userclient.commentreport", object);
        mApi.postMethod("clue.userclient.commentreport", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Registration goes through postMethod, unlike goOtherRegister, which uses goLogin.
     */
    public void goRegister(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("uservip.member.register", object);
        mApi.postMethod("uservip.member.register", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Uses the goLogin Api method rather than postMethod, the same one goLogin, getUserData and
     * goOtherLogin call.
     */
    public void goOtherRegister(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("uservip.member.otherregister", object);
        mApi.goLogin("uservip.member.otherregister", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "app.system.sendsmscode" through postMethod; the target of the code comes from the
     * caller's object.
     */
    public void sendSmsCode(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("app.system.sendsmscode", object);
        mApi.postMethod("app.system.sendsmscode", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "uservip.member.findpwd" through postMethod.
     */
    public void findPwd(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("uservip.member.findpwd", object);
        mApi.postMethod("uservip.member.findpwd", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Calls the goLogin Api method with the "uservip.member.login" action.
     */
    public void goLogin(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("uservip.member.login", object);
        mApi.goLogin("uservip.member.login", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends "uservip.member.getinfo" through goLogin; getMemberInfo sends the same action and
     * signature through getMemberInfo instead.
     */
    public void getUserData(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("uservip.member.getinfo", object);
        mApi.goLogin("uservip.member.getinfo", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Calls goLogin with the "uservip.member.otherlogin" action.
     */
    public void goOtherLogin(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("uservip.member.otherlogin", object);
        mApi.goLogin("uservip.member.otherlogin", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "uservip.member.updateinfo" through postMethod.
     */
    public void updateUserInfo(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("uservip.member.updateinfo", object);
        mApi.postMethod("uservip.member.updateinfo", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "app.system.getargement" through getAgreementList, with the action spelled exactly
     * as the server side receives it in the signature.
     */
    public void getAgreementList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("app.system.getargement", object);
        mApi.getAgreementList("app.system.getargement", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "uservip.member.modifypwd" through postMethod.
     */
    public void notifyPassword(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("uservip.member.modifypwd", object);
        mApi.postMethod("uservip.member.modifypwd", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "uservip.message.getnoticenum" through getUserNotice.
     */
    public void getUserNotice(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("uservip.message.getnoticenum", object);
        mApi.getUserNotice("uservip.message.getnoticenum", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "uservip.message.sysnoticelist" through getSystemMessage.
     */
    public void getSystemMessage(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("uservip.message.sysnoticelist", object);
        mApi.getSystemMessage("uservip.message.sysnoticelist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "uservip.message.delsystemnotice" through postMethod.
     */
    public void delSystemMessageHistory(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("uservip.message.delsystemnotice", object);
        mApi.postMethod("uservip.message.delsystemnotice", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "app.system.feedbackadd" through postMethod.
     */
    public void putFeedback(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("app.system.feedbackadd", object);
        mApi.postMethod("app.system.feedbackadd", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Shares the getUserCommentSupport Api method with getUserSupportList; only the action
     * differs.
     */
    public void getUserCommentList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("uservip.message.mycommentlist", object);
        mApi.getUserCommentSupport("uservip.message.mycommentlist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "uservip.message.delaboutmycomment" through postMethod.
     */
    public void delUserCommentHistory(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("uservip.message.delaboutmycomment", object);
        mApi.postMethod("uservip.message.delaboutmycomment", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Calls getUserCommentSupport with the "uservip.message.mysupportlist" action.
     */
    public void getUserSupportList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("uservip.message.mysupportlist", object);
        mApi.getUserCommentSupport("uservip.message.mysupportlist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The action "uservip.message.delaboutmySupport" carries an uppercase letter. It is signed and
     * sent character for character, so its case has to stay the same in both places.
     */
    public void delUserSupportHistory(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("uservip.message.delaboutmySupport", object);
        mApi.postMethod("uservip.message.delaboutmySupport", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "uservip.member.getsignlog" through getUserSignLog.
     */
    public void getUserSignLog(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("uservip.member.getsignlog", object);
        mApi.getUserSignLog("uservip.member.getsignlog", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "uservip.member.readloglist" through getUserScanHistory.
     */
    public void getUserScanHistory(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("uservip.member.readloglist", object);
        mApi.getUserScanHistory("uservip.member.readloglist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "app.system.pushmsg" through getPushList.
     */
    public void getPushList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("app.system.pushmsg", object);
        mApi.getPushList("app.system.pushmsg", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "uservip.member.getactive" through getUserDynamicList.
     */
    public void getUserDynamicList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("uservip.member.getactive", object);
        mApi.getUserDynamicList("uservip.member.getactive", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "uservip.member.addsignlog" through postMethod.
     */
    public void addUserSign(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("uservip.member.addsignlog", object);
        mApi.postMethod("uservip.member.addsignlog", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * First of the "localshop" requests, fetched through getGoldGoods.
     */
    public void getGoldGoods(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("localshop.gold.list", object);
        mApi.getGoldGoods("localshop.gold.list", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "localshop.order.list" through getOrderList.
     */
    public void getOrderList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("localshop.order.list", object);
        mApi.getOrderList("localshop.order.list", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * First of the "square.show" requests; reads use dedicated Api methods and writes use
     * postMethod.
     */
    public void getShowList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.show.list", object);
        mApi.getShowList("square.show.list", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "square.show.detial", with the action sent and signed as written, through
     * getShowDetail.
     */
    public void getShowDetail(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.show.detial", object);
        mApi.getShowDetail("square.show.detial", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "square.show.praiseadd" through postMethod.
     */
    public void addShowSupport(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.show.praiseadd", object);
        mApi.postMethod("square.show.praiseadd", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "square.show.reportadd" through postMethod.
     */
    public void addShowReport(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.show.reportadd", object);
        mApi.postMethod("square.show.reportadd", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "square.show.add" through postMethod. Images for it would go through uploadImage
     * separately, since this path only carries the serialized object.
     */
    public void addShow(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.show.add", object);
        mApi.postMethod("square.show.add", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "square.show.del" through postMethod.
     */
    public void delShow(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.show.del", object);
        mApi.postMethod("square.show.del", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reuses getNewsCommentList for the "square.show.commentlist" action.
     */
    public void getShowCommentList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.show.commentlist", object);
        mApi.getNewsCommentList("square.show.commentlist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "square.show.commentadd" through postMethod.
     */
    public void addShowComment(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.show.commentadd", object);
        mApi.postMethod("square.show.commentadd", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "square.show.commentpraise" through postMethod.
     */
    public void supportShowComment(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.show.commentpraise", object);
        mApi.postMethod("square.show.commentpraise", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "square.show.commentreport" through postMethod.
     */
    public void reportShowComment(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.show.commentreport", object);
        mApi.postMethod("square.show.commentreport", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "square.show.topiclist" through getShowTopicList.
     */
    public void getShowTopicList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.show.topiclist", object);
        mApi.getShowTopicList("square.show.topiclist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "square.show.topicdetail" through getShowTopicDetail.
     */
    public void getShowTopicDetail(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.show.topicdetail", object);
        mApi.getShowTopicDetail("square.show.topicdetail", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "app.system.getgcchannel" through getChannel.
     */
    public void getChannel(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("app.system.getgcchannel", object);
        mApi.getChannel("app.system.getgcchannel", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "app.system.getpluglist" through getService.
     */
    public void getService(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("app.system.getpluglist", object);
        mApi.getService("app.system.getpluglist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "square.active.list" through getActive.
     */
    public void getActive(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.active.list", object);
        mApi.getActive("square.active.list", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "news.content.placelist" through getPlaceList.
     */
    public void getPlaceList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("news.content.placelist", object);
        mApi.getPlaceList("news.content.placelist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "clue.userclient.list" through getReportList.
     */
    public void getReportList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("clue.userclient.list", object);
        mApi.getReportList("clue.userclient.list", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "clue.userclient.detail" through getReportDetails.
     */
    public void getReportDetails(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("clue.userclient.detail", object);
        mApi.getReportDetails("clue.userclient.detail", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "clue.userclient.classlist" through getReportType.
     */
    public void getReportType(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("clue.userclient.classlist", object);
        mApi.getReportType("clue.userclient.classlist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }



    /**
     * Posts "clue.userclient.add" through postMethod. The Api method named addReport is used
     * instead by addInforelReport, with a different action.
     */
    public void addReport(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("clue.userclient.add", object);
        mApi.postMethod("clue.userclient.add", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "uservip.member.adread" through postMethod.
     */
    public void readAdGold(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("uservip.member.adread", object);
        mApi.postMethod("uservip.member.adread", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "uservip.member.share" through postMethod.
     */
    public void shareAddGold(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("uservip.member.share", object);
        mApi.postMethod("uservip.member.share", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Uploads one file as a multipart part. The signed parameters carry only the file name, and
     * the file bytes travel in the separate part.
     */
    public void uploadImage(File file, Subscriber subscriber)
    {
        // Passes a hand-built JSON string, so getParamsAndSign uses it as is instead of
        // serializing it. For "photo.jpg" the parameters are {"picturename":"photo.jpg"}.
        List<String> strings = getParamsAndSign("app.system.pictureadd", "{\"picturename\":\"" + file.getName() + "\"}");
        String imageType = "*";
        if (file.getName().contains("."))
        {
            // Takes the text after the last dot: "photo.jpg" gives "jpg" and "a.b.png" gives
            // "png". String.split drops trailing empty pieces, so "photo." splits to ["photo"] and
            // yields "photo".
            imageType = file.getName().split("\\.")[file.getName().split("\\.").length - 1];
        }
        // Media type for the part, for example "image/jpg" for "photo.jpg".
        String tag = "image/" + imageType;
        // Sends the part under the form field name "file", with the file's own name as the part's
        // filename.
        mApi.uploadImage("app.system.pictureadd", strings.get(0), strings.get(1), getRequestFile(file, "file", tag))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Returns a two-element list: index 0 is the URL-encoded, encrypted JSON of params, and index
     * 1 is the signature over the key, action and that encrypted value. Every request method reads
     * both indexes by position.
     */
    private List<String> getParamsAndSign(String action, Object params)
    {
        List<String> paramsAndSign = new ArrayList<>();
        // A null params object is sent as the empty JSON object "{}", so it is still encrypted and
        // signed normally.
        String json = "{}";
        if (params != null)
        {
            // A String is taken as already-formed JSON and used verbatim; uploadImage relies on
            // this.
            if (params instanceof String)
            {
                json = params.toString();
            }
            else
            {
                // Any other object is serialized by fastjson using its own field and getter rules,
                // so what is sent is whatever fastjson emits for that type.
                json = JSON.toJSONString(params);
            }
        }
        try
        {
            // URLEncoder turns spaces into '+', and the replacement then changes those to "%20". A
            // literal plus was already encoded as "%2B" and is left alone. For {"q":"a b+c"} the
            // text becomes %7B%22q%22%3A%22a%20b%2Bc%22%7D, and that string is then passed to
            // Algorithm.DesEncrypt with the key string.
            String value = Algorithm.DesEncrypt(URLEncoder.encode(json, "UTF-8").replaceAll("\\+", "%20"), "YOUR_DES_KEY");
            // Added first, so it lands at index 0, where callers read it as the parameters
            // argument.
            paramsAndSign.add(value);
            String sign = "";
            // The signed text is the key string, "Method", the action, "Params", the encrypted
            // value, and the key string again, in that order. It must be built after the value
            // exists, because the signature covers the encrypted form rather than the raw JSON.
            String singStr = "YOUR_DES_KEY" + "Method" + action + "Params"
                    + value + "YOUR_DES_KEY";
            // Hashes the concatenation with Algorithm.Md5Encrypt in UTF-8 and stores it at index
            // 1.
            sign = Algorithm.Md5Encrypt(singStr, "UTF-8");
            paramsAndSign.add(sign);
            // Writes every request's signature to LogUtil.
            LogUtil.log(paramsAndSign.get(1));
        }
        catch (Exception e)
        {
            // If encoding, encryption or hashing throws, the stack trace is printed and the list
            // keeps only the entries added before the failure. The caller's get(0) or get(1) then
            // throws IndexOutOfBoundsException.
            e.printStackTrace();
        }
        return paramsAndSign;
    }


    /**
     * Wraps a file as a multipart form part with the given field name and media type string; a
     * null file yields a null part.
     */
    private MultipartBody.Part getRequestFile(File file, String imageName, String tag)
    {
        if (file != null)
        {
            // Builds the body from the file itself, so the contents are read when OkHttp writes
            // the request, not here.
            RequestBody requestBody = RequestBody.create(MediaType.parse(tag), file);
            return MultipartBody.Part.createFormData(imageName, file.getName(), requestBody);
        }
        return null;
    }

    /**
     * Builds a plain text body with media type "multipart/form-data". A null or empty tag is
     * replaced with the word "Tag", so the body is never empty.
     */
    private RequestBody getRequestFileContent(String tag)
    {
        tag = TextUtils.isEmpty(tag) ? "Tag" : tag;
        return RequestBody.create(MediaType.parse("multipart/form-data"), tag);
    }


    /**
     * First of the "square.inforel" requests, fetched through getInforelList.
     */
    public void getInforelList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.inforel.list", object);
        mApi.getInforelList("square.inforel.list", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "square.inforel.classlist" through getInforelClassList.
     */
    public void getInforelClassList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.inforel.classlist", object);
        mApi.getInforelClassList("square.inforel.classlist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "square.inforel.detail" through getInforelDetail.
     */
    public void getInforelDetail(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.inforel.detail", object);
        mApi.getInforelDetail("square.inforel.detail", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "square.inforel.fieldlist" through getInforelFieldList.
     */
    public void getInforelFieldList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.inforel.fieldlist", object);
        mApi.getInforelFieldList("square.inforel.fieldlist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Goes through the dedicated inforelAdd Api method rather than postMethod.
     */
    public void setInforelAdd(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.inforel.add", object);
        mApi.inforelAdd("square.inforel.add", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Goes through inforelEdit with the "square.inforel.edit" action.
     */
    public void setInforelEdit(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.inforel.edit", object);
        mApi.inforelEdit("square.inforel.edit", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Calls the Api method addReport with "square.inforel.addreport". The ApiClient method
     * addReport instead posts "clue.userclient.add" through postMethod.
     */
    public void addInforelReport(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.inforel.addreport", object);
        mApi.addReport("square.inforel.addreport", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "square.inforel.cityarea" through getCityArea.
     */
    public void getCityArea(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.inforel.cityarea", object);
        mApi.getCityArea("square.inforel.cityarea", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "square.inforel.mylist" through getMyList.
     */
    public void getMyList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.inforel.mylist", object);
        mApi.getMyList("square.inforel.mylist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "square.inforel.mystatic" through getMyStatic.
     */
    public void getMyStatic(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.inforel.mystatic", object);
        mApi.getMyStatic("square.inforel.mystatic", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Requests "square.inforel.alipayurl" through getAlipay; the gold-mall equivalent is
     * getGoldAlipayUrl with a "localshop" action.
     */
    public void getAlipay(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.inforel.alipayurl", object);
        mApi.getAlipay("square.inforel.alipayurl", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Requests "square.inforel.weixinpayurl" through getWeixinpay.
     */
    public void getWeixinpay(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.inforel.weixinpayurl", object);
        mApi.getWeixinpay("square.inforel.weixinpayurl", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Calls the delReport Api method with "square.inforel.del".
     */
    public void delReport(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.inforel.del", object);
        mApi.delReport("square.inforel.del", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "localshop.gold.detail" through getGoldMallDetail.
     */
    public void getGoldMallDetail(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("localshop.gold.detail", object);
        mApi.getGoldMallDetail("localshop.gold.detail", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "localshop.gold.orderdetail" through getMineGoldOrderDetail.
     */
    public void getMineGoldOrderDetail(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("localshop.gold.orderdetail", object);
        mApi.getMineGoldOrderDetail("localshop.gold.orderdetail", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "localshop.gold.orderlist" through getMineGoldOrderList.
     */
    public void getMineGoldOrderList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("localshop.gold.orderlist", object);
        mApi.getMineGoldOrderList("localshop.gold.orderlist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * First of the "square.draw" requests, fetched through getLotteryDetail.
     */
    public void getLotteryDetail(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.draw.detail", object);
        mApi.getLotteryDetail("square.draw.detail", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "square.draw.list" through getLotteryList.
     */
    public void getLotteryList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.draw.list", object);
        mApi.getLotteryList("square.draw.list", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "square.draw.myawarddetail" through getMineLotteryDetail.
     */
    public void getMineLotteryDetail(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.draw.myawarddetail", object);
        mApi.getMineLotteryDetail("square.draw.myawarddetail", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "square.draw.myawardlist" through getMineLotteryList.
     */
    public void getMineLotteryList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.draw.myawardlist", object);
        mApi.getMineLotteryList("square.draw.myawardlist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Uses the dedicated postShakeLottery Api method rather than postMethod for
     * "square.draw.lottery".
     */
    public void postShakeLottery(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.draw.lottery", object);
        mApi.postShakeLottery("square.draw.lottery", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "localshop.gold.ordercancel" through postMethod.
     */
    public void cancelMineGoldOrder(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("localshop.gold.ordercancel", object);
        mApi.postMethod("localshop.gold.ordercancel", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "square.draw.winnerlist" through getWinLotteryList.
     */
    public void getWinLotteryList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("square.draw.winnerlist", object);
        mApi.getWinLotteryList("square.draw.winnerlist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Requests "localshop.gold.alipayurl" through getAlipayUrl, a different Api method from the
     * one getAlipay uses.
     */
    public void getGoldAlipayUrl(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("localshop.gold.alipayurl", object);
        mApi.getAlipayUrl("localshop.gold.alipayurl", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Requests "localshop.gold.weixinpayurl" through getWechatPayUrl.
     */
    public void getGoldWechatPayUrl(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("localshop.gold.weixinpayurl", object);
        mApi.getWechatPayUrl("localshop.gold.weixinpayurl", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "localshop.gold.orderrefund" through postMethod.
     */
    public void refundMineGoldOrder(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("localshop.gold.orderrefund", object);
        mApi.postMethod("localshop.gold.orderrefund", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Calls the createGoldMallOrder Api method with "localshop.gold.ordercreate".
     */
    public void cresteGoldMallOrder(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("localshop.gold.ordercreate", object);
        mApi.createGoldMallOrder("localshop.gold.ordercreate", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "localshop.gold.orderdel" through postMethod.
     */
    public void deleteMineGoldOrder(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("localshop.gold.orderdel", object);
        mApi.postMethod("localshop.gold.orderdel", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends the same "uservip.member.getinfo" action as getUserData, but through getMemberInfo
     * instead of goLogin.
     */
    public void getMemberInfo(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("uservip.member.getinfo", object);
        mApi.getMemberInfo("uservip.member.getinfo", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * First of the "govaffairs" requests, fetched through getGovernPersonList.
     */
    public void getGovernPersonList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("govaffairs.governor.list", object);
        mApi.getGovernPersonList("govaffairs.governor.list", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "govaffairs.agency.subscribelist" through getGovernUserIndList.
     */
    public void getGovernUserIndList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("govaffairs.agency.subscribelist", object);
        mApi.getGovernUserIndList("govaffairs.agency.subscribelist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "govaffairs.agency.list" through getGovernAllIndList.
     */
    public void getGovernAllIndList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("govaffairs.agency.list", object);
        mApi.getGovernAllIndList("govaffairs.agency.list", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "govaffairs.agency.classlist" through getGovernInsClass.
     */
    public void getGovernInsClass(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("govaffairs.agency.classlist", object);
        mApi.getGovernInsClass("govaffairs.agency.classlist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "govaffairs.info.list" through getGovernInsInfoList.
     */
    public void getGovernInsInfoList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("govaffairs.info.list", object);
        mApi.getGovernInsInfoList("govaffairs.info.list", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "govaffairs.question.list" through getGovernInsQuestionList.
     */
    public void getGovernInsQuestionList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("govaffairs.question.list", object);
        mApi.getGovernInsQuestionList("govaffairs.question.list", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "govaffairs.governor.aboutnews" through getGovernPersonNewsList.
     */
    public void getGovernPersonNewsList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("govaffairs.governor.aboutnews", object);
        mApi.getGovernPersonNewsList("govaffairs.governor.aboutnews", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends the "govaffairs.governor.detail" action through getGovernPersonRecordList.
     */
    public void getGovernPersonRecordList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("govaffairs.governor.detail", object);
        mApi.getGovernPersonRecordList("govaffairs.governor.detail", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "govaffairs.agency.detail" through getGovernInsDetail.
     */
    public void getGovernInsDetail(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("govaffairs.agency.detail", object);
        mApi.getGovernInsDetail("govaffairs.agency.detail", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "govaffairs.agency.memberorder" through postMethod.
     */
    public void postGovernInsOrder(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("govaffairs.agency.memberorder", object);
        mApi.postMethod("govaffairs.agency.memberorder", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "govaffairs.info.detail" through getGovernInfoDetails.
     */
    public void getGovernInfoDetails(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("govaffairs.info.detail", object);
        mApi.getGovernInfoDetails("govaffairs.info.detail", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "govaffairs.info.commentlist" through getGovernCommentList, not the shared
     * getNewsCommentList.
     */
    public void getGovernCommentList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("govaffairs.info.commentlist", object);
        mApi.getGovernCommentList("govaffairs.info.commentlist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "govaffairs.info.commentadd" through postMethod.
     */
    public void addGovernComment(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("govaffairs.info.commentadd", object);
        mApi.postMethod("govaffairs.info.commentadd", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "govaffairs.question.detail" through getGovernQuestionDetail.
     */
    public void getGovernQuestionDetail(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("govaffairs.question.detail", object);
        mApi.getGovernQuestionDetail("govaffairs.question.detail", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "govaffairs.question.commentadd" through postMethod.
     */
    public void addGovernQuestionComment(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("govaffairs.question.commentadd", object);
        mApi.postMethod("govaffairs.question.commentadd", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "govaffairs.question.commentlist" through getGovernQuestionCommentList.
     */
    public void getGovernQuestionCommentList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("govaffairs.question.commentlist", object);
        mApi.getGovernQuestionCommentList("govaffairs.question.commentlist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts "govaffairs.question.add" through postMethod.
     */
    public void addGovernQuestion(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("govaffairs.question.add", object);
        mApi.postMethod("govaffairs.question.add", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "govaffairs.question.classlist" through getGovernQuestionClass.
     */
    public void getGovernQuestionClass(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("govaffairs.question.classlist", object);
        mApi.getGovernQuestionClass("govaffairs.question.classlist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "govaffairs.info.subscribelist" through getGovernUserSubInfoList.
     */
    public void getGovernUserSubInfoList(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("govaffairs.info.subscribelist", object);
        mApi.getGovernUserSubInfoList("govaffairs.info.subscribelist", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches "uservip.member.gettodaygold" through getTodayGold.
     */
    public void getTodayGold(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("uservip.member.gettodaygold", object);
        mApi.getTodayGold("uservip.member.gettodaygold", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reports "app.system.openapp" through the dedicated openAppData Api method, so its Subscriber
     * receives whatever that method's declared response type is.
     */
    public void AddOpenApp(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("app.system.openapp", object);
        mApi.openAppData("app.system.openapp", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Reports "app.system.appusetime" through postMethod; the usage figures come entirely from the
     * caller's object.
     */
    public void AddAppUseTime(Object object, Subscriber subscriber)
    {
        List<String> strings = getParamsAndSign("app.system.appusetime", object);
        mApi.postMethod("app.system.appusetime", strings.get(0), strings.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
