/*
 * Collects user feedback and sends it. initData turns the top bar's right button into "发送" and
 * creates the presenter. Pressing that button validates the content field and builds a request
 * from the user id, the content, the optional e-mail and details of the app and device. The
 * presenter calls updateView after sending, which thanks the user and closes the screen.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.TooltipCompat;

import cmj.app_mine.R;
import cmj.app_mine.presenter.FeedbackPresenter;
import cmj.app_mine.contract.FeedbackActivityContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqFeedback;
import app.baselibrary.util.DensityUtils;
import cmj.baselibrary.weight.TopHeadView;

public class FeedbackActivity extends BaseActivity implements FeedbackActivityContract.View{

    private TopHeadView topHeadView;
    private EditText contentEdit;
    private EditText mailEdit;

    private FeedbackActivityContract.Presenter presenter;

    @Override
    public void setPresenter(FeedbackActivityContract.Presenter presenter) {
        attachPresenter((FeedbackActivityContract.Presenter) presenter);
    }

    /**
     * Uses topHeadView, so initView must already have looked it up.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        topHeadView.setRightTitle("发送");
        topHeadView.setTopShareListener(this::submitFeedback);
        new FeedbackPresenter(this);
    }

    private void submitFeedback(View view) {
        // Empty content gets a tooltip on the field plus a toast, and nothing is sent.
        if (TextUtils.isEmpty(contentEdit.getText())) {
            TooltipCompat.setTooltipText(contentEdit, "内容为空");
            showToastTips("请输入您的宝贵建议~");
        }else {
            ReqFeedback feedback = new ReqFeedback();
            feedback.setUserid(BaseApplication.getInstance().getUserId());
            feedback.setUserfeedback(contentEdit.getText().toString());
            // E-mail is optional; when it is blank, the request's e-mail field is never set.
            if (!TextUtils.isEmpty(mailEdit.getText())) {
                feedback.setUseremail(mailEdit.getText().toString());
            }
            feedback.setClientver(DensityUtils.getVersionName(this));
            // The device string joins brand, model and OS version with "@", as in
            // "brand@model@Android13".
            feedback.setDevive(DensityUtils.getDeviceBrand() + "@" + DensityUtils.getDeviceModel()
                    + "@Android" + DensityUtils.getSystemVersion());
            presenter.sendFeedbackData(feedback);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_feedback;
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        contentEdit = findViewById(R.id.content);
        mailEdit = findViewById(R.id.mail);
    }

    @Override
    public void updateView() {
        showToastTips("感谢您的反馈！");
        finish();
    }

    @Override
    public View getStatueLayout(int layoutId) {
        return null;
    }

    public void attachPresenter(FeedbackActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }
}
