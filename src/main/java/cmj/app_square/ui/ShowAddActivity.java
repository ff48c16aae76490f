/*
 * Composes a new post of text, an optional topic and up to nine images, and hands it to the
 * presenter. Picked images reach onActivityResult and are compressed on an IO thread. They are
 * then passed to presenter.uploadImage with the current placeholder index, and updateImageAdapter
 * lets the presenter store each uploaded URL. The adapter list ends in an empty-path placeholder
 * that acts as the add tile. On submit, the presenter reads the text, topic and joined image URLs
 * through the getter callbacks.
 */
package cmj.app_square.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.R;
import cmj.app_square.presenter.ShowAddPresenter;
import cmj.app_square.contract.ShowAddContract;
import cmj.baselibrary.dialog.LoadingDialog;
import cmj.baselibrary.adapter.AddImageAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.data.result.UploadFileData;
import app.baselibrary.util.ActivityUtils;
import app.baselibrary.util.LogUtil;
import app.baselibrary.util.LoginUtil;
import cmj.baselibrary.weight.TopHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表我秀
 */
@RouteNode(path = "/showadd", desc = "发表我秀")
public class ShowAddActivity extends BaseActivity implements ShowAddContract.View {

    private TopHeadView topHeadView;
    private EditText contentEditText;
    private TextView fontNumView, topicView;
    private TextView topicAddView;
    private RecyclerView imageRecyclerView;

    private AddImageAdapter imageAdapter;
    private ShowAddContract.Presenter presenter;

    /**
     * Router-injected from a JSON extra, so it may be null; it is replaced when a topic is picked
     * from the list screen.
     */
    @Autowired
    GetShowTopicListResult topicData;

    /**
     * Holds the latest picker selection; compression fills in the compressed paths before upload.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Backing list for the image adapter, seeded with one placeholder.
     */
    private List<UploadFileData> uploadFiles = new ArrayList<>();

    private LoadingDialog loadingDialog;

