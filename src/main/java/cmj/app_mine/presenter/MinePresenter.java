/*
 * Backs the "me" screen: it refreshes the logged-in member data, loads unread notice counts,
 * builds the fixed menu list, clears cached data, and handles third-party login. bindPresenter
 * builds the notice request, fills it with the user id and saved last-visit times when logged in,
 * refreshes member data, and then always calls updateMessageNotice. updateMessageNotice relies on
 * that request, so bindPresenter must run before it. The view reads the results back through
 * getUserNoticeData and getMineListData.
 */
package cmj.app_mine.presenter;

import android.content.Context;
import android.os.Environment;

import cmj.app_mine.R;
import cmj.app_mine.contract.MineContract;
import cmj.app_mine.data.MineData;
import cmj.app_mine.util.ActivityTimeRecorder;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetUserNoticeNum;
import cmj.baselibrary.data.request.ReqOtherLogin;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.GetUserNoticeNumResult;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.weight.web.DownloadWebImgTask;
import app.baselibrary.util.CacheManager;
import app.baselibrary.util.FileUtils;
import app.baselibrary.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @packages: cmj.app_mine.presenter
 * @description: 我界面的Presenter
 */
public class MinePresenter implements MineContract.Presenter {

    private MineContract.View mineView;
    private List<MineData> mineDataList;
    /**
     * Created in bindPresenter and read by updateMessageNotice, so it stays null until
     * bindPresenter has run.
     */
    private ReqGetUserNoticeNum noticeRequest;
    /**
     * Stays null until the first notice response arrives.
     */
    private GetUserNoticeNumResult noticeNum;
    private Context context;

    public MinePresenter(Context context, MineContract.View mineView) {
        this.context = context;
        this.mineView = mineView;
        this.mineView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // A new request is made on every bind, so saved times removed from storage do not linger
        // in it.
        noticeRequest = new ReqGetUserNoticeNum();

        if (BaseApplication.getInstance().isLogin()) {
            GetMemberMessageResult data = BaseApplication.getInstance().getLoginUserData();
            noticeRequest.userid = data.getUserid();

            // Each time field is filled only when its key exists in shared preferences. A missing
            // key leaves that field at its default.
            if (SpUtil.getInstance().contains("SystemMessageActivity")){
                noticeRequest.notifylasttime = SpUtil.getInstance().get("SystemMessageActivity");
            }

            if (SpUtil.getInstance().contains("UserCommentActivity")){
                noticeRequest.commentlasttime = SpUtil.getInstance().get("UserCommentActivity");
            }

            if (SpUtil.getInstance().contains("UserSupportActivity")){
                noticeRequest.supportlasttime = SpUtil.getInstance().get("UserSupportActivity");
            }

            // The member request body is built as a JSON string by joining the user id, unquoted,
            // into the text.
            ApiClient.getApiClientInstance(context).getUserData("{\"userid\":" +
                            BaseApplication.getInstance().getUserId() + "}",
                    new SimpleArrayCallBack<GetMemberMessageResult>(mineView,
                            new ProcessArrayCallBack<GetMemberMessageResult>() {
                        @Override
                        public void onProcessResult(ArrayList<GetMemberMessageResult> result) {
                            // The refreshed member record replaces the application's logged-in
                            // user before the view shows the logged-in state.
                            BaseApplication.getInstance().setLoginUserData(result.get(0));
                            mineView.updateLoginState(true);
                        }
                    }));
        }
        // Runs whether or not a user is logged in. When logged out, the request carries no user id
        // or times.
        updateMessageNotice();
    }

    @Override
    public void onDetach() {
        if (mineView != null) {
            mineView = null;
        }
    }

    @Override
    public List<MineData> getMineListData() {
        // The menu is built once and cached, so the cache size shown in the clear-cache entry is
        // measured only on the first call.
        if (mineDataList == null) {
            mineDataList = new ArrayList<>();
            mineDataList.add(new MineData("我的订单", "", R.drawable.w_dingdan));
            mineDataList.add(new MineData("我的问政", "", R.drawable.wo_wenzheng));
            mineDataList.add(new MineData("清除缓存", CacheManager.getInstance().getCacheSize
                    (BaseApplication.getInstance()), R.drawable.w_huancun));
            mineDataList.add(new MineData("联系我们", "", R.drawable.w_dianhua));
            mineDataList.add(new MineData("系统设置", "", R.drawable.w_xitong));
        }
        return mineDataList;
    }

    @Override
    public void clearCache() {
        //清除缓存
        CacheManager.getInstance().clearAllCache(BaseApplication.getInstance());
        // 清空缓存的Web图片文件夹
        FileUtils.deleteAllInDir(Environment.getExternalStorageDirectory() + "/jzrb/" +
                DownloadWebImgTask.location);
    }

    @Override
    public void goOtherLogin(OtherLoginMessage otherLoginMessage) {

        ReqOtherLogin request = new ReqOtherLogin();
        request.setApp(otherLoginMessage.getApp());
        request.setOpenid(otherLoginMessage.getOpenid());

        ApiClient.getApiClientInstance(BaseApplication.getInstance())
                .goOtherLogin(request, new SimpleArrayCallBack<GetMemberMessageResult>(mineView, new ProcessArrayCallBack<GetMemberMessageResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMemberMessageResult> result) {
                        // As on the login screen, a successful third-party login stores the member
                        // record and records default times. Here the screen stays open and only
                        // its login state is updated.
                        BaseApplication.getInstance().setLoginUserData(result.get(0));
                        ActivityTimeRecorder.recordDefaultTimes();
                        mineView.updateLoginState(true);
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // A response that is not a successful request sends the user to phone
                        // binding.
                        if(!result.isSuccessRequest()){
                            mineView.goBindingPhone();
                        }
                    }
                }));
    }

    @Override
    public GetUserNoticeNumResult getUserNoticeData() {
        return noticeNum;
    }

    @Override
    public void updateMessageNotice() {

        ApiClient.getApiClientInstance(context).getUserNotice(noticeRequest,
                new SimpleArrayCallBack<GetUserNoticeNumResult>(mineView, new ProcessArrayCallBack<GetUserNoticeNumResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetUserNoticeNumResult> result) {
                        // Only the first element of the response is kept as the notice counts.
                        noticeNum = result.get(0);
                        mineView.updateMineView();
                    }
                }, true));
    }
}
