/*
 * Order confirmation screen. initData reads the goods, chosen spec, attribute positions, isCollage
 * flag, fromorderid, fxid and quantity from the Intent built by newsIntance, shows the prices and
 * total, and creates the presenter. mPresenter is assigned only in setPresenter, not from the
 * constructed object. The address comes either from the presenter's list via updateAddressView or
 * from the address screens via onActivityResult. submitOrder either requests payment again for an
 * existing order or builds a ReqCreateMallOrder. Pay results come back to this activity as the
 * PayResultListener, and success opens CollageOrderActivity or ProductOrderActivity with the order
 * id.
 */
package cmj.app_mall.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.app_mall.R;
import cmj.app_mall.contract.MakeSureOrderContract;
import cmj.app_mall.presenter.MakeSureOrderPresenter;
import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.constant.IntentKeys;
import cmj.baselibrary.data.request.ReqCreateMallOrder;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetMallGoodsDetailsResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.DecimalFormatUtils;
import cmj.baselibrary.util.GlideAppUtil;

import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单：收货地址、所选规格和数量、留言、支付方式，提交后创建订单并调起支付
 */
public class MakeSureOrderActivity extends BaseActivity implements MakeSureOrderContract.View, PayResultListener {
    /**
     * Request code shared by both address routes and checked in onActivityResult.
     */
    private static final int REQUEST_ADDRESS = 4098;

    private MakeSureOrderContract.Presenter mPresenter;
    private GetMallGoodsDetailsResult data;
    /**
     * Must be non-null, because price and skuid are read from it without checks.
     */
    private GetMallGoodsDetailsResult.HideattrBean attr;//所选规格
    /**
     * For each attribute group, the index of the chosen value, in the same order as
     * data.getAttrs().
     */
    private ArrayList<Integer> positions;//每组属性选中的位置
    private boolean isCollage;
    private String fromorderid;
    private String fxid;
    private int buyNum;
    private GetAddressDetailsResult address;

    private View mAddressLayout, mAddressInfo;
    private TextView mNoAddress, mName, mPhone, mAddress;
    private ImageView mGoodsIcon;
    private TextView mGoodsName, mGoodsAttr, mGoodsPrice, mGoodsNum;
    private TextView mGoodsTotalMoney, mFreight, mOrderMoney;
    private EditText mLeaveNote;
    private RadioGroup mPayGroup;

