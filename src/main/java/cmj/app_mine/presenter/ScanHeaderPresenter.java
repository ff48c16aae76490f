/*
 * Changes the user's avatar with two requests in a row and can save the displayed photo to
 * storage. uploadImage sends a local file; when the reply has state 1, its msg is passed to
 * updateUserHead, which writes it as the user's head image and, on success, tells the view to show
 * the new address. save renders the ImageView to an image through the thread's message queue and
 * shows the saved path in a toast when that works.
 */
package cmj.app_mine.presenter;

import android.os.Handler;
import android.widget.ImageView;

import cmj.app_mine.contract.ScanHeaderContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqUpdateUserInfo;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.ViewToBitmap;

import java.io.File;
import java.util.ArrayList;

public class ScanHeaderPresenter implements ScanHeaderContract.Presenter {

    private ScanHeaderContract.View view;

    public ScanHeaderPresenter(ScanHeaderContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void uploadImage(String path) {
        File file = new File(path);
        // A missing file sends no request and gives the view no feedback.
        if (file.exists()) {
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).uploadImage(file, new SimpleCallBack<>(view, new ProcessCallBack() {
                @Override
                public void onProcessResult(Object result) {

                }

                @Override
                public void onProcessResultBean(BaseResult result) {
                    // the upload returns the image address in msg
                    if (result != null && result.state == 1) {
                        updateUserHead(result.msg);
                    }
                }
            }));
        }
    }

    /**
     * headUrl is final so the callback below can pass the same value to the view once the server
     * accepts it.
     */
    @Override
    public void updateUserHead(final String headUrl) {
        ReqUpdateUserInfo info = new ReqUpdateUserInfo();
        info.setUserid(BaseApplication.getInstance().getUserId());
        info.setHeadimage(headUrl);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).updateUserInfo(info, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The view keeps its old image unless the reply is non-null and successful.
                if (result != null && result.isSuccessRequest()) {
                    view.updateImage(headUrl);
                }
            }
        }));
    }

    @Override
    public void save(ImageView photo) {
        // The no-argument Handler binds to the calling thread's Looper, so save must be called
        // from a thread that has one; the post runs savePhoto after the message currently being
        // handled.
        Handler handler = new Handler();
        handler.post(()->savePhoto(photo));
    }

    private void savePhoto(ImageView photo) {
        // Passes "photo" as the name to ViewToBitmap; the toast shows only when it reports true.
        if (ViewToBitmap.viewSaveToImage(photo, "photo")) {
            view.showToastTips("保存至/jzrb/photo/photo.png");
        }
    }
}
