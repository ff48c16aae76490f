/*
 * Collects a refund reason for one order and sends it. initData reads the order id from the extras
 * and creates the presenter. The radio group records the chosen reason, and the submit button
 * either asks the user to pick one or calls presenter.refundOrder. showResult toasts the returned
 * message and closes the screen.
 */
package cmj.app_mine.goldmall;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.presenter.MineGoldOrderRefundPresenter;
import cmj.app_mine.contract.MineGoldOrderRefundContract;
import cmj.baselibrary.common.BaseActivity;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.ToastUtil;

public class MineGoldOrderRefundActivity extends BaseActivity implements MineGoldOrderRefundContract.View {

    private MineGoldOrderRefundContract.Presenter presenter;
    private RadioGroup reasonGroup;
    /**
     * Holds the checked radio button's view id, not an index. -1 means nothing is chosen, which is
     * also the id RadioGroup reports when the check is cleared.
     */
    private int selectedReason = -1;
    private TextView submitButton;
    private String orderId;
    /**
     * The list screen puts the order id under this key for both of its refund buttons.
     */
    public static final String ORDER_REFUND_KEY = "MINE_GOLD_ORDER_REFUND";

    @Override
    public void setPresenter(MineGoldOrderRefundContract.Presenter presenter) {
        attachPresenter((MineGoldOrderRefundContract.Presenter) presenter);
    }

    @Override
    public void showResult(String msg) {
        ToastUtil.show(msg);
        finish();
    }

    public void attachPresenter(MineGoldOrderRefundContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        // Without extras orderId stays null and is passed as null on submit, but the presenter is
        // still created.
        if (null != bundle) {
            orderId = bundle.getString(ORDER_REFUND_KEY);
        }
        new MineGoldOrderRefundPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_gold_order_refund;
    }

    @Override
    public void initView() {
        submitButton = findViewById(R.id.mine_refund_post);
        reasonGroup = findViewById(R.id.mine_refund_rg);
        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectedReason = checkedId;
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The -1 sentinel blocks submitting until a reason is picked.
                if (selectedReason == -1) {
                    ToastUtil.show("请您先选择退款原因");
                } else {
                    // The reason sent is the radio button's view id.
                    presenter.refundOrder(LoginUtil.getInstance().getUserId(), orderId, selectedReason);
                }
            }
        });
    }

    @Override
    public View getStatueLayout(int layoutId) {
        return null;
    }
}
