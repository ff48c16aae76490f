/*
 * Lists the user's distribution orders as a vertical paged list whose header filters by settlement
 * status and searches by keyword. initData builds the filter options locally as three entries
 * whose cid field carries the order type, and the shared popup reports a pick through OnChoice.
 * Every request goes through requestDistributionOrders with pageIndex, orderType and keyword.
 * updateView replaces the list for page 1 and appends for later pages.
 */
package cmj.app_mall.distribution;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mall.R;
import cmj.app_mall.adapter.DistridutionOrderAdapter;
import cmj.app_mall.contract.DistributionOrderContract;
import cmj.app_mall.popup.DistributionPopupWindow;
import cmj.app_mall.presenter.DistributionOrderPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetDistributionOrderListResult;
import cmj.baselibrary.data.result.GetMallClassListResult;
import app.baselibrary.util.KeyboardUtils;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;

public class DistributionOrderFragment extends BaseFragment implements DistributionOrderContract.View, DistributionPopupWindow.OnChoiceClassListener{

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private DistridutionOrderAdapter mAdapter;

    private DistributionOrderContract.Presenter mPresenter;

    /**
     * 1-based page number: refresh, search and filter changes reset it to 1, and load-more
     * pre-increments it.
     */
    private int pageIndex = 1;

    private TextView mSearchType;
    private EditText mSearchET;
    private View mSearchIndicator;

    private DistributionPopupWindow popupWindow;
    private List<GetMallClassListResult> mOrderTypeData;

    //-1全部订单，1已到账，0未到账
    private int orderType = -1;
    /**
     * Starts as an empty string rather than null; refresh and filter changes set it back to an
     * empty string.
     */
    private String keyword = "";
    @Override
    public void initData(Bundle savedInstanceState) {
        mOrderTypeData = new ArrayList<>();
        // Builds the filter entries by index: i=0 gives 全部订单 with cid -1, i=1 gives 已到账 with 1,
        // and i=2 gives 未到账 with 0, matching the orderType codes.
        for(int i = 0; i < 3; i++){
            GetMallClassListResult result = new GetMallClassListResult();
            result.setName(i == 0 ? "全部订单" : i == 1 ? "已到账" : "未到账");
            result.setCid(i == 0 ? -1 : i == 1 ? 1 : 0);
            mOrderTypeData.add(result);
        }

        mAdapter = new DistridutionOrderAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setHeaderView(getHeadView());
        mAdapter.setOnLoadMoreListener(() ->  {
            // With pageIndex at 1, load-more requests page 2 under the same orderType and keyword.
            mPresenter.requestDistributionOrders(++pageIndex, orderType, keyword);
        }, mRecyclerView);

        mRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                pageIndex = 1;
                 // Refresh restarts at page 1 and keeps orderType but clears keyword; the text in
                 // mSearchET stays in place.
                 mPresenter.requestDistributionOrders(pageIndex, orderType, keyword = "");
            }
        });

        // mPresenter stays null until setPresenter runs, so the listeners above only use it when
        // they fire.
        new DistributionOrderPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        mRefreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, OrientationHelper.VERTICAL, false));

        // Tapping the empty or error placeholder calls bindPresenter again to retry.
        initStatusLayout(mRecyclerView, 0, null, new OnStatusChildClickListener() {
            @Override
            public void onCustomerChildClick(View view) {

            }

            @Override
            public void onEmptyChildClick(View view) {
                mPresenter.bindPresenter();
            }

            @Override
            public void onErrorChildClick(View view) {
                mPresenter.bindPresenter();
            }
        });

        showLoadingState();
    }

    @Override
    public View getStatueLayout(int id){
        return null;
    }

    private View getHeadView(){
        View view = getLayoutInflater().inflate(R.layout.mall_layout_distribution_search, mRecyclerView, false);

        mSearchIndicator = view.findViewById(R.id.mSearchIndicator);
        mSearchType = view.findViewById(R.id.mSearchType);
        mSearchType.setText("全部订单");
        mSearchType.setOnClickListener(v -> {
            if(popupWindow == null){
                // The popup is fed the fixed local mOrderTypeData and is built once, on the first
                // tap.
                popupWindow = new DistributionPopupWindow(mActivity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, mOrderTypeData, this);
                popupWindow.setIndicator(mSearchIndicator);
            }

            popupWindow.show(mSearchType);
        });

        mSearchET = view.findViewById(R.id.mSearchET);

        mSearchET.setOnEditorActionListener((v, actionId, event) -> {
            // Fires on the IME search action or an Enter key event; event is null for plain IME
            // actions.
            if( actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
            {
                KeyboardUtils.hideKeyboard(v);
                // keyword is read from the box at search time, and pageIndex is set to 1 inside
                // the argument list, so updateView treats the reply as a first page.
                mPresenter.requestDistributionOrders(pageIndex = 1, orderType, keyword = mSearchET.getText().toString());
            }

            return false;
        });

        return view;
    }

    @Override
    public void OnChoice(GetMallClassListResult classResult) {
        mSearchType.setText(classResult.getName());
        popupWindow.dismiss();
        // The picked entry's cid is the order type code; for example, choosing 未到账 sets orderType
        // to 0.
        orderType = classResult.getCid();
        mPresenter.requestDistributionOrders(pageIndex = 1, orderType, keyword = "");
    }

    @Override
    public void updateView() {
        List<GetDistributionOrderListResult> result = mPresenter.getDistributionOrderList();
        int count = result != null ? result.size():0;
        // Page 1 replaces the adapter data and ends the refresh animation, while later pages are
        // appended.
        if(pageIndex == 1){
            mAdapter.setNewData(result);
            mRefreshLayout.refreshComplete();
            if(count > 0){
                showSuccessLayout();
            }else{
                // The empty state is posted so it runs after the current UI-thread pass.
                mRecyclerView.post(this::showEmptyState);
            }

        }else{
            mAdapter.addData(result);
        }

        // A page with fewer than 10 orders ends load-more, and 10 or more leaves it open for the
        // next page.
        if(count < 10){
            mAdapter.loadMoreEnd(false);
        }else{
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void setPresenter(DistributionOrderContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }
}
