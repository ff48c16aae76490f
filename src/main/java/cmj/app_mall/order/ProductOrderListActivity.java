/*
 * Shows the user's mall orders as a paged list; each row has two action buttons whose meaning
 * depends on the row's item type. initData builds the adapter, its load-more, row and button
 * handlers, then creates the presenter. clickPosition and orderid record the row acted on last, so
 * the confirm dialog, onActivityResult and the presenter callbacks updateOrderState and
 * delOrderItem all work on that row. One CommonDialog is reused for cancel, delete and
 * confirm-receipt prompts.
 */
package cmj.app_mall.order;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cmj.app_mall.R;
import cmj.app_mall.adapter.ProductOrderListAdapter;
import cmj.app_mall.contract.ProductOrderListContract;
import cmj.app_mall.data.GoPayResultData;
import cmj.app_mall.presenter.ProductOrderListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.request.ReqOrederCommon;
import cmj.baselibrary.data.result.GetMallOrderListResult;
import cmj.baselibrary.dialog.CommonDialog;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.weight.adapterloadmore.MLoadMoreView;

import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 商品订单列表页
 */
@RouteNode(path = "/productorder")
public class ProductOrderListActivity extends BaseActivity implements ProductOrderListContract.View, CommonDialog.OnDialogSureClickListener {

    private ProductOrderListContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private ProductOrderListAdapter mAdapter;
    /**
     * Page number, starting at 1. updateProductList treats page 1 as a full reload and any higher
     * page as an append.
     */
    private int index = 1;
    /**
     * Row of the last button tap, -1 until then; updateOrderState and delOrderItem act on this
     * position.
     */
    private int clickPosition = -1;

    private CommonDialog mDialog;
    /**
     * Order id of the last button tap, used to build the request when the dialog is confirmed.
     */
    private String orderid;

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            mAdapter = new ProductOrderListAdapter(null);
            mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            // Binds to mRecyclerView, so initView must have set it before this runs.
            mAdapter.bindToRecyclerView(mRecyclerView);
            mAdapter.setLoadMoreView(new MLoadMoreView("-到底了，没有更多订单了-"));
            mAdapter.setOnLoadMoreListener(() -> {
                // The page number goes up before the request is sent, so updateProductList sees
                // index greater than 1 and appends the results.
                index++;
                mPresenter.requestData(index);
            }, mRecyclerView);

