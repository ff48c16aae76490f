package cmj.baselibrary.gowhere;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cmj.baselibrary.R;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqReadAdAddGold;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetVideoListResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import app.baselibrary.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceSkip {

    public static void openNewsResult(Context context, GetNewsListResult itemModel) {
        if (itemModel != null) {
            if (itemModel.schemepath != null && itemModel.schemepath.length() > 10) {
                UIRouter.getInstance().openUri(context, itemModel.schemepath, null);
            } else {
                // A non-empty veer link takes precedence over linktype and opens in the web view,
                // with the boolean that openAdResult derives from isshowhead fixed at true.
                if (!TextUtils.isEmpty(itemModel.veer)) {
                    Bundle bundle = new Bundle();
                    WebMessage webMessage = new WebMessage(itemModel.veer, true);
                    JsonService jsonService = JsonService.Factory.getInstance().create();
                    // The router bundle carries the WebMessage serialized to JSON under "message".
                    String json = jsonService.toJsonString(webMessage);
                    bundle.putString("message", json);
                    UIRouter.getInstance().openUri(context, "jzrb://app/ZXWebViewVC", bundle);
                    return;
                }
                // Unlisted linktype values, such as 3 or 9, fall out of the switch and open
                // nothing.
                switch (itemModel.linktype) {
                    case 0:
                    case 1:
                    case 2:
                    case 10:
                        // Four linktypes share the article page; isyun is passed on as the isCloud
                        // query value.
                        UIRouter.getInstance().openUri(context, "jzrb://news/NewsDetailsVC?newsid=" + itemModel.newsid + "&isCloud=" + itemModel.isyun, null);
                        break;
                    case 4:
                        UIRouter.getInstance().openUri(context, "jzrb://news/LiveDetailsVC?liveid=" + itemModel.connectid, null);
                        break;
                    case 5:
                        // Video items are rebuilt as a GetVideoListResult and passed as fastjson
                        // text under "data", with connecturl as the video URL and connectid as the
                        // video id.
                        Bundle bundle = new Bundle();
                        GetVideoListResult listResult = new GetVideoListResult();
                        listResult.setThumbnail(itemModel.breviaryimges);
                        listResult.setVideourl(itemModel.connecturl);
                        listResult.setTitle(itemModel.title);
                        listResult.setNewsid(itemModel.newsid);
                        listResult.setVideoid(itemModel.connectid);
                        bundle.putString("data", JSON.toJSONString(listResult));
                        UIRouter.getInstance().openUri(context, "jzrb://news/videodetails", bundle);
                        break;
                    case 6:
                        UIRouter.getInstance().openUri(context, "jzrb://news/AtlasDetailsVC?id=" + itemModel.connectid +"&newsid="+ itemModel.newsid, null);
                        break;
                    case 18:
                        UIRouter.getInstance().openUri(context, "jzrb://square/govern_question_detial?pid=" + itemModel.newsid, null);
                        break;
                    case 8:
                        UIRouter.getInstance().openUri(context, "jzrb://news/NewsSpecialVC?id=" + itemModel.newsid, null);
                        break;
                    case 7:
                        UIRouter.getInstance().openUri(context, "jzrb://square/shakehome", null);
                        break;
                }
            }
        }
    }

    public static void openAdResult(Context context, GetAdListResult itemModel) {
        if (itemModel != null) {

            // The reward request runs only for a logged-in user, and the navigation below proceeds
            // whatever its outcome.
            if (BaseApplication.getInstance().isLoggedIn()) {
                ReqReadAdAddGold reqReadAdAddGold = new ReqReadAdAddGold();
                reqReadAdAddGold.setAdid(itemModel.getPid());
                reqReadAdAddGold.setUserid(BaseApplication.getInstance().getUserId());
                ApiClient.getApiClientInstance(context).readAdGold(reqReadAdAddGold, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList arr) {

                    }

                    // Only the bean callback acts: a successful reply inflates the gold layout,
                    // puts the server message in it and shows it as a custom toast.
                    @Override
                    public void onProcessResultBean(BaseArrayResult bean) {
                        if (bean.isSuccessRequest()){
                            View view = LayoutInflater.from(context).inflate(R.layout.base_dialog_add_gold,null);
                            ((TextView)view.findViewById(R.id.mTextView)).setText(bean.msg);
                            ToastUtil.setColor(-1);
                            ToastUtil.showCustomView(view);
                        }
                    }
                }));
            }

            if (itemModel.getSchemepath() != null && itemModel.getSchemepath().length() > 10) {
                UIRouter.getInstance().openUri(context, itemModel.getSchemepath(), null);
            } else {
                try {
                    // An ad with neither a long scheme path nor a URL opens nothing.
                    if (TextUtils.isEmpty(itemModel.getUrl())) return;
                    String type = null;
                    int id;
                    // A URL containing '{' is treated as a JSON target and any other URL as a web
                    // page; the header flag is true only when isshowhead equals 1.
                    if (!itemModel.getUrl().contains("{")) {
                        Bundle bundle = new Bundle();
                        WebMessage webMessage = new WebMessage(itemModel.getUrl(), itemModel.getIsshowhead() == 1);
                        JsonService jsonService = JsonService.Factory.getInstance().create();
                        String json = jsonService.toJsonString(webMessage);
                        bundle.putString("message", json);
                        UIRouter.getInstance().openUri(context, "jzrb://app/ZXWebViewVC", bundle);
                    } else {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(itemModel.getUrl());
                            type = jsonObject.getString("type");
                            id = jsonObject.getInt("id");
                        } catch (JSONException e) {
                            // If parsing or getString fails, type stays null; if only getInt
                            // fails, type is kept with id 0. A null type makes openUrlType's
                            // switch throw, and its own catch absorbs the exception.
                            id = 0;
                            e.printStackTrace();
                        }
                        // oid and fxid are passed as null, so their query parameters are left off.
                        openUrlType(context, type, id, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Maps a target type and numeric id to a router URI. Unmatched types open nothing, and any
     * exception, including the NullPointerException from a null type, is printed and swallowed.
     */
    public static void openUrlType(Context context, String type, int id, String oid, String fxid) {
        try {
            switch (type) {
                case "showlist":
                    //晒晒
                    UIRouter.getInstance().openUri(context, "jzrb://square/showlist", null);
                    break;
                case "livelist":
                    //直播列表
                    UIRouter.getInstance().openUri(context, "jzrb://news/livelist", null);
                    break;
                // The enroll, vote, survey and active list types fall through to one shared list
                // URI that carries the id.
                case "enrolllist":
                    //报名列表
                case "votelist":
                    //投票列表
                case "surveylist":
                    //调查列表
                case "activelist":
                    //活动列表
                    UIRouter.getInstance().openUri(context, "jzrb://square/activelist?id=" + id, null);
                    break;
                case "baoliao":
                    //爆料列表
                    UIRouter.getInstance().openUri(context, "jzrb://news/reportlist", null);
                    break;
                case "drawlist":
                    //摇奖列表
                    UIRouter.getInstance().openUri(context, "jzrb://square/shakehome", null);
                    break;
                case "livedetail":
                    //直播详情
                    UIRouter.getInstance().openUri(context, "jzrb://news/LiveDetailsVC?liveid=" + id, null);
                    break;
                case "baoliaodetail":
                    //爆料详情
                    UIRouter.getInstance().openUri(context, "jzrb://news/reportdetails?reportid=" + id, null);
                    break;
                case "drawdetail":
                    //摇奖详情
                    UIRouter.getInstance().openUri(context, "jzrb://square/shakedetail?drawId=" + id, null);
                    break;
                case "newsdetail":
                    //新闻详情
                    UIRouter.getInstance().openUri(context, "jzrb://news/NewsDetailsVC?isFromAd=true&newsid=" + id, null);
                    break;
                // The four mall list types differ only in their isgroup and isfirst flags.
                case "singlelist":
                    //单品列表
                    UIRouter.getInstance().openUri(context, "jzrb://mall/malllist?isgroup=false&isfirst=true&id=" + id, null);
                    break;
                case "singlelist2":
                    //精品列表
                    UIRouter.getInstance().openUri(context, "jzrb://mall/malllist?isgroup=false&isfirst=false&id=" + id, null);
                    break;
                case "grouplist":
                    //单品团列表
                    UIRouter.getInstance().openUri(context, "jzrb://mall/malllist?isgroup=true&isfirst=true&id=" + id, null);
                    break;
                case "grouplist2":
                    //精品团列表
                    UIRouter.getInstance().openUri(context, "jzrb://mall/malllist?isgroup=true&isfirst=false&id=" + id, null);
                    break;
                case "goodsdetail":
                    //商品详情
                    UIRouter.getInstance().openUri(context, "jzrb://mall/productdetails?id=" + id, null);
                    break;
                case "singledetail":
                    //单品详情
                    UIRouter.getInstance().openUri(context, "jzrb://mall/productdetails?id=" + id + (fxid != null ? "&fxid=" + fxid : ""), null);
                    break;
                case "groupdetail":
                    //团详情
                    UIRouter.getInstance().openUri(context, "jzrb://mall/collagedetails?id=" + id + (oid != null ? "&oid=" + oid : "") + (fxid != null ? "&fxid=" + fxid : ""), null);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
