/*
 * Shows a full-screen pager of images titled "current/total", with a header button that offers to
 * save the visible image once storage permission is granted. The image URLs and start index arrive
 * through router injection or, failing that, from the bundle given to initData under the keys
 * createIntent writes. The position field tracks the visible page and is shared by the title and
 * the save step. initData uses the views and adapter built in initView, so it needs initView to
 * have run first.
 */
package cmj.app_news.ui.news;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import cmj.app_news.R;
import cmj.app_news.adapter.ScanNewsImagesAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.dialog.CommonDialog;
import app.baselibrary.util.StatusBarUtils;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.ImageSaver;
import app.baselibrary.util.StatusBarUtils2;
import cmj.baselibrary.weight.HackyViewPager;
import cmj.baselibrary.weight.TopHeadView;

import com.luck.picture.lib.permissions.RxPermissions;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

@RouteNode(path = "/scanimage")
public class ScanNewsImageActivity extends BaseActivity {
    private static final String KEY_BASE_URL = "Base_url";
    private static final String KEY_POSITION = "position";

    private TopHeadView topHead;
    private HackyViewPager viewPager;

    private ScanNewsImagesAdapter imagesAdapter;

    @Autowired
    String[] imageUrls;

    @Autowired
    int position = 0;

    private CommonDialog shareDialog;
    private RxPermissions permissionHelper;
    private CommonDialog permissionDialog;


    /**
     * Writes the array and index under KEY_BASE_URL and KEY_POSITION, the keys initData falls back
     * to, rather than the extras the router injector reads.
     */
    public static Intent createIntent(Context context, String[] ujson, int position) {
        Intent intent = new Intent();
        intent.putExtra(KEY_BASE_URL, ujson);
        intent.putExtra(KEY_POSITION, position);
        intent.setClass(context, ScanNewsImageActivity.class);
        return intent;
    }

    @Override
    public void initData(Bundle bundle) {
        // Bundle values are used only when injection left imageUrls null.
        if (imageUrls == null && bundle != null) {
            imageUrls = bundle.getStringArray(KEY_BASE_URL);
            position = bundle.getInt(KEY_POSITION);
        }

        // With no images, it returns before touching the adapter or the title.
        if (imageUrls == null) {
            return;
        }

        imagesAdapter.setImageUrls(imageUrls);
        // The title is 1-based: index 2 of 5 images reads "3/5".
        topHead.setTitle((position + 1) + "/" + imageUrls.length);
        // Jumps straight to the start page without a smooth scroll.
        viewPager.setCurrentItem(position, false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps position on the visible page so both the title and saveCurrentImage use
                // it.
                position = i;
                topHead.setTitle((position + 1) + "/" + imageUrls.length);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public int getLayoutId() {
        StatusBarUtils.setColor(this, Color.parseColor("#000000"));
        StatusBarUtils2.setStatusBarDarkMode(this, isStatusBarDark());
        return R.layout.news_activity_scan_news_iamge;
    }

    /**
     * 黑色的状态栏上用浅色的图标
     */
    private boolean isStatusBarDark() {
        return false;
    }


    @Override
    public void initView() {
        StatusBarUtils.setColor(this, Color.BLACK);
        topHead = (TopHeadView) findViewById(R.id.mTopHeadView);
        topHead.setTopShareListener(this::showSaveDialog);

        viewPager = (HackyViewPager) findViewById(R.id.mViewPager);
        // Image taps go to onImageTap, which does nothing.
        imagesAdapter = new ScanNewsImagesAdapter(ScanNewsImageActivity::onImageTap);
        viewPager.setAdapter(imagesAdapter);

    }


    /**
     * 保存图片
     */

    private void showSaveDialog(View view) {
        // The dialog is built once and reused; confirming it runs onSaveConfirmed.
        if (shareDialog == null) {
            shareDialog = CommonDialog.newInstanceWithColors("提示", "保存图片",
                    "#686868", "#f16822");
            shareDialog.setOnDialogSureClickListener(this::onSaveConfirmed);
        }
        shareDialog.show(getFragmentManager(), ScanNewsImageActivity.class.getSimpleName());

    }


    private void onSaveConfirmed(String sure) {
        // Starts the permission request, then dismisses the save dialog.
        requestStoragePermission();
        shareDialog.dismiss();
    }

    private void requestStoragePermission() {
        if (permissionHelper == null)
            permissionHelper = new RxPermissions(this);
        // RxPermissions emits one combined boolean, true only when both read and write storage are
        // granted.
        permissionHelper.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            // Saving is posted to a Handler on the current thread's looper, so it
                            // runs after this callback returns and uses the position at that time.
                            new Handler().post(this::saveCurrentImage);
                        } else {
                            //提示去设置
                            if (permissionDialog == null) {
                                // On denial, a dialog built once and reused points the user to the
                                // app settings.
                                permissionDialog = CommonDialog
                                        .newInstanceWithColors("无法访问您的相册",
                                                "请前往系统设置打开手机存储权限",
                                                null, null);
                                permissionDialog.setOnDialogSureClickListener(this::onPermissionDialogSure);
                            }
                            permissionDialog.show(getFragmentManager(),
                                    ScanNewsImageActivity.class.getSimpleName() + "Permissions");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    private void saveCurrentImage() {
                        // Saves the URL at the current index, so position must be within
                        // imageUrls.
                        ImageSaver.saveImage("altas/", imageUrls[position]);
                    }


                    private void onPermissionDialogSure(String sure) {
                        // Opens this app's system settings page, then dismisses the dialog.
                        LoginUtil.openAppSettings(ScanNewsImageActivity.this);
                        if (permissionDialog != null)
                            permissionDialog.dismiss();
                    }
                });

    }

    private static void onImageTap(ImageView v, float x, float y) {
    }
}
