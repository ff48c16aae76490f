/*
 * Changes the user's head image and saves a view's picture to storage. uploadImage sends an
 * existing local file, and on a state-1 response it takes the server's msg field as the image URL.
 * It passes that URL to updateUserHead, which writes it to the user's profile and then has the
 * view show the new image. save renders an ImageView to a file through ViewToBitmap in a task
 * posted to a Handler, and on success it shows a toast with the path.
 */
package cmj.app_mine.prensenter;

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

public class ScanHeaderPresenter implements ScanHeaderContract.Presenter{
    private ScanHeaderContract.View mView;

    public ScanHeaderPresenter(ScanHeaderContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void uploadImage(String filePath) {
        // A path to a missing file makes this return quietly, with no request and no view
        // callback.
        File file = new File(filePath);
        if (file.exists()) {
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).uploadImage(file, new SimpleCallBack<>(mView, new ProcessCallBack() {
                @Override
                public void onProcessResult(Object resultData) {

                }

                @Override
                public void onProcessResultBean(BaseResult result) {
                    if (result !=null && result.state == 1) {
                        // The uploaded image's address comes back in msg, so the two requests run
                        // one after the other: the profile update starts only after a successful
                        // upload.
                        updateUserHead(result.msg);
                    }
                }
            }));
        }
    }

    @Override
    public void updateUserHead(String url) {
        ReqUpdateUserInfo req = new ReqUpdateUserInfo();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        req.setHeadimage(url);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).updateUserInfo(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList resultData) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The view is updated only on success; a null or failed result leaves the current
                // image on screen.
                if (result != null && result.isSuccessRequest()) {
                    mView.updateImage(url);
                }
            }
        }));
    }

    @Override
    public void save(ImageView view) {
        // A Handler made this way is tied to the calling thread's Looper, so the save runs later
        // on that thread instead of inline.
        Handler handler =new Handler();
        Runnable runnable =()-> {
                // "photo" is the file name given to ViewToBitmap; the toast text repeats it with a
                // .png extension.
                boolean result =ViewToBitmap.viewSaveToImage(view, "photo");
                if (result) {
                    mView.showToastTips("保存至/jzrb/photo/"+"photo"+".png");
                }
        };
        handler.post(runnable);

    }
}