    @Override
    public void setPresenter(ShowAddContract.Presenter presenter) {
        attachPresenter((ShowAddContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle bundle) {
        loadingDialog = new LoadingDialog();

        imageAdapter = new AddImageAdapter();
        // Upper bound that onAddImage uses to work out how many more images the picker may return.
        imageAdapter.setMaxSize(9);
        imageAdapter.bindToRecyclerView(imageRecyclerView);
        // Empty-path entry that renders as the trailing add tile.
        uploadFiles.add(new UploadFileData("", false));
        imageAdapter.setNewData(uploadFiles);

        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> onDeleteImage(adapter, view, position));
        imageAdapter.setOnItemClickListener((adapter, view, position) -> onAddImage(adapter, view, position));

        if (topicData != null) {
            topicView.setText(topicData.getTitle());
            topicView.setVisibility(View.VISIBLE);
        }

        new ShowAddPresenter(this, this);
    }

    private void onDeleteImage(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the mDel child delete an item; other child clicks are ignored.
        if (view.getId() == R.id.mDel) {
            imageAdapter.remove(position);

            // If the list no longer ends in an empty-path item, a fresh placeholder is appended so
            // the add tile comes back; if it still ends in one, nothing is added.
            if (((UploadFileData)imageAdapter.getData().get(imageAdapter.getData().size()-1)).getPath().length() > 0){
                imageAdapter.addData(new UploadFileData("", true));
            }
        }
    }

    private void onAddImage(BaseQuickAdapter adapter, View view, int position) {
        // Only the last cell, the placeholder, opens the picker. The limit is maxSize minus
        // position: with three images shown, the placeholder sits at position 3, so 9 − 3 = 6 more
        // may be picked.
        if (position == adapter.getData().size() - 1) {
            int num = imageAdapter.getMaxSize() - position;

            // 打开图片选择器，结果在 onActivityResult 中以请求码 188 返回
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(num)
                    .minSelectNum(1)
                    .selectionMode(2)
                    .previewImage(true)
                    .isCamera(true)
                    .enableCrop(false)
                    .compress(false)
                    .glideOverride(160, 160)
                    .previewEggs(true)
                    .isGif(false)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(true)
                    .openClickSound(false)
                    .forResult(188);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_show_add;
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        topHeadView.setRightTitle("发表");
        topHeadView.setTopShareListener(v -> onSubmit(v));

        contentEditText = findViewById(R.id.mEditText);
        fontNumView = findViewById(R.id.mFontNum);
        topicView = findViewById(R.id.mTopic);
        topicAddView = findViewById(R.id.mTopicAdd);
        topicAddView.setOnClickListener(v -> onTopicClick(v));
        imageRecyclerView = findViewById(R.id.mRecyclerView);
        // Images are laid out four to a row.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Runs before each edit; here start is the edit position and before is how many
                // characters are about to be replaced. Typing at the end of 10 characters gives
                // 140 − 10 − 0 = 130. Deleting the last of 10 gives 140 − 9 − 1 = 130. The colour
                // switches to red once the number goes negative.
                int num = 140 - start - before;
                fontNumView.setText(num + "字");
                fontNumView.setTextColor(getResources().getColor(num >= 0 ? R.color.base_title_lightGray : R.color.base_red_light));
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    private void onSubmit(View v) {
        // Submission goes ahead only when LoginUtil.checkLogin returns true.
        if (LoginUtil.checkLogin(this)) {
            presenter.addShow();
        }
    }

    private void onTopicClick(View v) {
        Bundle option = new Bundle();
        option.putBoolean("select", true);
        // Opens the topic list in selection mode with request code 255.
        ActivityUtils.startActivityForResult(this, option, 255, ShowTopicListActivity.class);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 6 is treated as a topic pick no matter which request code came back.
        if (resultCode == 6) {
            // The topic arrives as a Serializable under "keydata", inside a Bundle extra of the
            // same name.
            Bundle bundle = data.getBundleExtra("keydata");
            topicData = (GetShowTopicListResult) bundle.getSerializable("keydata");
            if (topicData != null) {
                topicView.setText(topicData.getTitle());
                topicView.setVisibility(View.VISIBLE);
            }
        } else if (resultCode == RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            selectedMedia = PictureSelector.obtainMultipleResult(data);

            // An empty selection starts no compression and no upload.
            if (selectedMedia.size() > 0) {
                List<String> srcs = new ArrayList<>();
                for (LocalMedia localMedia : selectedMedia) {
                    srcs.add(localMedia.getPath());
                }
                compressAndUpload(srcs);
            }
        }

    }

    public void attachPresenter(ShowAddContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int estate) {
        return null;
    }


    @Override
    public String getShowDetails() {
        return contentEditText.getText().toString();
    }

    @Override
    public GetShowTopicListResult getShowTopic() {
        return topicData;
    }

    @Override
    public String getShowImages() {
        // Joins the non-empty URLs with commas and drops the last comma: URLs a and b give "a,b".
        // Items with an empty URL, such as the placeholder, are skipped, and with none left the
        // result is "".
        StringBuilder images = new StringBuilder();
        for (UploadFileData data : imageAdapter.getData()) {
            if (data.getUrl().length() > 0) {
                images.append(data.getUrl() + ",");
            }
        }
        if (images.length() > 0) {
            images.deleteCharAt(images.lastIndexOf(","));
        }

        return images.toString();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void updateImageAdapter(int index, String src) {

        // The item is marked finished and given its uploaded URL. Removing it and re-adding it at
        // the same index refreshes that cell.
        UploadFileData data = (UploadFileData) imageAdapter.getData().get(index);
        data.setUploadFinish(true);

        data.setUrl(src);
        imageAdapter.remove(index);
        imageAdapter.addData(index, data);
    }


    /**
     * 压缩图片的存放目录
     */
    private String getCompressDir() {

        // Sits under the external storage root. mkdirs creates the directories when they are
        // missing, and the same path is returned whether or not they were created.
        final String COMPRESS_DIR = Environment.getExternalStorageDirectory() + "/jzrb/compress/image";
        File file = new File(COMPRESS_DIR);
        if (file.mkdirs()) {
            return COMPRESS_DIR;
        }
        return COMPRESS_DIR;
    }

    private <T> void compressAndUpload(List<T> paths) {
        // The loading dialog stays up until compression either succeeds or fails; both paths
        // dismiss it.
        loadingDialog.show(getFragmentManager(), "Square_add");

        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(
                Flowable.just(paths)

                        .observeOn(Schedulers.io())
                        .map(new Function<List<T>, List<File>>() {

                            @Override
                            public List<File> apply(@NonNull List<T> list) throws Exception {
                                return compress(list);
                            }

                            public List<File> compress(@NonNull List<T> list) throws Exception {
                                return cmj.app_square.compress.luban.Luban.with(ShowAddActivity.this)
                                        .setTargetDir(getCompressDir())
                                        .load(list)
                                        .get();
                            }
                        })

                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                // On failure the message is logged and the dialog dismissed.
                                // onErrorResumeNext then ends the stream empty, so nothing is
                                // uploaded and the subscriber never sees the error.
                                onError(e);
                            }

                            public void onError(Throwable e) {
                                LogUtil.log(e.getMessage());
                                loadingDialog.dismiss();
                            }
                        })

                        .onErrorResumeNext(Flowable.<List<File>>empty())
                        .subscribe(new Consumer<List<File>>() {
                            @Override
                            public void accept(@NonNull List<File> files) throws Exception {
                                onCompressed(files);
                            }

                            public void onCompressed(@NonNull List<File> files) {
                                // Compressed files are matched to selectedMedia by index, so this
                                // relies on the compressor returning one file per input, in the
                                // same order.
                                for (int i = 0; i < files.size(); i++) {
                                    LogUtil.log(files.get(i).getAbsolutePath());
                                    LogUtil.log(files.get(i).getPath());
                                    selectedMedia.get(i).setCompressPath(files.get(i).getPath());
                                }
                                loadingDialog.dismiss();
                                // The index is the placeholder's position before addImages adds
                                // the new items: with two images already shown, it is 2.
                                presenter.uploadImage(imageAdapter.getData().size() - 1, selectedMedia);

                                imageAdapter.addImages(selectedMedia);
                            }
                        })
        );
    }

}
