/*
 * Lets the user pick a payment channel for an existing gold-mall order and reports the outcome.
 * The order detail comes from the saved-state bundle under CHOICE_PAY_KEY, and its order id goes
 * to a new ChoicePayPresenter. The pay button maps the checked radio button to a pay code for the
 * presenter, and this activity, as the PayResultListener, opens PayResultActivity on success.
 */
package cmj.app_mine.goldmall;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.ChoicePayContract;
import cmj.app_mine.presenter.ChoicePayPresenter;
import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import app.baselibrary.util.ActivityUtils;
import app.baselibrary.util.LogUtil;

public class ChoicePayActivity extends BaseActivity implements ChoicePayContract.View, PayResultListener
{
    public static final String CHOICE_PAY_KEY = "CHOICE_PAY";

    private ChoicePayContract.Presenter presenter;
    private GetGoldOrderDetailResult orderDetail;
    private TextView priceView, payButton;
    private RadioGroup payGroup;

    @Override
    public void setPresenter(ChoicePayContract.Presenter presenter)
    {
        attachPresenter((ChoicePayContract.Presenter) presenter);
    }

    /**
     * Stores the presenter and calls bindPresenter on it; setPresenter routes here, so any
     * presenter handed in is bound at once.
     */
    public void attachPresenter(ChoicePayContract.Presenter presenter)
    {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void onPayCancel()
    {

    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            orderDetail = (GetGoldOrderDetailResult) savedInstanceState.getSerializable(CHOICE_PAY_KEY);

            new ChoicePayPresenter(this, orderDetail.getOrderid());
        }

        // Builds text such as 合计：100金币+9.90元 from the gold price and order price; priceView must
        // already be found by initView.
        StringBuilder builder = new StringBuilder();
        builder.append("合计：");
        builder.append(orderDetail.getGoldprice());
        builder.append("金币");
        builder.append("+");
        builder.append(orderDetail.getOrderprice().toString());
        builder.append("元");

        SpannableString string = new SpannableString(builder.toString());
        // The span starts at index 3, just past the three-character label, so the label keeps its
        // default color and every later character, prices and units, takes the accent color.
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#F95F5F")), 3, string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        priceView.setText(string);

        ActivityUtils.addActivity(this);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.mine_activity_choice_pay_type;
    }

    @Override
    public void initView()
    {
        priceView = (TextView) findViewById(R.id.mine_choice_pay_price);
        payButton = (TextView) findViewById(R.id.mine_choice_pay_go);
        payGroup = (RadioGroup) findViewById(R.id.mPayGroup);

        payButton.setOnClickListener(v -> onPayClicked(v));
    }

    private void onPayClicked(View view)
    {
        // Only the two known radio ids send a request; with nothing checked the user gets a toast
        // and no request goes out.
        if (payGroup.getCheckedRadioButtonId() == R.id.mPayWeChatRB)
        {
            presenter.requestPayUrl("weixinpay");
        }
        else if (payGroup.getCheckedRadioButtonId() == R.id.mPayAliRB)
        {
            presenter.requestPayUrl("appalipay");
        }
        else
        {
            showToastTips("请选择支付方式");
        }
    }

    @Override
    public void onPaySuccess(int type)
    {
        // Passes the order id and IS_SUCCESS=true to PayResultActivity; the pay type is only
        // logged.
        Bundle bundle = new Bundle();
        bundle.putString("PAY_RESULT_ORDERID", orderDetail.getOrderid());
        bundle.putBoolean("IS_SUCCESS", true);
        ActivityUtils.startActivity(bundle, PayResultActivity.class);

        LogUtil.log(type + ",支付成功");
    }

    @Override
    public void onPayFail(int type)
    {
        // Failure is only logged; no screen or toast is shown.
        LogUtil.log(type + ",支付失败");
    }

    @Override
    public Context getContext()
    {
        return this;
    }

    @Override
    public PayResultListener getListener()
    {
        return this;
    }

    @Override
    public View getStatueLayout(int whichStatue)
    {
        return null;
    }
}
