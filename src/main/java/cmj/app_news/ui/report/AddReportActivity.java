/*
 * Lets a user compose a news tip (reporter name, phone, type, title, body and up to four images)
 * and submit it through the presenter. The form fields live in a header view, and the agreement
 * checkbox and hotline text live in a footer view. Both are attached to an image grid adapter
 * whose last entry is an empty placeholder that opens the picture selector. Picked images go to
 * the presenter for upload, and updateImageAdapter later stores each returned URL on its grid
 * entry. submitReport validates the form, joins the stored URLs and posts the request, and
 * reportSuccess closes the screen on success.
 */
package cmj.app_news.ui.report;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.ui.report.presenter.AddReportPresenter;
import cmj.app_news.ui.report.contract.AddReportContract;
import cmj.baselibrary.adapter.AddImageAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddReport;
import cmj.baselibrary.data.result.GetReportClassResult;
import cmj.baselibrary.data.result.UploadFileData;
import cmj.baselibrary.dialog.LoopViewDialog;
import app.baselibrary.util.RegexUtils;
import cmj.baselibrary.weight.TopHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.List;

public class AddReportActivity  extends BaseActivity implements AddReportContract.View {

    private TopHeadView topHeadView;
    private RecyclerView recyclerView;
    private AddImageAdapter imageAdapter;

    private EditText nameEdit, phoneEdit, titleEdit, contentEdit;
    private TextView typeView;
    private LoopViewDialog loopViewDialog;
    /**
     * Position of the chosen report type in the presenter's class list; -1 means none is picked,
     * which submitReport rejects.
     */
    private int index = -1;
    private CheckBox checkBox;
    private TextView phoneView;
    
    /**
     * Last batch returned by the picture selector.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Backing list of the image grid; it starts with one entry whose path is empty, the add-image
     * placeholder.
     */
    private List<UploadFileData> uploadFileList = new ArrayList<>();
    
    private AddReportContract.Presenter presenter;
    
