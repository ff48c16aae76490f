/*
 * Lets the user ask for a refund on the order passed in the launch bundle. On submit it sends the
 * user id, order id, full order price and the checked reason text through the presenter.
 * finishActivity always returns result code 100 before closing, which the list screen reads as a
 * finished order.
 */
package cmj.app_mall.order;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cmj.app_mall.R;
import cmj.app_mall.contract.RefundContract;
import cmj.app_mall.presenter.RefundPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.request.ReqRefundOrder;
import cmj.baselibrary.data.result.GetMallOrderListResult;

/**
 * 申请退款页
 */
public class RefundActivity extends BaseActivity implements RefundContract.View {

    private RefundContract.Presenter mPresenter;

    private RadioGroup mRadioGroup;
    /**
     * Read only from the bundle; submit uses its order id and price.
     */
    private GetMallOrderListResult data;

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            data = bundle.getParcelable(BaseConstant.DATA_KEY);
        }

        new RefundPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_activity_refund;
    }

    @Override
    public void initView() {
        mRadioGroup = (RadioGroup) findViewById(R.id.mRadioGroup);
        mRadioGroup.getCheckedRadioButtonId();
        findViewById(R.id.mSubmitComment).setOnClickListener((view) -> {
            ReqRefundOrder request = new ReqRefundOrder();
            request.setUserid(BaseApplication.getInstance().getUserId_2());
            request.setOrderid(data.getOrderid());
            // The refund amount is always the whole order price.
            request.setMoney(data.getOrderprice());
            // The reason sent is the label of whichever radio button is checked in mRadioGroup.
            request.setAppremark(((RadioButton) findViewById(mRadioGroup.getCheckedRadioButtonId())).getText().toString());
            mPresenter.requestData(request);
        });
    }

    @Override
    public void setPresenter(RefundContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public void finishActivity(boolean isSuccess) {
        // Result code 100 is set whether or not isSuccess is true.
        setResult(100);
        finish();
    }

    @Override
    public View getStatueLayout(int state) {
        return null;
    }
}
