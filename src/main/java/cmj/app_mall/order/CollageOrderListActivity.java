/*
 * Shows a paged list of orders and lets each row's two action buttons delete, cancel, pay for,
 * confirm receipt of, comment on or share an order, or open its logistics. A presenter fetches
 * pages and calls back updateCollageList, updateOrderState or delOrderItem, while the activity
 * only asks it for data and actions. Actions needing confirmation go through one shared dialog.
 * The row handler records clickPosition and orderid first, and the dialog's sure callback and the
 * later presenter callbacks rely on those two fields still naming the same row.
 */
package cmj.app_mall.order;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cmj.app_mall.R;
import cmj.app_mall.adapter.CollageOrderListAdapter;
import cmj.app_mall.collage.InvitationCollageActivity;
import cmj.app_mall.contract.CollageOrderListContract;
import cmj.app_mall.data.GoPayResultData;
import cmj.app_mall.presenter.CollageOrderListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.request.ReqOrederCommon;
import cmj.baselibrary.data.result.GetMallOrderListResult;
import cmj.baselibrary.dialog.CommonDialog;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.weight.adapterloadmore.MLoadMoreView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

@RouteNode(path = "/collageorder")
public class CollageOrderListActivity extends BaseActivity implements CollageOrderListContract.View, CommonDialog.OnDialogSureClickListener {

    private RecyclerView  mRecyclerView;
    private CollageOrderListAdapter mAdapter;
    private CollageOrderListContract.Presenter mPresenter;
    /**
     * Page number sent to the presenter. It starts at 1, which updateCollageList treats as a fresh
     * load that replaces the list, and each load-more callback increments it before requesting.
     */
    private int index = 1;
    private CommonDialog mDialog;
    /**
     * Adapter position of the row whose button was last tapped, -1 until then; updateOrderState
     * and delOrderItem act on this row.
     */
    private int     clickPosition = -1;
    /**
     * Order id of that same row, copied into the request built when the dialog is confirmed.
     */
    private String orderid;