    /**
     * The presenter field is assigned only through attachPresenter, which also calls bindPresenter
     * on it.
     */
    @Override
    public void setPresenter(AddReportContract.Presenter presenter) {
        attachPresenter((AddReportContract.Presenter)presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Creates the presenter with this view; the presenter field stays unset until setPresenter
        // is called.
        new AddReportPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_add_report;
    }

    @Override
    public void initView() {
        topHeadView =  findViewById(R.id.mTopHeadView);
        topHeadView.setTopShareListener(v-> onTopShareClick(v));

        recyclerView = findViewById(R.id.mRecyclerView);
        // Four columns match the four-image limit set on the adapter just below.
        recyclerView.setLayoutManager(new GridLayoutManager(AddReportActivity.this,4));
        imageAdapter = new AddImageAdapter();
        imageAdapter.setMaxSize(4);
        // Header and footer are created before bindToRecyclerView, and creating them also assigns
        // the form fields and checkbox that submitReport reads.
        imageAdapter.addHeaderView(createHeaderView());
        imageAdapter.addFooterView(createFooterView());
        imageAdapter.bindToRecyclerView(recyclerView);
        // The empty-path entry is the add-image placeholder and is kept as the last data item.
        uploadFileList.add(new UploadFileData("",false));
        imageAdapter.setNewData(uploadFileList);
        imageAdapter.setOnItemChildClickListener((adapter, view, position)->this.onDeleteImageClick(adapter, view, position));
        imageAdapter.setOnItemClickListener((adapter,view,position)-> this.onAddImageClick(adapter, view, position));
    }

    private void onTopShareClick(View in){
        submitReport();
    }

    /**
     * Child clicks other than the delete icon are ignored. After a removal, a new empty
     * placeholder is appended only when the last remaining entry has a non-empty path, so the grid
     * ends with a placeholder again.
     */
    private void onDeleteImageClick(BaseQuickAdapter adapter, View view, int position) {
        if(view.getId() == R.id.mDel){
            imageAdapter.remove(position);
            if(imageAdapter.getData().get(imageAdapter.getData().size()-1).getPath().length()>0){
                imageAdapter.addData(new UploadFileData("",true));
            }
        }
    }

    private void onAddImageClick(BaseQuickAdapter adapter, View view, int position1) {
        // Only the last data entry, the placeholder, opens the selector. With the limit of 4 and
        // the placeholder at position 2 (two images before it), at most 4 - 2 = 2 more images may
        // be picked.
        if(position1 == adapter.getData().size()-1){
            // 打开图片选择，结果在 onActivityResult 中以请求码 188 返回
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(imageAdapter.getMaxSize()-position1)
                    .minSelectNum(1)
                    .selectionMode(2)
                    .previewImage(true)
                    .isCamera(true)
                    .enableCrop(false)
                    .compress(true)
                    .glideOverride(160, 160)
                    .previewEggs(true)
                    .isGif(false)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(true)
                    .openClickSound(true)
                    .forResult(188);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择结果回调
        if(resultCode == Activity.RESULT_OK && requestCode == 188){
            list = PictureSelector.obtainMultipleResult(data);
            // The upload index is read before addImages grows the data, so it is the current
            // placeholder's index.
            if(list.size()>0){
                presenter.uploadImage(imageAdapter.getData().size()-1,list);
                imageAdapter.addImages(list);
            }
        }
    }

    private void submitReport(){
        // Checks run in a fixed order and only the first failure is reported: agreement, name,
        // phone present, phone format, type, title, content. Text fields that fail are also given
        // focus.
        if(!checkBox.isChecked()){
            showToastTips("同意相关协议方可发表报料");
        }else if(TextUtils.isEmpty(nameEdit.getText())){
            showToastTips("请输入报料人姓名");
            focusEditText(nameEdit);
        }else if(TextUtils.isEmpty(phoneEdit.getText())){
            showToastTips("请输入报料人手机号");
            focusEditText(phoneEdit);
        }else if(!RegexUtils.isMobileNumber(phoneEdit.getText())){
            showToastTips("请输入合法的手机号");
            focusEditText(phoneEdit);
        }else if(index == -1){
            showToastTips("请选择报料类型");
        }else if(TextUtils.isEmpty(titleEdit.getText())){
            showToastTips("请输入报料标题");
            focusEditText(titleEdit);
        }else if(TextUtils.isEmpty(contentEdit.getText())){
            showToastTips("请输入报料内容");
            focusEditText(contentEdit);
        }else{

            ReqAddReport reqAddReport = new ReqAddReport();
            reqAddReport.setUserid(BaseApplication.getInstance().getUserId());
            reqAddReport.setRealname(nameEdit.getText().toString().trim());
            reqAddReport.setMobile(phoneEdit.getText().toString().trim());
            reqAddReport.setTitle(titleEdit.getText().toString().trim());
            reqAddReport.setBodys(contentEdit.getText().toString().trim());
            // index points into the same class list the type dialog was built from.
            reqAddReport.setClassid(presenter.getReportClassData().get(index).getCid());
            // A size of 1 means only the placeholder is present, so no images field is set.
            if(imageAdapter.getData().size()>1){

                StringBuilder builder = new StringBuilder();
                // Entries with an empty URL are skipped. For example, URLs "a", "b" and "" give
                // "a,b," and then "a,b" once the trailing comma is dropped.
                for (UploadFileData data : imageAdapter.getData()){
                    if(data.getUrl().length()>0)
                        builder.append(data.getUrl()).append(",");
                }
                // Guards deleteCharAt when every URL was empty, which leaves an empty images
                // string.
                if(builder.length()>0)
                    builder.deleteCharAt(builder.length()-1);
                reqAddReport.setImages(builder.toString());
            }

            presenter.postAddReport(reqAddReport);
        }
    }

    private void focusEditText(EditText editText){
        // Enables touch-mode focus before requesting it, so the field can actually take focus.
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }


    /**
     * Inflated without attaching, since the adapter adds it as a header. It keeps references to
     * the form fields and wires the type picker.
     */
    public View createHeaderView() {
        View inflate = getLayoutInflater().inflate(R.layout.news_layout_report_add_header,recyclerView,false);
        nameEdit = inflate.findViewById(R.id.mName);
        phoneEdit = inflate.findViewById(R.id.mPhoneValues);
        titleEdit = inflate.findViewById(R.id.mTitleValues);
        contentEdit = inflate.findViewById(R.id.mContentValues);
        typeView = inflate.findViewById(R.id.mTypeValues);
        typeView.setOnClickListener(v->showReportTypeDialog(v));
        return inflate;
    }

    private void showReportTypeDialog(View v){
        // Nothing opens until the presenter has type data.
        if(presenter.getReportClassData() == null || presenter.getReportClassData().size() == 0){
            return;
        }

        // The dialog and its name list are built on the first open and reused afterwards, so the
        // names stay as they were at that time.
        if(loopViewDialog == null){
            ArrayList<String> strings = new ArrayList<>();
            for (GetReportClassResult classResult : presenter.getReportClassData()){
                strings.add(classResult.getName());
            }
            loopViewDialog = LoopViewDialog.newInstance(strings);
            loopViewDialog.setOnDialogSureClickListener(i->selectReportType(i));
        }
        loopViewDialog.show(getFragmentManager(),getLocalClassName());
    }

    private void selectReportType(int i){
        index = i;
        typeView.setText(presenter.getReportClassData().get(index).getName());
        loopViewDialog.dismiss();
    }


    /**
     * Inflated without attaching for use as the adapter footer. It keeps the checkbox and hotline
     * view and wires the agreement link.
     */
    public View createFooterView() {
        View inflate = getLayoutInflater().inflate(R.layout.news_layout_report_add_footer,recyclerView,false);
        inflate.findViewById(R.id.mDistributionAgreement).setOnClickListener(v->openAgreement(v));
        checkBox = inflate.findViewById(R.id.mCheckBox);
        phoneView = inflate.findViewById(R.id.mPhone);
        phoneView.setOnClickListener(v-> callPhone(v));
        // The hotline stays disabled until updateArgeementView fills it from the presenter's
        // agreement data, so callPhone cannot run before that data exists.
        phoneView.setEnabled(false);
        return inflate;
    }

    private void openAgreement(View v){
        UIRouter.getInstance().openUri(this, "jzrb://app/agreement?type=2", null);
    }

    private void callPhone(View v){
        // ACTION_DIAL opens the dialer with the number prefilled and needs no call permission.
        Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + presenter.getAreementData().getBodys()));
        startActivity(dialIntent);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateArgeementView() {
        phoneView.setEnabled(true);
        phoneView.setText(presenter.getAreementData().getTitle()+"："+presenter.getAreementData().getBodys());
    }

    @Override
    public void reportSuccess(boolean isSuccess) {
        if(isSuccess){
            showToastTips("报料发表成功，等待审核",true);
            finish();
        } else {
            showToastTips("报料发表失败，请重试",false);
        }
    }
    
    @Override
    public void updateImageAdapter(int position, String path) {
        UploadFileData data = imageAdapter.getData().get(position);
        data.setUploadFinish(true);
        data.setUrl(path);
        imageAdapter.remove(position);
        imageAdapter.addData(position,data);
    }
    
    public void attachPresenter(AddReportContract.Presenter p) {
        presenter = p;
        presenter.bindPresenter();
    }
    
    @Override
    public View getStatueLayout(int statue) {
        return null;
    }
    
    @Override
    public void updateView() {
        
    }
    
}
