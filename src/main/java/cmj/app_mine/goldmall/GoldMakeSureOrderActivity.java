/*
 * Shows the order-confirmation screen for a gold-mall item and submits the order. createIntent
 * packs the item detail and goods id that initData reads back to fill the goods and price views
 * before creating GoldMakeSureOrderPresenter. The delivery address is kept in the address field,
 * taken from the presenter's list or from the address pages opened with request code 4098.
 * Submitting builds a ReqCreateGoldMallOrder for the presenter, and this activity, as the
 * PayResultListener, opens PayResultActivity with the presenter's order id on success.
 */
package cmj.app_mine.goldmall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import cmj.app_mine.R;
import cmj.app_mine.contract.GoldMakeSureOrderContract;
import cmj.app_mine.presenter.GoldMakeSureOrderPresenter;
import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.constant.IntentKeys;
import cmj.baselibrary.data.request.ReqCreateGoldMallOrder;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetGoldMallDetailResult;
import app.baselibrary.util.ActivityCleaner;
import app.baselibrary.util.ActivityUtils;
import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.ToastUtil;

import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

public class GoldMakeSureOrderActivity extends BaseActivity implements GoldMakeSureOrderContract.View, PayResultListener
{
    private GetGoldMallDetailResult goldMallDetail;
    private GetAddressDetailsResult address;
    private GoldMakeSureOrderContract.Presenter presenter;
    private TextView noAddressView, nameView, phoneView, addressView, goodsNameView, goodsNumView, goodsTotalView, goldPriceView, goldMoneyView, goldFreightView, orderMoneyView;
    private View addressLayout, payLayout, submitButton;
    private Group addressGroup;
    private RadioGroup payGroup;
    private ImageView goodsIcon;
    /**
     * Fixed at 1; nothing here changes it, so the goods count always reads x1.
     */
    private int quantity = 1;
    private String goodsId;

    @Override
    public void setPresenter(GoldMakeSureOrderContract.Presenter presenter)
    {
        attachPresenter((GoldMakeSureOrderContract.Presenter) presenter);
    }

