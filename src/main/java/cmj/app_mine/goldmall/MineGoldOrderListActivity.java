/*
 * Lists the user's gold mall orders with pull-to-refresh and paged loading, and routes item and
 * button taps. A refresh resets pageIndex to 1 and asks the presenter for page 1; reaching the end
 * of the list calls loadNextPage for the following page. updateActiveList merges each page: state
 * 1 replaces orderList and resets the adapter, and any other state appends to the adapter. Row
 * buttons open the refund, cancel or delete flows. Cancel and delete first pass through a confirm
 * dialog that calls the presenter, and cancelItem and delItem dismiss those dialogs with a toast.
 */
package cmj.app_mine.goldmall;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.dialog.CancelOrderDialog;
import cmj.app_mine.dialog.DeleteOrderDialog;
import cmj.app_mine.adapter.GoldOrderListAdapter;
import cmj.app_mine.presenter.MineGoldOrderListPresenter;
import cmj.app_mine.contract.MineGoldOrderListContract;
import cmj.app_mine.util.SimpleDividerItemDecoration;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGoldOrderListResult;
import cmj.baselibrary.weight.animation.ItemAnimation;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import app.baselibrary.util.ActivityUtils;
import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class MineGoldOrderListActivity extends BaseActivity implements MineGoldOrderListContract.View {

    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private GoldOrderListAdapter orderAdapter;
    private MineGoldOrderListContract.Presenter presenter;
    /**
     * Backing list for refreshed data; the item and button handlers look up orders in it by
     * adapter position.
     */
    private List<GetGoldOrderListResult> orderList;

    /**
     * The last page requested: 1 after a refresh, then incremented before each load-more request.
     */
    private int pageIndex = 1;

    private DeleteOrderDialog deleteDialog;
    private CancelOrderDialog cancelDialog;

    public static final String ORDER_LIST_KEY = "MINE_GOLD_ORDER_LIST";

    @Override
    public void setPresenter(MineGoldOrderListContract.Presenter presenter) {
        attachPresenter((MineGoldOrderListContract.Presenter) presenter);
    }

    /**
     * State 1 means a fresh first page; any other value is treated as a further page.
     */
    @Override
    public void updateActiveList(int state) {
        List<GetGoldOrderListResult> pageData = presenter.getActiveListData();
        if (1 == state) {
            orderList.clear();
            orderList.addAll(pageData);
        }
        // A null page counts as empty.
        int size = pageData != null ? pageData.size() : 0;
        orderAdapter.loadMoreComplete();
        // A page shorter than 20 is taken as the last one: a page of 20 items leaves load-more on,
        // while 12 items end it.
        if (size < 20) {
            orderAdapter.loadMoreEnd(false);
        }
        if (1 == state) {
            refreshLayout.refreshComplete(true);
            orderAdapter.setNewData(orderList);
            // Also stops load-more when the first page does not fill the screen.
            orderAdapter.disableLoadMoreIfNotFullPage();
        } else {
            // Empty later pages add nothing; load-more was already ended above, since 0 is less
            // than 20.
            if (size > 0) {
                orderAdapter.addData(pageData);
            }
        }
    }

    @Override
    public void cancelItem() {
        ToastUtil.show("待支付订单已取消");
        cancelDialog.dismiss();
    }

    @Override
    public void delItem() {
        ToastUtil.show("订单已删除");
        deleteDialog.dismiss();
    }

    public void attachPresenter(MineGoldOrderListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        orderList = new ArrayList<>();
        // No data is requested here, only on refresh or load-more.
        new MineGoldOrderListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_gold_order_list;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.mine_gold_order_mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting here makes later load-more requests count from page 2 again.
                pageIndex = 1;
                presenter.requestData(1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });
        recyclerView = findViewById(R.id.mine_gold_order_mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this,
                ContextCompat.getDrawable(this, R.drawable.line_divider), DensityUtils.dp2px(this, 7.5f)));
        // Starts empty; data arrives in updateActiveList.
        orderAdapter = new GoldOrderListAdapter(null);
        orderAdapter.openLoadAnimation(new ItemAnimation());
        orderAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        orderAdapter.bindToRecyclerView(recyclerView);
        // Load-more is triggered by scrolling this recycler view.
        orderAdapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Buy type 0 opens the gold-only detail screen, and any other value opens the full
                // detail screen with pay and cancel; each gets the order id under the key it
                // reads.
                if (orderList.get(position).getBuytype() == 0) {
                    bundle.putString(MineGoldOrderGoldDetailActivity.ORDER_DETAIL_ONLY_KEY, orderList
                            .get(position)
                            .getOrderid());
                    ActivityUtils.startActivity(bundle, MineGoldOrderGoldDetailActivity.class);
                } else {
                    bundle.putString(MineGoldOrderDetailActivity.ORDER_DETAIL_KEY, orderList
                            .get(position)
                            .getOrderid());
                    ActivityUtils.startActivity(bundle, MineGoldOrderDetailActivity.class);
                }
            }
        });
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both refund buttons behave the same way, sending the order id to the refund
                // screen.
                if (view.getId() == R.id.item_order_back_btn) {
                    Bundle bundle = new Bundle();
                    bundle.putString(MineGoldOrderRefundActivity.ORDER_REFUND_KEY, orderList
                            .get(position)
                            .getOrderid());
                    ActivityUtils.startActivity(bundle, MineGoldOrderRefundActivity.class);
                } else if (view.getId() == R.id.item_order_no_pay_del) {
                    if (null == cancelDialog) {
                        cancelDialog = new CancelOrderDialog();
                    }
                    // rebind so the dialog acts on the item that was just clicked
                    cancelDialog.setOnConfirmListener(view1 -> confirmCancel(position, view1));
                    cancelDialog.show(getFragmentManager(), ORDER_LIST_KEY);
                } else if (view.getId() == R.id.item_order_del_btn) {
                    if (null == deleteDialog) {
                        deleteDialog = new DeleteOrderDialog();
                    }
                    // The lambda captures the tapped position, which is read again only when the
                    // user confirms.
                    deleteDialog.setOnConfirmListener(view1 -> confirmDelete(position, view1));
                    deleteDialog.show(getFragmentManager(), ORDER_LIST_KEY);
                } else if (view.getId() == R.id.item_order_done_back_btn) {
                    Bundle bundle = new Bundle();
                    bundle.putString(MineGoldOrderRefundActivity.ORDER_REFUND_KEY, orderList
                            .get(position)
                            .getOrderid());
                    ActivityUtils.startActivity(bundle, MineGoldOrderRefundActivity.class);
                } else if (view.getId() == R.id.item_order_done_tip_btn) {
                    // Only shows a toast; no request is made.
                    ToastUtil.show("已经提醒发货哦！");
                }
            }

            private void confirmCancel(int position, View view1) {
                // Cancel passes the signed-in user id with the order id, while delete passes only
                // the order id.
                presenter.cancelOrder(LoginUtil.getInstance().getUserId(), orderList
                        .get(position)
                        .getOrderid());
            }

            private void confirmDelete(int position, View view1) {
                presenter.delOrder(orderList
                        .get(position)
                        .getOrderid());
            }
        });
    }

    private void loadNextPage() {
        // Incremented before the request: after a refresh at page 1, the first load-more asks for
        // page 2.
        pageIndex++;
        presenter.requestData(pageIndex);
    }

    @Override
    public View getStatueLayout(int layoutId) {
        return null;
    }
}