            //item点击事件
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                Bundle bundle1 = new Bundle();
                bundle1.putString(BaseConstant.DATA_KEY, ((GetMallOrderListResult) adapter.getItem(position)).getOrderid());
                ActivityUtil.startActivity(bundle1, ProductOrderActivity.class);
            });

            //item子控件点击事件
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                clickPosition = position;
                GetMallOrderListResult data = (GetMallOrderListResult) adapter.getItem(position);
                if (data == null) {
                    return;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putParcelable(BaseConstant.DATA_KEY, data);
                orderid = data.getOrderid();
                int viewId = view.getId();
                // First button: item types 0 and 4 cancel; 1 opens refund with request code 100;
                // -1, -3 and 5 delete; 2 and 3 open logistics. Any other type does nothing.
                if (viewId == R.id.mOrderBtn0) { //第一个按钮
                    switch (data.getItemType()) {
                        case 0://待支付，取消订单
                        case 4://待评价，取消订单
                            showDialog("确定取消订单？");
                            break;

                        case 1://已付款，申请退款
                            ActivityUtil.startActivityForResult(this, bundle1, 100, RefundActivity.class);
                            break;

                        case -1: //已取消，删除订单
                            showDialog("确定删除订单？");
                            break;

                        case -3://已退款，删除订单
                            showDialog("确定删除订单？");
                            break;
                        case 2://已发货，查看物流
                        case 3://待收货，查看物流
                            ActivityUtil.startActivity(bundle1, LogisticsActivity.class);
                            break;
                        case 5://已完成，删除订单
                            showDialog("确定删除订单？");
                            break;
                    }
                } else if (viewId == R.id.mOrderBtn1) {//第二个按钮
                    switch (data.getItemType()) {
                        case 0://待支付,立即支付
                            Bundle bundle2 = new Bundle();
                            bundle2.putParcelable(BaseConstant.DATA_KEY
                                    ,
                                    new GoPayResultData(
                                            data.getOrderid(),
                                            0,
                                            String.valueOf(data.getGoodsid()),
                                            data.getOrderprice(),
                                            false)
                            );
                            ActivityUtil.startActivity(bundle2, MallPayActivity.class);
                            break;

                        case 2://已发货，确认收货
                        case 3://待收货，确认收货
                            showDialog("确认收货？如未收取货物，请慎点！");
                            break;

                        case 4://代评价，去评价
                            ActivityUtil.startActivityForResult(this, bundle1, 100, WriteOrderCommentActivity.class);
                            break;
                    }
                }

            });
            new ProductOrderListPresenter(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The refund and comment screens are both started with request code 100. Result code 100
        // from either one marks the tapped row as status 5.
        if (requestCode == 100 && resultCode == 100) {
            //评价或退款页返回成功后，更新状态为已完成
            updateOrderState(5);
        }
    }

    /**
     * Only the first call builds the dialog. setTitle runs after every show, so a reused dialog
     * shows the new prompt.
     */
    private void showDialog(String title) {
        if (mDialog == null) {
            mDialog = CommonDialog.newsIntent(title);
            mDialog.setOnDialogSureClickListener(this);
        }
        mDialog.show(getFragmentManager(), getLocalClassName());
        mDialog.setTitle(title);
    }


    @Override
    public int getLayoutId() {
        return R.layout.mall_activity_product_order_list;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        initStatusLayout(mRecyclerView, R.drawable.wu_dingdan, "暂无订单~", null);
        showLoadingState();
    }

    @Override
    public void setPresenter(ProductOrderListContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public void updateProductList() {
        List<GetMallOrderListResult> data = mPresenter.getData();
        int size = data != null ? data.size() : 0;
        // On page 1, an empty result shows the empty state, posted to the RecyclerView; otherwise
        // the adapter's data is replaced.
        if (index == 1) {
            if (size == 0) {
                mRecyclerView.post(this::showEmptyState);
            } else {
                showSuccessLayout();
                mAdapter.setNewData(data);
                mAdapter.disableLoadMoreIfNotFullPage();
            }
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // Fewer than 10 rows ends load-more. For example, a page of 7 shows the end view, while
        // exactly 10 lets the next scroll ask for page index+1.
        if (size < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void updateOrderState(int whatData) {
        // A null item, for example when no row has been tapped yet, means nothing is updated.
        GetMallOrderListResult item = mAdapter.getItem(clickPosition);
        if (item == null) {
            return;
        }
        // Only 5, 4 and -1 are mapped to a new status; any other value returns before the adapter
        // is notified.
        switch (whatData) {
            case 5://评论
                item.setStatusid(5);
                break;
            case 4://确认收货
                item.setStatusid(4);
                break;
            case -1://取消订单
                item.setStatusid(-1);
                break;
            default:
                return;
        }
        mAdapter.setData(clickPosition, item);
        // Row 0 triggers a full refresh, while any other row triggers a refresh of that item only.
        if (clickPosition != 0) {
            mAdapter.notifyItemChanged(clickPosition);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void delOrderItem() {
        // Removes the last tapped row, so clickPosition must still point at the deleted order.
        mAdapter.remove(clickPosition);
        mDialog.dismiss();
    }


    @Override
    public void OnDialogSureClick(String input) {
        // A null input is ignored and the dialog stays open.
        if (input == null) {
            return;
        }
        ReqOrederCommon request = new ReqOrederCommon();
        request.setOrderid(orderid);
        request.setUserid(BaseApplication.getInstance().getUserId_2());
        // The request is chosen by keywords that appear in this screen's prompts: 确认收货 confirms
        // receipt, 删除 deletes and 取消 cancels. Text with none of these sends nothing, but the
        // dialog is still dismissed.
        if (input.contains("确认收货")) {
            mPresenter.requestSureOrder(request);
        } else if (input.contains("删除")) {
            mPresenter.requestDelOrder(request);
        } else if (input.contains("取消")) {
            mPresenter.requestCancleOrder(request);
        }
        mDialog.dismiss();
    }

    @Override
    public View getStatueLayout(int state) {
        return null;
    }
}