    /**
     * These extra keys must match the ones initData reads; the detail is read back with
     * getSerializableExtra.
     */
    public static Intent createIntent(Context context, GetGoldMallDetailResult goldMallDetail, String goodsId)
    {
        Intent intent = new Intent(context, GoldMakeSureOrderActivity.class);
        intent.putExtra("GoldMallData", goldMallDetail);
        intent.putExtra("GoldMallGoodsId", goodsId);

        return intent;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData(Bundle savedInstanceState)
    {
        goldMallDetail = (GetGoldMallDetailResult) getIntent().getSerializableExtra("GoldMallData");
        goodsId = getIntent().getStringExtra("GoldMallGoodsId");

        // Uses the first detail image, or an empty string when the list is null or empty.
        ImageUtils.loadImage(this,
                goldMallDetail.getDetailimg() != null && goldMallDetail.getDetailimg().size() > 0 ?
                        goldMallDetail.getDetailimg().get(0) : "",
                goodsIcon, ImageUtils.ImageType.XINWENLIEBIAO);
        goodsNameView.setText(goldMallDetail.getName());
        goodsNumView.setText("x" + quantity);
        goldPriceView.setText(goldMallDetail.getGoldprice() + "");
        // With buy type 0 the cash amounts show 0, the total shows only the gold price and the pay
        // layout is hidden; any other buy type shows the group price, e.g. gold price 200 and
        // group price 9.90 give the total 200金币+9.90元.
        goldMoneyView.setText("￥ " + (goldMallDetail.getBuytype() == 0 ? "0" : goldMallDetail.getGroupprice().toString()));
        goldFreightView.setText("￥ 0");
        goodsTotalView.setText("￥ " + (goldMallDetail.getBuytype() == 0 ? "0" : goldMallDetail.getGroupprice().toString()));
        if (goldMallDetail.getBuytype() == 0)
        {
            orderMoneyView.setText(goldPriceView.getText() + "金币");
            payLayout.setVisibility(View.GONE);
        }
        else
        {
            orderMoneyView.setText(goldPriceView.getText() + "金币" + "+" + goldMallDetail.getGroupprice().toString() + "元");
            payLayout.setVisibility(View.VISIBLE);
        }
        // Receive type 0 hides the address layout, and onSubmitClicked then skips the address
        // entirely.
        addressLayout.setVisibility(goldMallDetail.getReceivetype() == 0 ? View.GONE : View.VISIBLE);

        // Created after the views are filled; initView must already have found every view used
        // above.
        new GoldMakeSureOrderPresenter(this);
        ActivityUtils.addActivity(this);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.copy_mall_activity_make_sure_order;
    }

    @Override
    public void initView()
    {
        addressLayout = findViewById(R.id.mAddressLayout);
        noAddressView = (TextView) findViewById(R.id.mNoAddress);
        // The visible no-address hint doubles as the flag that no address is chosen yet, which
        // onSubmitClicked checks.
        noAddressView.setVisibility(View.VISIBLE);
        nameView = (TextView) findViewById(R.id.mName);
        phoneView = (TextView) findViewById(R.id.mPhone);
        addressView = (TextView) findViewById(R.id.mAddress);
        addressView = (TextView) findViewById(R.id.mAddress);
        addressGroup = (Group) findViewById(R.id.mAddressGroup);
        addressGroup.setVisibility(View.GONE);
        payLayout = findViewById(R.id.mPayLayout);
        goodsIcon = (ImageView) findViewById(R.id.mGoodsIcon);
        goodsNameView = (TextView) findViewById(R.id.mGoodsName);
        goodsNumView = (TextView) findViewById(R.id.mGoodsNum);
        goodsTotalView = (TextView) findViewById(R.id.mGoodsTotalMoney);
        goldPriceView = (TextView) findViewById(R.id.mGoldPrice);
        goldMoneyView = (TextView) findViewById(R.id.mGoldMoney);
        goldFreightView = (TextView) findViewById(R.id.mGoldFreight);
        orderMoneyView = (TextView) findViewById(R.id.mOrderMoney);
        payGroup = (RadioGroup) findViewById(R.id.mPayGroup);

        addressLayout.setOnClickListener(v -> onAddressClicked(v));
        submitButton = findViewById(R.id.mSubmitOrder);
        submitButton.setOnClickListener(v -> onSubmitClicked(v));
    }

    private void onAddressClicked(View view)
    {
        // Passes the current address id to the select page, or opens the edit page when none
        // exists; both use request code 4098, which onActivityResult matches.
        if (address != null)
            UIRouter.getInstance().openUri(this, "jzrb://mine/selectaddress?addressid=" + address.getAddressid(), null,
                    4098);
        else
            UIRouter.getInstance().openUri(this, "jzrb://mine/editaddress", null,
                    4098);
    }

    private void onSubmitClicked(View view)
    {
        ReqCreateGoldMallOrder param = new ReqCreateGoldMallOrder();

        // The pay code is checked first, so a missing choice stops submission before the address
        // check.
        if (payGroup.getCheckedRadioButtonId() == R.id.mPayWeChatRB)
        {
            param.setPaycode("weixinpay");
        }
        else if (payGroup.getCheckedRadioButtonId() == R.id.mPayAliRB)
        {
            param.setPaycode("appalipay");
        }
        else
        {
            showToastTips("请选择支付方式");
            return;
        }

        param.setGoodsid(goodsId);

        // Only a nonzero receive type needs an address; once updateAddressView has run the hint is
        // hidden and address is set, and the reads below rely on that.
        if (goldMallDetail.getReceivetype() != 0)
        {
            if (noAddressView.getVisibility() == View.VISIBLE)
            {
                showToastTips("请添加配送地址");
                return;
            }

            // Province goes into setProvide and county into setArea.
            param.setProvide(address.getProvince());
            param.setCity(address.getCity());
            param.setArea(address.getCounty());
            param.setAddress(address.getAddress());
            param.setMobile(address.getMobilephone());
            param.setName(address.getReceivename());
        }

        presenter.requestCreateOrder(param);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request 4098 with data is handled; resultCode is not checked, and the address from
        // the extra replaces any earlier one before the view refreshes.
        if (requestCode == 4098 && data != null)
        {
            address = data.getParcelableExtra(IntentKeys.SELECTED_ADDRESS);
            updateAddressView();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void attachPresenter(GoldMakeSureOrderContract.Presenter presenter)
    {
        // Stores the presenter and binds it; setPresenter forwards here.
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateAddressView()
    {
        // Without a chosen address it falls back to the first entry of the presenter's address
        // list, which must then hold at least one entry since get(0) throws on an empty list.
        if (address == null)
        {
            List<GetAddressDetailsResult> list = presenter.getAddressData();
            address = list.get(0);
        }

        // Hiding the hint marks an address as set for onSubmitClicked.
        noAddressView.setVisibility(View.GONE);
        addressGroup.setVisibility(View.VISIBLE);
        nameView.setText("收件人：" + address.getReceivename());
        phoneView.setText(address.getMobilephone());
        addressView.setText("收货地址：" + address.getProvince() + address.getCity() + address.getCounty() + address.getAddress());
    }

    @Override
    public void payOnlyGoldSuccess()
    {
        Bundle bundle = new Bundle();
        // Opens the result page with the order id from the presenter's order result and
        // IS_SUCCESS=true.
        bundle.putString("PAY_RESULT_ORDERID", presenter.getOrederResult().getOrderid());
        bundle.putBoolean("IS_SUCCESS", true);
        ActivityUtils.startActivity(bundle, PayResultActivity.class);
    }

    @Override
    public void onPaySuccess(int type)
    {
        // Without an order id in the presenter's result nothing happens; otherwise either type
        // branch opens the same result page with the order id and IS_SUCCESS=true.
        if (presenter.getOrederResult().getOrderid() == null)
            return;

        if (type == 0)
        {
            Bundle bundle = new Bundle();
            bundle.putString("PAY_RESULT_ORDERID", presenter.getOrederResult().getOrderid());
            bundle.putBoolean("IS_SUCCESS", true);
            ActivityUtils.startActivity(bundle, PayResultActivity.class);
        }
        else
        {
            Bundle bundle = new Bundle();
            bundle.putString("PAY_RESULT_ORDERID", presenter.getOrederResult().getOrderid());
            bundle.putBoolean("IS_SUCCESS", true);
            ActivityUtils.startActivity(bundle, PayResultActivity.class);
        }
    }

    @Override
    public void onPayFail(int type)
    {
        // Failure only shows a toast; nothing else is done.
        ToastUtil.showToast("支付失败，请您稍后再试!");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ActivityCleaner.clear(this);
    }

    @Override
    public Context getContext()
    {
        return this;
    }

    @Override
    public PayResultListener getListener()
    {
        // Returns itself, so payment outcomes land in onPaySuccess and onPayFail here.
        return this;
    }

    @Override
    public View getStatueLayout(int whichStatue)
    {
        return null;
    }
}