    /**
     * The extra keys here must match the ones read in initData; data and attr are read back there
     * as Parcelables.
     */
    public static Intent newsIntance(Context context, GetMallGoodsDetailsResult data, boolean isCollage, String fromorderid,
                                     String fxid, int buyNum, GetMallGoodsDetailsResult.HideattrBean attr, ArrayList<Integer> positions) {
        Intent intent = new Intent(context, MakeSureOrderActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("type", isCollage);
        intent.putExtra("fromorderid", fromorderid);
        intent.putExtra("fxid", fxid);
        intent.putExtra("num", buyNum);
        intent.putExtra("attr", attr);
        intent.putIntegerArrayListExtra("positions", positions);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_activity_make_sure_order;
    }

    @Override
    public void initView() {
        mAddressLayout = findViewById(R.id.mAddressLayout);
        mAddressInfo = findViewById(R.id.mAddressInfo);
        mNoAddress = findViewById(R.id.mNoAddress);
        mName = findViewById(R.id.mName);
        mPhone = findViewById(R.id.mPhone);
        mAddress = findViewById(R.id.mAddress);
        mGoodsIcon = findViewById(R.id.mGoodsIcon);
        mGoodsName = findViewById(R.id.mGoodsName);
        mGoodsAttr = findViewById(R.id.mGoodsAttr);
        mGoodsPrice = findViewById(R.id.mGoodsPrice);
        mGoodsNum = findViewById(R.id.mGoodsNum);
        mGoodsTotalMoney = findViewById(R.id.mGoodsTotalMoney);
        mFreight = findViewById(R.id.mFreight);
        mOrderMoney = findViewById(R.id.mOrderMoney);
        mLeaveNote = findViewById(R.id.mLeaveNote);
        mPayGroup = findViewById(R.id.mPayGroup);
        // With an address already chosen, opens the select screen with its id; otherwise opens the
        // edit screen. Both use REQUEST_ADDRESS so the result comes back to onActivityResult.
        mAddressLayout.setOnClickListener(v -> {
            if (address != null) {
                UIRouter.getInstance().openUri(this, "jzrb://mine/selectaddress?addressid=" + address.getAddressid(), null, REQUEST_ADDRESS);
            } else {
                UIRouter.getInstance().openUri(this, "jzrb://mine/editaddress", null, REQUEST_ADDRESS);
            }
        });
        findViewById(R.id.mSubmitOrder).setOnClickListener(v -> submitOrder());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        data = intent.getParcelableExtra("data");
        isCollage = intent.getBooleanExtra("type", false);
        fromorderid = intent.getStringExtra("fromorderid");
        fxid = intent.getStringExtra("fxid");
        // A missing quantity defaults to 1.
        buyNum = intent.getIntExtra("num", 1);
        attr = intent.getParcelableExtra("attr");
        positions = intent.getIntegerArrayListExtra("positions");

        // The first detail image, or an empty path when there are none.
        String imgPath = data.getDetailimgs() != null && data.getDetailimgs().size() > 0 ? data.getDetailimgs().get(0) : "";
        GlideAppUtil.glide(this, imgPath, mGoodsIcon, GlideAppUtil.DEFULT_TYPE.ZHUANTI);
        mGoodsName.setText(data.getName());
        mGoodsAttr.setText(getAttrText());
        // isCollage picks gprice over the normal price. For example, price 12.5 with buyNum 3
        // gives goods money 37.5, and freight 5 makes the order total 42.5.
        float price = isCollage ? attr.getGprice() : attr.getPrice();
        float goodsMoney = price * buyNum;
        mGoodsPrice.setText("¥" + DecimalFormatUtils.format(price));
        mGoodsNum.setText("x" + buyNum);
        mGoodsTotalMoney.setText("¥" + DecimalFormatUtils.format(goodsMoney));
        mFreight.setText("¥" + DecimalFormatUtils.format(data.getDeliveryprice()));
        mOrderMoney.setText("¥" + DecimalFormatUtils.format(goodsMoney + data.getDeliveryprice()));
        showAddress();
        // Created only after the views are filled, because the presenter may call back into them.
        new MakeSureOrderPresenter(this);
    }

    //所选规格，如“颜色：红色 尺码：XL”
    private String getAttrText() {
        StringBuilder builder = new StringBuilder();
        List<GetMallGoodsDetailsResult.AttrsBean> attrs = data.getAttrs();
        // Pairs attributes with positions by index and stops at the shorter list. For example,
        // attrs [colour, size] with positions [1] yields only "colour：" followed by the second
        // colour value.
        for (int i = 0; attrs != null && positions != null && i < attrs.size() && i < positions.size(); i++) {
            int position = positions.get(i);
            // Negative or too-large positions are skipped instead of throwing.
            if (position >= 0 && position < attrs.get(i).getPvs().size()) {
                builder.append(attrs.get(i).getName()).append("：").append(attrs.get(i).getPvs().get(position).getName()).append(" ");
            }
        }
        // trim drops the trailing space after the last pair; the result is empty when nothing
        // matched.
        return builder.toString().trim();
    }

    private void submitOrder() {
        String paycode;
        // The pay code comes from the checked radio button. With neither button checked, the user
        // is prompted and nothing is sent.
        if (mPayGroup.getCheckedRadioButtonId() == R.id.mPayAliRB) {
            paycode = "appalipay";
        } else if (mPayGroup.getCheckedRadioButtonId() == R.id.mPayWeChatRB) {
            paycode = "weixinpay";
        } else {
            showToastTips("请选择支付方式");
            return;
        }
        // This check runs before the address check, so a retry never rebuilds or resends the
        // order.
        if (mPresenter.getOrederResult() != null) {//订单已创建（上次未支付），只重新支付
            mPresenter.requestPayUrl(paycode);
            return;
        }
        if (address == null) {
            showToastTips("请添加收货地址");
            return;
        }
        // A missing user still submits, with an empty account and an empty head image.
        GetMemberMessageResult user = BaseApplication.getInstance().getUserData();
        ReqCreateMallOrder req = new ReqCreateMallOrder();
        req.setGoodsid(data.getGoodsid());
        req.setFromorderid(fromorderid);
        req.setFxuid(fxid);
        req.setSkuid(attr.getSkuid());
        req.setNumber(buyNum);
        // Buy type is 1 on the isCollage path and 0 otherwise, matching the price chosen in
        // initData.
        req.setBuytype(isCollage ? 1 : 0);
        req.setAccount(user != null ? user.getAccount() : "");
        req.setHeadimg(user != null ? user.getHeadimg() : "");
        req.setReceivename(address.getReceivename());
        req.setReceivemobile(address.getMobilephone());
        // The full address is the four parts concatenated without separators, the same string
        // showAddress displays.
        req.setReceiveaddress(address.getProvince() + address.getCity() + address.getCounty() + address.getAddress());
        req.setRemark(mLeaveNote.getText().toString());
        req.setPaycode(paycode);
        mPresenter.requestCreateOrder(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a result that carries SELECTED_ADDRESS replaces the current address; any other
        // result leaves it unchanged.
        if (requestCode == REQUEST_ADDRESS && intent != null && intent.getParcelableExtra(IntentKeys.SELECTED_ADDRESS) != null) {
            address = intent.getParcelableExtra(IntentKeys.SELECTED_ADDRESS);
            showAddress();
        }
    }

    @Override
    public void setPresenter(MakeSureOrderContract.Presenter presenter) {
        mPresenter = presenter;
        // bindPresenter runs as soon as the presenter is attached.
        mPresenter.bindPresenter();
    }

    @Override
    public void updateAddressView() {
        List<GetAddressDetailsResult> list = mPresenter.getAddressData();
        // An address already chosen in onActivityResult is kept. Otherwise the first entry with
        // isdefault 1 wins, falling back to the first entry; for example, in [A, B(default)] B is
        // used.
        if (address == null && list != null && !list.isEmpty()) {
            address = list.get(0);
            for (GetAddressDetailsResult item : list) {
                if (item.getIsdefault() == 1) {
                    address = item;
                    break;
                }
            }
        }
        showAddress();
    }

    @SuppressLint("SetTextI18n")
    private void showAddress() {
        // The placeholder and the details are mutually exclusive: the placeholder shows when there
        // is no address, the details otherwise.
        mNoAddress.setVisibility(address == null ? View.VISIBLE : View.GONE);
        mAddressInfo.setVisibility(address == null ? View.GONE : View.VISIBLE);
        if (address != null) {
            mName.setText("收件人：" + address.getReceivename());
            mPhone.setText(address.getMobilephone());
            mAddress.setText("收货地址：" + address.getProvince() + address.getCity() + address.getCounty() + address.getAddress());
        }
    }

    @Override
    public PayResultListener getListener() {
        return this;
    }

    @Override
    public void onPaySuccess(int type) {
        Bundle bundle = new Bundle();
        // Takes the order id from the presenter's stored order result and passes it to the order
        // screen under DATA_KEY.
        bundle.putString(BaseConstant.DATA_KEY, mPresenter.getOrederResult().getOrderid());
        // Other activities are closed first; then the order screen matching isCollage opens, and
        // finish ends this page as well.
        ActivityUtil.finishAllActivity();
        ActivityUtil.startActivity(bundle, this, isCollage ? CollageOrderActivity.class : ProductOrderActivity.class);
        finish();
    }

    @Override
    public void onPayFail(int type) {
        //支付工具已提示失败；订单已创建，留在本页可再次支付
    }

    @Override
    public View getStatueLayout(int state) {
        // No state layout is supplied for any state.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction that happens before setPresenter has run.
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }
}
