/*
 * Drives the personal-center screen: unread notice counts, a refreshed user profile, the fixed
 * menu entries, cache clearing and third-party login. bindPresenter builds a notice-count request;
 * when a user is logged in it adds the user id and the last-visit times saved in SPUtils and
 * issues a profile refresh, and in every case it then requests the notice counts. Results land in
 * BaseApplication as user data or in mNoticeData, and the view is told to redraw. goOtherLogin
 * stores the returned user and reports a logged-in state, or sends the view to phone binding when
 * the server marks the request unsuccessful.
 */
package cmj.app_mine.prensenter;

import android.content.Context;
import android.os.Environment;

import cmj.app_mine.R;
import cmj.app_mine.contract.MineContract;
import cmj.app_mine.data.MineData;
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
import cmj.baselibrary.util.FileUtils;
import cmj.baselibrary.util.GlideCacheUtil;
import cmj.baselibrary.util.SPUtils;
import cmj.baselibrary.weight.web.DownloadWebImgTask;

import java.util.ArrayList;
import java.util.List;

public class MinePresenter implements MineContract.Presenter {


    private Context context;
    private MineContract.View mView;
    private List<MineData> mMineData;
    private ReqGetUserNoticeNum req;
    private GetUserNoticeNumResult mNoticeData;

    public MinePresenter(Context context, MineContract.View view) {
        this.context = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // A fresh request on each call, so time stamps from an earlier call do not carry over;
        // when no user is logged in none of the user fields are set before it is sent.
        req = new ReqGetUserNoticeNum();
        if (BaseApplication.getInstance().isLogin()) {//登陆状态
            GetMemberMessageResult data = BaseApplication.getInstance().getUserData();
            req.userid = data.getUserid();
            // Each last-time value is sent only if its key exists in SPUtils; a key that was never
            // stored leaves that field unset.
            if (SPUtils.getInstance().contains("SystemMessageActivity")) {
                req.notifylasttime = SPUtils.getInstance().getString("SystemMessageActivity");
            }

            if (SPUtils.getInstance().contains("UserCommentActivity")) {
                req.commentlasttime = SPUtils.getInstance().getString("UserCommentActivity");
            }

            if (SPUtils.getInstance().contains("UserSupportActivity")) {
                req.supportlasttime = SPUtils.getInstance().getString("UserSupportActivity");
            }
            //获取最新的用户信息
            ApiClient.getApiClientInstance(context).getUserData("{\"userid\":" + BaseApplication.getInstance().getUserId_2() + "}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMemberMessageResult>() {
                @Override
                public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                    // The first element of the response replaces the cached user data before the
                    // view is told the login state is true.
                    BaseApplication.getInstance().setUserData(data.get(0));
                    mView.updateLoginState(true);
                }
            }));
        }
        ApiClient.getApiClientInstance(context).getUserNotice(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetUserNoticeNumResult>() {
            @Override
            public void onProcessResult(ArrayList<GetUserNoticeNumResult> data) {
                mNoticeData = data.get(0);
                mView.updateMineView();
            }
        }, true));
    }

    @Override
    public void onDetach() {
        if (mView != null) mView = null;
    }


    @Override
    public List<MineData> getMineListData() {
        // The menu is built once and cached, so the cache size in the third entry is measured on
        // the first call only and is not re-measured by later calls or by clearCache.
        if (mMineData == null) {
            mMineData = new ArrayList<>();
            mMineData.add(new MineData("我的订单", "", R.drawable.w_dingdan));
            mMineData.add(new MineData("我的问政", "", R.drawable.wo_wenzheng));
            mMineData.add(new MineData("清除缓存", GlideCacheUtil.getInstance().getCacheSize(BaseApplication.getInstance()), R.drawable.w_huancun));
            mMineData.add(new MineData("联系我们", "", R.drawable.w_dianhua));
            mMineData.add(new MineData("系统设置", "", R.drawable.w_xitong));
        }
        return mMineData;
    }

    @Override
    public void clearCache() {
        GlideCacheUtil.getInstance().clearImageAllCache(BaseApplication.getInstance());
        // Besides the image cache, everything in the web image folder on external storage is
        // deleted; the path is the external storage root plus /jzrb/ plus
        // DownloadWebImgTask.location.
        String APP_IMGS_PATH = Environment.getExternalStorageDirectory() + "/jzrb/" + DownloadWebImgTask.location;
        FileUtils.deleteAllInDir(APP_IMGS_PATH);

    }

    @Override
    public void goOtherLogin(OtherLoginMessage message) {
        ReqOtherLogin reqLogin = new ReqOtherLogin();
        reqLogin.setApp(message.getApp());
        reqLogin.setOpenid(message.getOpenid());

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).goOtherLogin(reqLogin, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMemberMessageResult>() {

            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                BaseApplication.getInstance().setUserData(data.get(0));
                mView.updateLoginState(true);
            }

            // Overridden to inspect the whole response, including its success flag;
            // onProcessResult above handles the user list.
            @Override
            public void onProcessResultBean(BaseArrayResult result) {

                if (!result.isSuccessRequest()) {
                    //没绑定账号，需要重新绑定
                    mView.goBindingPhone();
                }
            }
        }));
    }

    @Override
    public GetUserNoticeNumResult getUserNoticeData() {
        return mNoticeData;
    }
}
