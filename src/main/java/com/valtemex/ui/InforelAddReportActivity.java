/*
 * Report form for one item. initView builds a radio button for each reason in the string array,
 * plus a picture grid and a submit button. Each picked image is uploaded through the presenter,
 * and every successful upload adds the returned value to the grid. Submit requires a checked
 * reason, then asks the presenter to send the report. The presenter in turn calls
 * inforelAddReportData to assemble the request. On success the activity opens the finish page and
 * closes. details must be injected before initView, which reads its title.
 */
package com.valtemex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;
import cmj.baselibrary.data.request.ReqInforelAddReport;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.weight.NoScrollGridView;
import app.baselibrary.util.ToastUtil;

import com.valtemex.R;
import com.valtemex.adapter.PicturePickerAdapter;
import com.valtemex.ui.contract.InforelAddReportActivityContract;
import com.valtemex.ui.presenter.InforelAddReportPresenter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报信息：选原因，可写说明、传截图，提交后到举报成功页
 */
@RouteNode(path = "/inforeaddreport", desc = "举报信息页")
public class InforelAddReportActivity extends BaseActivity implements InforelAddReportActivityContract.View {
    /**
     * Request code shared by the gallery launch and the check in onActivityResult.
     */
    private static final int REQUEST_PICTURES = 188;
    private static final int MAX_PICTURES = 3;
    /**
     * Set by the generated injector from the "resultAddReport" extra; initView and
     * inforelAddReportData dereference it.
     */
    @Autowired
    GetInforelDetailsResult details;
    private InforelAddReportActivityContract.Presenter presenter;
    private RadioGroup reasonGroup;
    private EditText notesEdit;
    private PicturePickerAdapter pictureAdapter;

    @Override
    public void setPresenter(InforelAddReportActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The new presenter is not stored here; the presenter field is assigned only through
        // setPresenter.
        new InforelAddReportPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforel_add_report;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.reportTitle)).setText(details.title);
        reasonGroup = findViewById(R.id.reasonGroup);
        // Buttons are added in array order, and inforelAddReportData turns a button's child index
        // into reasontype, so this order defines the reason codes. RadioGroup gives each child
        // that has no id a generated one.
        for (String reason : getResources().getStringArray(R.array.inforel_report_reasons)) {
            RadioButton button = new RadioButton(this);
            button.setText(reason);
            reasonGroup.addView(button, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        }
        notesEdit = findViewById(R.id.notes);
        NoScrollGridView pictureGrid = findViewById(R.id.pictureGrid);
        pictureAdapter = new PicturePickerAdapter();
        pictureGrid.setAdapter(pictureAdapter);
        pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 最后一格是“添加”
                if (position == pictureAdapter.getCount() - 1 && pictureAdapter.getCount() <= MAX_PICTURES) {
                    PictureSelector.create(InforelAddReportActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(MAX_PICTURES + 1 - pictureAdapter.getCount())
                            .forResult(REQUEST_PICTURES);
                }
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_ID means no reason is checked, so nothing is sent.
                if (reasonGroup.getCheckedRadioButtonId() == View.NO_ID) {
                    ToastUtil.show("请选择举报原因");
                } else {
                    presenter.addReportData();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURES && resultCode == RESULT_OK) {
            // Each chosen image becomes a separate upload request, with its index in this batch
            // passed as position.
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < medias.size(); i++) {
                ReqAppSystemPictureAdd picture = new ReqAppSystemPictureAdd();
                // Sends the original file path, not a compressed one.
                picture.picturename = medias.get(i).getPath();
                presenter.requestPicData(picture, i);
            }
        }
    }

    @Override
    public void updateInforelPicView(BaseResult baseResult, int position) {
        // On success msg is the value stored as the picture; otherwise msg is shown as the error
        // text. position is not used.
        if (baseResult.state > 0) {
            pictureAdapter.addPicture(baseResult.msg);
        } else {
            ToastUtil.show(baseResult.msg);
        }
    }

    @Override
    public ReqInforelAddReport inforelAddReportData() {
        ReqInforelAddReport report = new ReqInforelAddReport();
        report.infoid = details.id;
        // Integer.valueOf throws NumberFormatException if the stored user id is not numeric.
        report.userid = Integer.valueOf(BaseApplication.getInstance().getUserId());
        View reason = reasonGroup.findViewById(reasonGroup.getCheckedRadioButtonId());
        // One-based: the third button has child index 2, giving reasontype 3.
        report.reasontype = reasonGroup.indexOfChild(reason) + 1;
        report.notes = notesEdit.getText().toString().trim();
        // 最后一格“添加”不是图片
        List<String> pictures = new ArrayList<>();
        for (int i = 0; i < pictureAdapter.getCount() - 1; i++) {
            pictures.add(pictureAdapter.getPicture(i));
        }
        // Two pictures join as "a,b"; none gives an empty string.
        report.imgs = TextUtils.join(",", pictures);
        return report;
    }

    @Override
    public void updateInforelReportView(BaseArrayResult baseArrayResult) {
        // Only a positive state navigates; a failed submit leaves the form open.
        if (baseArrayResult.state > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("msg", baseArrayResult.msg);
            // The server message is forwarded to the finish page. finish() then removes this form
            // from the back stack.
            UIRouter.getInstance().openUri(this, "jzrb://inforel/inforelreportfinish", bundle);
            finish();
        }
    }

    @Override
    public View getStatueLayout(int state) {
        return null;
    }
}
