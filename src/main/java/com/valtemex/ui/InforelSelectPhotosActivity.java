/*
 * Lets the user pick up to three images, preview them and upload them, then returns the uploaded
 * paths to the caller. The add-picture listener opens the gallery picker with request code 188,
 * and onActivityResult stores the chosen media in selectedMedia, which the grid adapter shows.
 * Submitting sends one presenter request per selected image. Each response arrives in
 * updateInforelPicView, which counts replies in uploadCount and collects result.msg from
 * successful ones in picPaths. When the reply count matches the number of selected images, the
 * dialog closes after a delay, and the activity finishes with RESULT_PICS only if every reply
 * succeeded.
 */
package com.valtemex.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;
import app.baselibrary.util.ToastUtil;

import com.valtemex.R;
import com.valtemex.adapter.GridImageAdapter;
import com.valtemex.ui.presenter.InforelSelectPhotosPresenter;
import com.valtemex.ui.contract.InforelSelectPhotosActivityContract;
import com.valtemex.ui.view.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class InforelSelectPhotosActivity extends BaseActivity implements InforelSelectPhotosActivityContract.View {

    /**
     * Result code set on success; the caller reads the string list extra "picData".
     */
    public static final int RESULT_PICS = 1;
    TextView submitButton;
    private InforelSelectPhotosActivityContract.Presenter presenter;

    @Override
    public void setPresenter(InforelSelectPhotosActivityContract.Presenter presenter) {
        attachPresenter((InforelSelectPhotosActivityContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new InforelSelectPhotosPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforel_select_photos;
    }

    private RecyclerView recyclerView;

    /**
     * Caps the selection in both the grid adapter and the gallery picker.
     */
    private int maxSelectNum = 3;
    int themeStyle = R.style.picture_default_style;
    private GridImageAdapter imageAdapter;
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    public View getStatueLayout(int viewId) {
        return null;
    }

    /**
     * One request object is shared by every upload; only its picturename is set before each call.
     */
    ReqAppSystemPictureAdd pictureRequest = new ReqAppSystemPictureAdd();
    ProgressDialog progressDialog;
    ArrayList<String> picPaths = new ArrayList<>();
    /**
     * Counts responses, not successes; it is reset on each submit.
     */
    int uploadCount = 0;


    @Override
    public void initView() {

        submitButton = (TextView) findViewById(R.id.submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is shown on every tap, before checking whether anything is
                // selected.
                progressDialog = new ProgressDialog(InforelSelectPhotosActivity.this);
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.setTitle("正在上传...");
                progressDialog.show();
                // Clearing both collectors lets a repeated submit start counting from zero.
                picPaths.clear();
                uploadCount = 0;
                ArrayList<LocalMedia> list = selectedMedia;
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        pictureRequest.picturename = list.get(i).getPath();
                        // The second argument is the image's 1-based position, e.g. 1, 2 and 3 for
                        // three images.
                        presenter.requestData(pictureRequest, i + 1);
                    }
                } else {
                    ToastUtil.showShort("请选择照片");
                }

            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, FullyGridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        imageAdapter = new GridImageAdapter(this, addPicListener);
        imageAdapter.setList(selectedMedia);
        imageAdapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Tapping a thumbnail previews it by media type; the guard skips lookup when
                // nothing is selected.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    String pictureType = media.getPictureType();
                    // Dispatches on the picker library's type code; any other code does nothing.
                    switch (PictureMimeType.isPictureType(pictureType)) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(InforelSelectPhotosActivity.this).externalPicturePreview(position, selectedMedia);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(InforelSelectPhotosActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(InforelSelectPhotosActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }

            @Override
            public void delOnClick(int i) {

            }
        });
    }

    private GridImageAdapter.onAddPicClickListener addPicListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Passing selectedMedia pre-marks current choices; the picker requires one to
            // maxSelectNum images and returns them under request code 188.
            PictureSelector.create(InforelSelectPhotosActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(themeStyle)
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMedia(selectedMedia)
                    .minimumCompressSize(100)
                    .forResult(188);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // The result replaces the list object, so the adapter is handed the new list
                    // before the refresh.
                    selectedMedia = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectedMedia) {
                        Log.i("图片-----》", media.getPath());
                    }
                    imageAdapter.setList(selectedMedia);
                    imageAdapter.notifyDataSetChanged();
                    break;

            }

        }
    }

    public void attachPresenter(InforelSelectPhotosActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateInforelPicView(final BaseResult result, int nowpagesDelete) {
        uploadCount++;
        // A positive state marks success, and its msg is collected as the path returned to the
        // caller.
        if (result.state > 0) {
            picPaths.add(result.msg);
        }
        // Completion compares replies with the selection size, e.g. three images finish on the
        // third reply, whatever order the replies come in.
        if (uploadCount == selectedMedia.size()) {

            // The 500 ms delay defers both closing the dialog and deciding the outcome.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    progressDialog.cancel();
                    // Every upload must succeed: two successes out of three shows the failure
                    // toast and keeps the activity open.
                    if (picPaths.size() == selectedMedia.size()) {
                        //成功
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("picData", picPaths);
                        setResult(RESULT_PICS, intent);
                        finish();
                    } else {
                        ToastUtil.showShort("上传失败");
                    }
                }
            }, 500);
        }
    }

}