    @Override
    public void initData(Bundle savedInstanceState) {
        // All adapter wiring and presenter creation happen only when a non-null bundle is passed
        // in.
        if (savedInstanceState != null) {
            // 初始化recyclerView
            mAdapter = new CollageOrderListAdapter(null);
            mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            mAdapter.bindToRecyclerView(mRecyclerView);
            mAdapter.setLoadMoreView(new MLoadMoreView("-到底了，没有更多订单了-"));
            // Reaching the list end bumps index and asks for the next page; the result arrives
            // through updateCollageList.
            mAdapter.setOnLoadMoreListener(() -> {
                index++;
                mPresenter.requestData(index);
            }, mRecyclerView);
            mAdapter.setOnLoadMoreListener(() -> {
                index++;
                mPresenter.requestData(index);
            }, mRecyclerView);
            // 订单item点击去订单详情
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                Bundle extras = new Bundle();
                // A row tap opens the order detail screen with just the order id, unlike the
                // buttons, which parcel the whole order.
                extras.putString(BaseConstant.DATA_KEY, ((GetMallOrderListResult)adapter.getItem(position)).getOrderid());
                ActivityUtil.startActivity(extras, CollageOrderActivity.class);
            });
            // 订单操作按钮的点击
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                clickPosition = position;
                // A null item ends the handler, although clickPosition has already been
                // overwritten.
                GetMallOrderListResult data = (GetMallOrderListResult) adapter.getItem(position);
                if (data == null) {
                    return;
                }
                Bundle extras = new Bundle();
                extras.putParcelable(BaseConstant.DATA_KEY, data);
                orderid = data.getOrderid();
                int viewId = view.getId();
                // First button by item type: -3, -1 and 5 ask to delete, 0 and 4 ask to cancel, 2
                // and 3 open logistics with the parcelled order; any other type does nothing.
                if (viewId == R.id.mOrderBtn0) {
                    // 删除订单、取消订单或查看物流
                    switch (data.getItemType()){
                        case -3:
                        case -1:
                        case 5:
                            showDialog("确定删除订单？");
                            break;
                        case 0:
                        case 4:
                            showDialog("确定取消订单？");
                            break;
                        case 2:
                        case 3:
                            // 查看物流
                            ActivityUtil.startActivity(extras, LogisticsActivity.class);
                            break;
                    }
                } else if (viewId == R.id.mOrderBtn1) {
                    // 邀请拼团、付款、确认收货或评论
                    switch (data.getItemType()){
                        case 10:
                            // 邀请拼团
                            ActivityUtil.startActivity(extras, InvitationCollageActivity.class);
                            break;
                        case 0:
                            // 去付款
                            Bundle bundle = new Bundle();
                            // The payment screen gets its own bundle built from the order id, the
                            // goods id as text and the order price plus fixed 0 and false
                            // arguments, not the parcelled order.
                            bundle.putParcelable(BaseConstant.DATA_KEY, new GoPayResultData(data.getOrderid(),0,String.valueOf(data.getGoodsid()),data.getOrderprice(),false));
                            ActivityUtil.startActivity(bundle, MallPayActivity.class);
                            break;
                        case 2:
                        case 3:
                            // 确认对话框
                            showDialog("确认收货？如未收取货物，请慎点！");
                            break;
                        case 4:
                            // 跳转去评论
                            ActivityUtil.startActivityForResult(this, extras, 100, WriteOrderCommentActivity.class);
                            break;

                    }
                }
            });
            // The instance is not kept here; mPresenter is only assigned inside setPresenter.
            new CollageOrderListPresenter(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 100 for request 100 counts, and updateOrderState(5) then changes the row
        // still held in clickPosition.
        if (requestCode == 100 && resultCode == 100){
            // 评论完成返回刷新界面
            updateOrderState(5);
        }
    }

    private void showDialog(String message) {
        // The dialog is built once with the first message; later calls reuse it and only change
        // its title, so its sure listener stays this activity.
        if (mDialog == null) {
            mDialog = CommonDialog.newsIntent(message);
            mDialog.setOnDialogSureClickListener(this);
        }
        mDialog.show(getFragmentManager(), getLocalClassName());
        mDialog.setTitle(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_activity_collage_order_list;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The list is wrapped in a status layout whose empty state shows this image and text.
        initStatusLayout(mRecyclerView, R.drawable.wu_dingdan, "暂无订单~", null);
        showLoadingState();
    }

    @Override
    public void setPresenter(CollageOrderListContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public void updateCollageList() {
        List<GetMallOrderListResult> data = mPresenter.getData();
        // A null list counts as zero orders.
        int size = data != null ? data.size() : 0;
        mAdapter.loadMoreComplete();
        // 小于10条不足一页 不允许加载更多
        if (size < 10) {
            mAdapter.loadMoreEnd(false);
        }
        // Page 1 replaces the adapter contents, or shows the empty state when nothing came back.
        // Later pages append, and an empty later page changes nothing beyond the load-more state
        // set above.
        if (index == 1) { // 刷新
            if (size == 0) {
                // 0条数据
                mRecyclerView.post(() -> {
                    showEmptyState();
                });
            } else {
                showSuccessLayout();
                mAdapter.setNewData(data);
                // Stops load-more when the first page does not fill the screen.
                mAdapter.disableLoadMoreIfNotFullPage();
            }
        } else {
            // 添加数据
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
    }

    /**
     * 各种操作之后需要更新订单状态
     *
     * @param which 根据已不同操作公用
     */
    @Override
    public void updateOrderState(int which) {
        // Works on the row recorded by the last button tap; a missing item stops here.
        GetMallOrderListResult data = mAdapter.getItem(clickPosition);
        if (data == null) {
            return;
        }
        // Only -1, 5 and 4 become the row's new status id; any other value returns without
        // refreshing.
        switch (which) {
            case -1:
                data.setStatusid(-1);
                break;
            case 5:
                data.setStatusid(5);
                break;
            case 4:
                data.setStatusid(4);
                break;
            default:
                return;
        }
        mAdapter.setData(clickPosition, data);
        // Row 0 triggers a full refresh, while any other row refreshes just itself.
        if (clickPosition != 0){
            mAdapter.notifyItemChanged(clickPosition);
        }else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除订单本地刷新列表
     */
    @Override
    public void delOrderItem() {
        // Removes the recorded row locally, then closes the shared dialog.
        mAdapter.remove(clickPosition);
        mDialog.dismiss();
    }

    /**
     * dialog 的确定点击事件
     * @param content 标题
     */
    @Override
    public void OnDialogSureClick(String content) {
        // The dialog text picks the request, checked in the order confirm receipt, delete, cancel.
        // A null content sends nothing and leaves the dialog open.
        if (content != null){
            ReqOrederCommon req = new ReqOrederCommon();
            req.setOrderid(orderid);
            // The request carries the stored orderid and the application's second user id.
            req.setUserid(BaseApplication.getInstance().getUserId_2());
            if (content.contains("确认收货")){
                mPresenter.requestSureOrder(req);
            }else if (content.contains("删除")){
                mPresenter.requestDelOrder(req);
            }else if (content.contains("取消")){
                mPresenter.requestCancleOrder(req);
            }
            mDialog.dismiss();
        }
    }

    @Override
    public View getStatueLayout(int requestCode) {
        return null;
    }
}
