/*
 * Shows the user's own distribution goods as a two-column paged grid with a search header, where
 * each item can be shared or deleted. initData needs mRecyclerView to be already set by initView,
 * because it builds the adapter, header and listeners on it before creating the presenter. Every
 * list request goes through requestDistributionGoods with the shared pageIndex, cid and keyword
 * fields. updateView then reads the presenter's list, replacing the adapter data for page 1 and
 * appending for later pages.
 */
package cmj.app_mall.distribution;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mall.R;
import cmj.app_mall.adapter.DistributionMineGoodsAdapter;
import cmj.app_mall.contract.DistributionMineContract;
import cmj.app_mall.popup.DistributionPopupWindow;
import cmj.app_mall.presenter.DistributionMinePresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetDistributionGoodsListOfUser;
import cmj.baselibrary.data.result.GetMallClassListResult;
import cmj.baselibrary.dialog.ShareDialog;
import app.baselibrary.util.KeyboardUtils;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;

public class DistributionMineFragment extends BaseFragment implements DistributionMineContract.View, DistributionPopupWindow.OnChoiceClassListener{

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private DistributionMineGoodsAdapter mAdapter;

    private TextView mSearchType;
    private EditText mSearchET;
    private View mSearchIndicator;

    private DistributionMineContract.Presenter mPresenter;
    private DistributionPopupWindow popupWindow;

    private ShareDialog mDialog;

    /**
     * Page number of the latest request, starting at 1. Refresh, search and category choice reset
     * it to 1, and load-more pre-increments it, so updateView can tell a first page from an
     * appended one.
     */
    private int pageIndex = 1;

    //类别id，0表示全部商品
    private int cid = 0;
    //当前搜索关键字
    private String keyword = null;
    @Override
    public void initData(Bundle savedInstanceState) {
        mAdapter = new DistributionMineGoodsAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setHeaderView(getHeadView());
        // Child clicks are routed by view id: either share button opens the share dialog, and the
        // delete button asks the presenter to delete by the item's fxid. Any other child closes
        // the long-press menu by setting the item model to GONE and refreshing that row.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if(id == R.id.mDoShare || id == R.id.mLongDoShare){   //非长按分享、长按分享
                doShare(mAdapter.getItem(position));
            }else if(id == R.id.mLongDoDel){   //长按删除
                // The adapter position is sent along with the request, so updateItem can later
                // remove that same row.
                mPresenter.delDistributionGoods(mAdapter.getItem(position).getFxid(), position);
            }else{   //关闭菜单
                GetDistributionGoodsListOfUser result = mAdapter.getItem(position);
                if(result != null){
                    result.setVisibility(View.GONE);
                    mAdapter.setData(position, result);
                    mAdapter.notifyItemChanged(position);
                }
            }
        });

        // A long press on a child sets the item's menu to VISIBLE in its model; returning false
        // leaves the event unconsumed.
        mAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            GetDistributionGoodsListOfUser result = mAdapter.getItem(position);
            if(result != null){
                result.setVisibility(View.VISIBLE);
                mAdapter.setData(position, result);
            }

            return false;
        });

        // Load-more increments pageIndex before the call, so after page 1 the next request asks
        // for page 2 with the same cid and keyword.
        mAdapter.setOnLoadMoreListener(() ->  mPresenter.requestDistributionGoods(++pageIndex, cid, keyword), mRecyclerView);

        mRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Pull-to-refresh restarts at page 1 but keeps the current category and keyword.
                pageIndex = 1;
                mPresenter.requestDistributionGoods(pageIndex, cid, keyword);
            }
        });

        // mPresenter stays null until setPresenter runs, and the listeners above only use it when
        // they fire.
        new DistributionMinePresenter(this);
    }

    private void doShare(GetDistributionGoodsListOfUser data){
        ShareData shareData = new ShareData(data.getName(), data.getName(), data.getListimg(), data.getShareurl());
        mDialog = ShareDialog.newsIntent(shareData);
        mDialog.show(mActivity.getFragmentManager(), DistributionMineFragment.class.getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        mRefreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));

        // Tapping the empty or error placeholder calls bindPresenter again to retry loading; a tap
        // on the custom state does nothing.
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
        mSearchType.setText("全部商品");
        mSearchType.setOnClickListener(v -> {
            // The category popup is built once, on the first tap, from whatever getClassData
            // returns at that moment, and is reused afterwards.
            if(popupWindow == null){
                popupWindow = new DistributionPopupWindow(mActivity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, mPresenter.getClassData(), this);
                popupWindow.setIndicator(mSearchIndicator);
            }

            popupWindow.show(mSearchType);
        });

        mSearchET = view.findViewById(R.id.mSearchET);

        mSearchET.setOnEditorActionListener((v, actionId, event) -> {
            // A search fires on the IME search action or on an Enter key event; event is null for
            // plain IME actions, hence the null check.
            if( actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
            {
                KeyboardUtils.hideKeyboard(v);
                keyword = mSearchET.getText().toString();
                mPresenter.requestDistributionGoods(pageIndex = 1, cid, keyword);
            }

            return false;
        });

        return view;
    }

    @Override
    public void OnChoice(GetMallClassListResult classResult) {
        mSearchType.setText(classResult.getName());
        popupWindow.dismiss();
        cid = classResult.getCid();
        keyword = "";
        mPresenter.requestDistributionGoods(pageIndex = 1, cid, keyword);
    }

    @Override
    public void setPresenter(DistributionMineContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetDistributionGoodsListOfUser> result = mPresenter.getDistributionGoodsList();
        int count = result != null ? result.size():0;
        if(pageIndex == 1){
            mAdapter.setNewData(result);
            mRefreshLayout.refreshComplete();
            if(count > 0){
                showSuccessLayout();
            }else{
                // The empty state is posted to the RecyclerView's queue, so it runs on a later
                // UI-thread pass than setNewData.
                mRecyclerView.post(this::showEmptyState);
            }
        }else{
            mAdapter.addData(result);
        }

        // Fewer than 10 items marks the last page. For example, 7 items calls loadMoreEnd, while
        // exactly 10 calls loadMoreComplete so another page can still be requested.
        if(count < 10){
            mAdapter.loadMoreEnd(false);
        }else{
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void updateItem(int position) {
        mAdapter.remove(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mDialog != null){
            mDialog.onDestroy();
            mDialog = null;
        }
    }
}
