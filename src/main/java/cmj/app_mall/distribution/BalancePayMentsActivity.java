/*
 * Lists the user's balance history page by page, with a drop-down filter for all, income or
 * expense records. Refresh, load-more and the filter all call the presenter with the shared index
 * and type. The presenter answers through updateBalance, which replaces the list on page 1 or
 * appends later pages. initData relies on mRecyclerView having already been found in initView.
 */
package cmj.app_mall.distribution;

import android.os.Bundle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import cmj.app_mall.R;
import cmj.app_mall.adapter.BalancePaymentsAdapter;
import cmj.app_mall.contract.BalancePaymentContract;
import cmj.app_mall.presenter.BalancePaymentPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetDistributionHistory;
import cmj.baselibrary.weight.adapterloadmore.MLoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class BalancePayMentsActivity extends BaseActivity implements BalancePaymentContract.View {
    private BalancePaymentsAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private RadioGroup mRadioGroup;
    private RefreshLayout mRefreshLayout;
    private AppCompatImageView mTriangle;

    private BalancePaymentContract.Presenter mPresenter;
    /**
     * Page number sent to the presenter; refresh and every filter change reset it to 1.
     */
    private int index = 1;
    /**
     * Filter code passed to the presenter: -1 all, 1 income, 0 expenses, matching the radio
     * buttons.
     */
    private int type = -1;


    @Override
    public int getLayoutId() {
        return R.layout.mall_activity_balance_pay_ments;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mAdapter = new BalancePaymentsAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setLoadMoreView(new MLoadMoreView());
        mAdapter.setOnLoadMoreListener(() -> {
            // Increments before requesting, so the first load-more asks for page 2.
            index++;
            mPresenter.requestData(index, type);
        }, mRecyclerView);

        // The instance is not kept here; mPresenter is only assigned in setPresenter.
        new BalancePaymentPresenter(this);
    }

    @Override
    public void initView() {
        mRefreshLayout = (RefreshLayout) findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                index = 1;
                mPresenter.requestData(index, type);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mTriangle = (AppCompatImageView) findViewById(R.id.mTriangle);
        mRadioGroup = (RadioGroup) findViewById(R.id.mRadioGroup);


        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Clicking mSelect collapses the open drop-down before the new filter loads from page
            // 1.
            findViewById(R.id.mSelect).performClick();
            if (checkedId == R.id.mBanlanceAll) {
                type = -1;
                mPresenter.requestData(index = 1, type = -1);

            } else if (checkedId == R.id.mBanlanceIncome) {
                mPresenter.requestData(index = 1, type = 1);

            } else if (checkedId == R.id.mBanlanceExpenses) {
                mPresenter.requestData(index = 1, type = 0);

            }
        });

        // Toggles the filter drop-down; a triangle rotation of 180 marks the open state and 0 the
        // closed one.
        findViewById(R.id.mSelect).setOnClickListener(v -> {
            if (mRadioGroup.getVisibility() == View.VISIBLE) {
                mTriangle.setRotation(0);
                mRadioGroup.setVisibility(View.GONE);
            } else {
                mTriangle.setRotation(180);
                mRadioGroup.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public View getStatueLayout(int statusType) {
        return null;
    }

    @Override
    public void setPresenter(BalancePaymentContract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public void updateBalance() {
        // Load-more is ended whenever a response has fewer than 10 rows, so 10 is the page size
        // assumed. Example: page 1 with 7 rows replaces the list and stops loading; page 3 with 0
        // rows ends loading and adds nothing.
        List<GetDistributionHistory> datas = mPresenter.getData();
        int s = datas != null ? datas.size() : 0;
        mAdapter.loadMoreComplete();
        mRefreshLayout.refreshComplete(true);
        if (s < 10) {
            mAdapter.loadMoreEnd(false);
        }
        // disableLoadMoreIfNotFullPage removes the load-more footer when page 1 does not fill the
        // screen.
        if (index == 1) {
            mAdapter.setNewData(datas);
            mAdapter.disableLoadMoreIfNotFullPage();
        } else if (s > 0) {
            mAdapter.addData(datas);
        }
    }
}
