/*
 * Shows the user's avatar and lets them replace it from the album or camera, or save it. The
 * top-bar share action opens a dialog with the three choices. A picked and cropped image returns
 * through onActivityResult with request 188, and its compressed path goes to
 * presenter.uploadImage. updateImage displays a URL and records it in headImageUrl. When the
 * screen closes, a URL that differs from the stored user head image is returned as the "photo"
 * extra with result code 256. Saving first requests storage permissions, and a refusal offers to
 * open the app's settings.
 */
package cmj.app_mine.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cmj.app_mine.R;
import cmj.app_mine.dialog.ChangeHeaderDialog;
import cmj.app_mine.presenter.ScanHeaderPresenter;
import cmj.app_mine.contract.ScanHeaderContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.dialog.CommonDialog;
import app.baselibrary.util.StatusBarUtils;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.ImageUtils;
import cmj.baselibrary.weight.TopHeadView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luojilab.router.facade.annotation.RouteNode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览头像
 */
@RouteNode(path = "/scanheader", desc = "浏览头像")
public class ScanHeaderActivity extends BaseActivity implements ScanHeaderContract.View {

    private TopHeadView topHeadView;
    private ImageView headImageView;
    /**
     * Replaced by the picker's results in onActivityResult.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private ScanHeaderContract.Presenter presenter;
    private ChangeHeaderDialog imageSourceDialog;
    /**
     * Holds the last URL shown. finish compares it with the stored user's head image.
     */
    private String headImageUrl;
    private CommonDialog permissionDialog;
    private RxPermissions permissionRequester;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_scan_header;
    }

    @Override
    public void setPresenter(ScanHeaderContract.Presenter presenter) {
        attachPresenter((ScanHeaderContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new ScanHeaderPresenter(this);
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#000000"));
        topHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);
        topHeadView.setTopShareListener(this::onShareClick);
        headImageView = (ImageView) findViewById(R.id.mImageView);
        // The screen first shows the head image from the stored user info.
        updateImage(BaseApplication.getInstance().getUserInfo().getHeadimg());
    }

    /**
     * The dialog is built once and reused. The albums listener runs onCameraClick, and the camera
     * listener runs onGalleryClick.
     */
    private void onShareClick(View view) {
        if (imageSourceDialog == null) {
            imageSourceDialog = new ChangeHeaderDialog();
            imageSourceDialog.setAlbumsListener(this::onCameraClick);
            imageSourceDialog.setCameraListener(this::onGalleryClick);
            imageSourceDialog.setSaveListener(this::onSaveClick);
        }
        imageSourceDialog.show(getFragmentManager(), ScanHeaderActivity.class.getSimpleName());
    }

    /**
     * Opens the gallery for one image with a 1:1 crop, circular dimming and compression, and no
     * camera entry. The result returns with request code 188.
     */
    private void onCameraClick(View view) {
        // 打开图片选择器选取头像，结果在 onActivityResult 中处理
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(1)
                .previewImage(true)
                .isCamera(false)
                .enableCrop(true)
                .compress(true)
                .glideOverride(160, 160)
                .previewEggs(true)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(true)
                .showCropGrid(false)
                .openClickSound(true)
                .forResult(188);

        // Dismisses the dialog after the picker is launched.
        imageSourceDialog.dismiss();
    }

    /**
     * Opens the camera with the same 1:1 crop and compression as the gallery path. It shares
     * request code 188, so onActivityResult treats both paths alike.
     */
    private void onGalleryClick(View view) {
        // 打开图片选择器选取头像，结果在 onActivityResult 中处理
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(1)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .enableCrop(true)
                .compress(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(true)
                .showCropGrid(false)
                .openClickSound(true)
                .forResult(188);

        imageSourceDialog.dismiss();
    }

    /**
     * The permission requester is created once, on first use, and reused.
     */
    private void onSaveClick(View view) {
        if (permissionRequester == null)
            permissionRequester = new RxPermissions(this);

        permissionRequester.request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Observer<Object>() {
                    // Once permission is granted, the presenter saves what headImageView shows.
                    // Otherwise a reused CommonDialog explains that storage access is needed.
                    public void onPermissionResult(Boolean granted) {
                        if (granted) {
                            presenter.save(headImageView);
                            imageSourceDialog.dismiss();
                        } else {
                            if (permissionDialog == null) {
                                permissionDialog = CommonDialog.newInstance("无法访问您的相册", "请前往系统设置打开手机存储权限", null, null);
                                permissionDialog.setOnDialogSureClickListener(this::onSettingsConfirm);
                            }
                            permissionDialog.show(getFragmentManager(), ScanHeaderActivity.class.getSimpleName());
                        }
                    }

                    // Opens the app settings and then closes the explanation dialog.
                    private void onSettingsConfirm(String value) {
                        LoginUtil.openAppSettings(ScanHeaderActivity.this);
                        if (permissionDialog != null)
                            permissionDialog.dismiss();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // RxPermissions emits one Boolean for the requested permissions together,
                        // which is true only if all were granted.
                        onPermissionResult((Boolean) o);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 188, used by both picker launches, is handled.
        switch (requestCode) {
            case 188:
                if (resultCode == RESULT_OK) {
                    // Only the first selected item is used. Its compressed path exists because
                    // both launches set compress(true).
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    if (selectedMedia.size() > 0) {
                        presenter.uploadImage(selectedMedia.get(0).getCompressPath());
                    }
                }
                break;
        }
    }

    public void attachPresenter(ScanHeaderContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateImage(String url) {
        // Records the URL so finish can tell whether the avatar changed.
        headImageUrl = url;
        ImageUtils.loadImageNoAnimation(this, url, headImageView, ImageUtils.ImageType.USER_HEAD);
    }

    @Override
    public void onBackPressed() {
        // Sends Back through finish so the result logic below runs.
        finish();
    }

    @Override
    public void finish() {
        // An unchanged URL sets no result. A changed one clears the picker's cache and returns the
        // new URL with result code 256 under the extra "photo".
        if (!headImageUrl.equals(BaseApplication.getInstance().getUserInfo().getHeadimg())) {
            PictureFileUtils.deleteCacheDirFile(this);
            Intent intent = new Intent();
            intent.putExtra("photo", headImageUrl);
            setResult(256, intent);
        }
        super.finish();
    }

    @Override
    public Context getContext() {
        // Returns the activity itself as the context for the presenter.
        return this;
    }

    @Override
    public View getStatueLayout(int item) {
        return null;
    }
}
