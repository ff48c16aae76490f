/*
 * Builds and submits a question made of a phone number, an institution, a category, a title,
 * content of up to 400 characters and up to three uploaded images. initData creates the presenter
 * with this view, and setPresenter stores and binds it. The contract callbacks updateImgItem,
 * setDialogData and updateView respond to presenter results. The institution choice arrives over
 * RxBus from AllInstitutionListActivity, and the category choice comes from an options picker.
 * Both write ids into the shared questionRequest, which submitQuestion checks field by field
 * before handing it to the presenter.
 */
package cmj.app_government.ui.ask;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.GovernUpdateImageAdapter;
import cmj.app_government.bus.BusMessage;
import cmj.app_government.bus.RxBus;
import cmj.app_government.data.AddImageData;
import cmj.app_government.data.GetQuestionClassResult;
import cmj.app_government.mvp.presenter.GovernQuestionUpdatePresenter;
import cmj.app_government.mvp.contract.GovernQuestionUpdateContract;
import cmj.app_government.ui.ins.AllInstitutionListActivity;
import app.baselibrary.util.PhoneUtil;
import cmj.app_government.weight.DialogUtil;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.request.ReqGovernAddQuestion;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.data.result.GetGovernQuestionClassResult;
import app.baselibrary.util.ToastUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class GovernQuestionUpdateActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, GovernQuestionUpdateContract.View {

    private GovernQuestionUpdateContract.Presenter presenter;
    /**
     * Collects cid, agid, phone, title, notes and images as the user fills the form;
     * submitQuestion treats a zero agid or cid as not chosen yet.
     */
    private ReqGovernAddQuestion questionRequest;

    private GovernUpdateImageAdapter imageAdapter;
    /**
     * Backing list of the image grid; an item with an empty path is the add tile, and
     * updateImgItem keeps at most one of them, always last.
     */
    private List<AddImageData> imageItems = new ArrayList<>();
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private Disposable busDisposable;
    /**
     * Uploaded image URLs in upload order, removed by the same index as the grid item on delete so
     * both lists stay aligned.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Adapter position of the last tapped image item; updateImgItem uses it to decide whether
     * another add tile is appended.
     */
    private int clickedPosition = 0;

    private OptionsPickerView pickerView;
    /**
     * Content text after clamping to the limit; afterTextChanged reads it to show how many
     * characters remain.
     */
    private CharSequence validText;
    private int selectionStart, selectionEnd;
    private static int maxContentLength = 400;

    private RecyclerView imageRecyclerView;
    private EditText titleEdit, phoneEdit, contentEdit;
    private CheckBox agreeCheckBox;
    private TextView classResultText, insResultText, contentNumText, agreeTextView, postButton;

    @Override
    public void setPresenter(GovernQuestionUpdateContract.Presenter presenter) {
        // Goes through attachPresenter so that storing and binding happen in one place.
        attachPresenter((GovernQuestionUpdateContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The instance is not kept here; the presenter field is only assigned through setPresenter
        // or attachPresenter.
        new GovernQuestionUpdatePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_question_update;
    }

    @Override
    public void initView() {
        // A fresh request on every view build, so ids from an earlier form never carry over.
        questionRequest = new ReqGovernAddQuestion();

        // Seeds a single placeholder so the grid starts with just the add tile.
        imageItems.add(new AddImageData(""));
        imageRecyclerView = (RecyclerView) findViewById(R.id.g_update_view_recycler);
        // Three columns, matching the three-image limit.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new GovernUpdateImageAdapter(null);
        imageAdapter.bindToRecyclerView(imageRecyclerView);
        // The adapter receives the same list instance that updateImgItem later edits in place.
        imageAdapter.setNewData(imageItems);

        phoneEdit = (EditText) findViewById(R.id.g_update_view_phone_edit);
        titleEdit = (EditText) findViewById(R.id.g_update_view_title_edit);
        classResultText = (TextView) findViewById(R.id.g_update_view_class_result);
        insResultText = (TextView) findViewById(R.id.g_update_view_ins_result);
        contentNumText = (TextView) findViewById(R.id.g_update_view_content_num);
        contentEdit = (EditText) findViewById(R.id.g_update_view_content_edit);
        // Lets onTouch decide when the scrolling content field should keep the gesture from its
        // parent.
        contentEdit.setOnTouchListener(this);
        agreeCheckBox = (CheckBox) findViewById(R.id.g_update_view_agree_mCheckBox);
        agreeTextView = (TextView) findViewById(R.id.g_update_view_agree_mCheckBox_mTextView);
        postButton = (TextView) findViewById(R.id.govern_update_post);

        classResultText.setOnClickListener(this);
        insResultText.setOnClickListener(this);
        agreeTextView.setOnClickListener(this);
        postButton.setOnClickListener(this);
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> onImageItemClick(adapter, view, position));

        // The subscription must exist before the institution screen is opened, or its reply is
        // lost; it is disposed in onDestroy.
        subscribeBusEvents();
        addContentWatcher();
    }

    private void onImageItemClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Stored before branching because updateImgItem reads it after the upload finishes.
        clickedPosition = position;
        if (id == R.id.add_image_mImageView) {
            // The allowance shrinks with the tile's position: the add tile at position 0 allows 3
            // picks, at position 2 only 1; the request code 188 is matched in onActivityResult.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(3 - position)
                    .minSelectNum(1)
                    .selectionMode(1)
                    .previewImage(true)
                    .isCamera(true)
                    .enableCrop(false)
                    .compress(true)
                    .glideOverride(150, 150)
                    .previewEggs(true)
                    .withAspectRatio(1, 1)
                    .hideBottomControls(false)
                    .isGif(false)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(true)
                    .showCropFrame(true)
                    .showCropGrid(false)
                    .openClickSound(true)
                    .forResult(188);// 回调onActivityResult code
        } else if (id == R.id.image_mImageDel) {
            // With three images there is no add tile, so one is appended first to restore it once
            // an image is removed.
            if (imagePaths.size() == 3)
                imageAdapter.addData(new AddImageData(""));
            imageAdapter.remove(position);
            imagePaths.remove(position);
            imageAdapter.notifyItemChanged(adapter.getItemCount());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 188 are handled; a cancelled selection does nothing.
        if (resultCode == RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            // An empty selection triggers no upload.
            if (selectedMedia.size() > 0)
                presenter.uploadImg(selectedMedia);
        }
    }

    @Override
    public void updateView() {
        // Runs after a successful submit: shows the dialog and closes this screen.
        DialogUtil.showDialog(this, "");
        finish();
    }

    @Override
    public void updateImgItem() {
        // Each call appends the newest URL, removes the add tile, adds the image and re-adds the
        // add tile unless the tap was at position 2 or later. Example: tapping the add tile at
        // position 1 leaves [image, image, add]; at position 2 it leaves three images and no add
        // tile.
        imagePaths.add(presenter.getImgUrl());
        Iterator<AddImageData> iterator = imageItems.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.isEmpty(iterator.next().getPath()))
                iterator.remove();
        }
        imageItems.add(new AddImageData(presenter.getImgUrl()));
        if (clickedPosition < 2)
            imageItems.add(new AddImageData(""));
        imageAdapter.setNewData(imageItems);
    }

    @Override
    public void setDialogData() {
        // Each category is copied into GetQuestionClassResult, the type the picker lists and
        // labels through getPickerViewText.
        List<GetGovernQuestionClassResult> classResults = presenter.getQuestionClass();
        final List<GetQuestionClassResult> classes = new ArrayList<>();
        for (GetGovernQuestionClassResult result : classResults) {
            GetQuestionClassResult detailsTypeResult = new GetQuestionClassResult();
            detailsTypeResult.setCid(result.getCid());
            detailsTypeResult.setId(result.getId());
            detailsTypeResult.setClassname(result.getClassname());
            classes.add(detailsTypeResult);
        }

        pickerView = new OptionsPickerBuilder(this,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Only the first wheel is used; options1 indexes classes, and its cid goes
                        // into the request.
                        String result = classes.get(options1).getPickerViewText();
                        classResultText.setText(result);
                        questionRequest.setCid(classes.get(options1).getCid());
                    }
                }).setTitleText("")
                .setOutSideCancelable(false)
                .setContentTextSize(14)
                .setDividerColor(ContextCompat.getColor(this, R.color.colorBg))
                .setLineSpacingMultiplier(1.6f)
                .setSelectOptions(0)
                .setBgColor(ContextCompat.getColor(this, R.color.colorWhite))
                .setTitleBgColor(ContextCompat.getColor(this, R.color.colorWhite))
                .setTitleColor(ContextCompat.getColor(this, R.color.colorWhite))
                .setCancelColor(ContextCompat.getColor(this, R.color.colorGrey_3))
                .setSubmitColor(ContextCompat.getColor(this, R.color.base_red_light))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.colorGrey_3))
                .isAlphaGradient(false)
                .isCenterLabel(false)
                .setBackgroundId(0)
                .build();

        // Until this runs pickerView stays null, which is why onClick checks it before showing.
        pickerView.setPicker(classes);

    }

    public void attachPresenter(GovernQuestionUpdateContract.Presenter presenter) {
        this.presenter = presenter;
        // Binding happens at once on attach, so the presenter is active before initView finishes.
        this.presenter.bindPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.g_update_view_class_result) {
            // A tap before categories have loaded does nothing.
            if (pickerView != null)
                pickerView.show();
        } else if (id == R.id.g_update_view_ins_result) {
            Bundle bundle = new Bundle();
            // The chosen institution comes back as a bus message handled by onInsSelected, not as
            // an activity result.
            bundle.putInt("ALL_INS_CLASS", 1);
            Intent intent = new Intent(this, AllInstitutionListActivity.class);
            intent.putExtras(bundle);
            this.startActivity(intent);
        } else if (id == R.id.g_update_view_agree_mCheckBox_mTextView) {
            // Tapping the label toggles the checkbox, just as tapping the box itself does.
            agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
        } else if (id == R.id.govern_update_post) {
            submitQuestion();
        }
    }

    private void subscribeBusEvents() {
        // Every BusMessage on the bus reaches this subscriber; onInsSelected filters out the ones
        // that do not apply.
        busDisposable = RxBus.getInstance().toObservable(BusMessage.class)
                .subscribe(busMessage -> onInsSelected(busMessage));
    }

    private void onInsSelected(BusMessage message) throws Exception {
        // Only a message with position 1001, code 0 and a non-null payload changes the form; the
        // payload is cast to GetGovernInsResult.
        if (message.getPosition() == 1001) {
            if (message.getCode() == 0) {
                GetGovernInsResult insResult = (GetGovernInsResult) message.getPayload();
                if (insResult != null) {
                    insResultText.setText(insResult.getAyname());
                    // A non-zero agid is what lets submitQuestion pass the institution check.
                    questionRequest.setAgid(insResult.getAyid());
                }
            }
        }
    }

    /**
     * 设置EditText的文字监听器
     */
    private void addContentWatcher() {
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // 超出字数限制时进行截取
                if (sequence.length() > maxContentLength) {
                    String newCutText = sequence.toString().substring(0, maxContentLength);
                    contentEdit.setText(newCutText);
                    contentEdit.setSelection(newCutText.length());
                    validText = sequence.subSequence(0, maxContentLength);
                    ToastUtil.showToast("\u8d85\u51fa\u5b57\u6570\u9650\u5236");
                } else {
                    validText = sequence;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                selectionStart = contentEdit.getSelectionStart();
                selectionEnd = contentEdit.getSelectionEnd();
                // The remaining count uses a literal 400 equal to maxContentLength; with 123
                // characters typed it shows 277, and after clamping it shows 0.
                contentNumText.setText(400 - validText.length() + "" );
                if (validText.length() > maxContentLength) {
                    editable.delete(selectionStart - 1, selectionEnd);
                    int textLength = selectionStart;
                    contentEdit.setText(editable);
                    contentEdit.setSelection(textLength);
                }
            }
        };

        contentEdit.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops bus messages from updating views after the screen is gone.
        if (busDisposable != null) {
            busDisposable.dispose();
        }
        super.onDestroy();
    }

    private void submitQuestion() {
        // Checks run in a fixed order: phone present and valid, institution, category, title,
        // content, images, then agreement. The first failure shows a toast and returns, and values
        // set before it stay on the request until the next attempt overwrites them.
        if (!TextUtils.isEmpty(phoneEdit.getText())) {
            if (PhoneUtil.isPhoneNumber(phoneEdit.getText().toString())) {
                questionRequest.setUserphone(phoneEdit.getText().toString());
            }else {
                ToastUtil.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
                return;
            }
        }else {
            ToastUtil.showToast("\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        if (questionRequest.getAgid() == 0) {
            ToastUtil.showToast("请选择提问机构");
            return;
        }
        if (questionRequest.getCid() == 0) {
            ToastUtil.showToast("请选择问题分类");
            return;
        }
        if (!TextUtils.isEmpty(titleEdit.getText()))
            questionRequest.setTitle(titleEdit.getText().toString());
        else {
            ToastUtil.showToast("请填写问题标题");
            return;
        }
        if (!TextUtils.isEmpty(contentEdit.getText()))
            questionRequest.setNotes(contentEdit.getText().toString());
        else {
            ToastUtil.showToast("请填写问题内容");
            return;
        }
        // Images are optional. List.toString gives "[a, b]", and dropping the brackets leaves the
        // URLs separated by a comma and a space.
        if (imagePaths.size() > 0) {
            String images = imagePaths.toString();
            questionRequest.setImages(images.subSequence(1, images.length() - 1).toString());
        }
        // The agreement is checked last, after every other field has been written to the request.
        if (!agreeCheckBox.isChecked()) {
            ToastUtil.showToast("请阅读并同意问政须知");
            return;
        }
        // Sent only after every check above has passed.
        presenter.addComment(questionRequest);
    }

    @Override
    public View getStatueLayout(int position) {
        // Returns null, so no status layout is supplied for any position.
        return null;
    }

    /**
     * 解决EditText上下滑动问题
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the content can scroll, the parent is asked not to intercept, so a drag scrolls
        // the field; ACTION_UP lets the parent intercept again. Returning false leaves normal
        // EditText handling in place.
        if ((v.getId() == R.id.g_update_view_content_edit) && canScrollText(contentEdit)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() == MotionEvent.ACTION_UP)) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    private boolean canScrollText(EditText editText) {
        int offset = editText.getScrollY();
        // Range is the text layout height minus the visible inner height. Example: a 900 px layout
        // in a 400 px view with 20 px padding top and bottom gives 900 - 360 = 540. A range of 0
        // means the text fits exactly, and a negative range makes both tests false.
        int range = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (range == 0) return false;
        return offset > 0 || offset < range - 1;
    }

}
