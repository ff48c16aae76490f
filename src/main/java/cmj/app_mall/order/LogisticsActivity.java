/*
 * Shows delivery tracking for one order: its image from the parcelled order, then, once the
 * presenter has data, the carrier and tracking number, a tap-to-call phone number, a status label
 * and the tracking steps in a list. initData reads the order and creates the presenter with its
 * order id. updateView later reads only the first logistics record, labels its state and marks
 * each step's position for the adapter.
 */
package cmj.app_mall.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mall.R;
import cmj.app_mall.adapter.LogisticsAdapter;
import cmj.app_mall.contract.LogisticsContract;
import cmj.app_mall.presenter.LogisticsPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.result.GetLogisticsListResult;
import cmj.baselibrary.data.result.GetMallOrderListResult;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.IntentUtils;

import java.util.Collections;
import java.util.List;

public class LogisticsActivity extends BaseActivity implements LogisticsContract.View {

    private ImageView                   mGoodsIcon;
    private TextView                    mLogisticState;
    private TextView                    mLogisticNumber;
    private TextView                    mLogisticPhoneValue;
    private RecyclerView                mRecyclerView;
    private LogisticsAdapter            mAdapter;
    private LogisticsContract.Presenter mPresenter;
    private GetMallOrderListResult data;

    @Override
    public void initData(Bundle savedInstanceState) {
        // 初始化recyclerView
        mAdapter = new LogisticsAdapter(null);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // The steps arrive as a single batch, so paging is turned off.
        mAdapter.setEnableLoadMore(false);
        // 拨打电话
        mLogisticPhoneValue.setOnClickListener(v -> {
            // Dials whatever text updateView last wrote into the view, or the layout's own text
            // before that.
            startActivity(IntentUtils.getCallIntent(mLogisticPhoneValue.getText().toString()));
        });

        // The order is read only from a non-null bundle; without one no image loads and no
        // presenter is created.
        if (savedInstanceState != null) {
            data = savedInstanceState.getParcelable(BaseConstant.DATA_KEY);
            GlideAppUtil.glide(this, data.getImage(), mGoodsIcon);
            new LogisticsPresenter(this, data.getOrderid());
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_activity_logistics;
    }

    @Override
    public void initView() {
        mGoodsIcon = (ImageView) findViewById(R.id.mGoodsIcon);
        mLogisticState = (TextView) findViewById(R.id.mLogisticState);
        mLogisticNumber = (TextView) findViewById(R.id.mLogisticNumber);
        mLogisticPhoneValue = (TextView) findViewById(R.id.mLogisticPhoneValue);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void setPresenter(LogisticsContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateView() {
        // 物流公司、卡号、电话
        GetLogisticsListResult listResult = (GetLogisticsListResult) mPresenter.getLogisticsData().get(0);
        int sendstate = listResult.getSendstate();
        // Send states 2, 3 and 4 get their own labels; every other value shows as shipped.
        String state = sendstate == 2 ? "在途中" :
                sendstate == 3 ? "已签收" :
                        sendstate == 4 ? "问题件" : "已发货";
        mLogisticState.setText(state);
        mLogisticNumber.setText(listResult.getLogisticscompany() + ":" + listResult.getCardnumber());
        mLogisticPhoneValue.setText(listResult.getLogisticstel());
        // 物流流程
        List<GetLogisticsListResult.WuliumsgBean> wuliumsg = listResult.getWuliumsg();
        // With no steps the header texts are already set, but the adapter keeps any earlier rows
        // and state.
        if (wuliumsg == null || wuliumsg.size() <= 0) {
            return;
        }
        // The returned list is reversed in place before marking. Four steps get states 0, 1, 1, 2,
        // two steps get 0 and 2, and a single step gets only 0.
        Collections.reverse(wuliumsg);
        for (int i = 0; i < wuliumsg.size(); i++) {
            GetLogisticsListResult.WuliumsgBean bean = wuliumsg.get(i);
            if (i == 0) {
                bean.setState(0);
            } else if (i != wuliumsg.size() - 1) {
                bean.setState(1);
            } else {
                bean.setState(2);
            }
        }
        // The adapter receives the same status label shown in the header.
        mAdapter.setState(state);
        mAdapter.setNewData(wuliumsg);
    }

    @Override
    public View getStatueLayout(int requestCode) {
        return null;
    }
}
