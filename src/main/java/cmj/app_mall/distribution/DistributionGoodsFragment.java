/*
 * Shows distribution goods in a two-column grid with a search header, and lets the user add a
 * product to their distribution list. pageIndex, cid and keyword are shared by refresh, load-more,
 * keyword search and the category popup, and each of these calls the presenter. The presenter
 * answers through updateView for lists and through updateItem after an add. Keyword search keeps
 * the category, choosing a category clears the keyword, and both restart at page 1.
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
import cmj.app_mall.adapter.DistributionGoodsAdapter;
import cmj.app_mall.contract.DistributionGoodsContract;
import cmj.app_mall.popup.DistributionPopupWindow;
import cmj.app_mall.presenter.DistributionGoodsPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetDistributionGoodsList;
import cmj.baselibrary.data.result.GetMallClassListResult;
import app.baselibrary.util.KeyboardUtils;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;

/***
 * 分销库 其中的一个 Tab 列表
 */
public class DistributionGoodsFragment extends BaseFragment implements DistributionGoodsContract.View, DistributionPopupWindow.OnChoiceClassListener {
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;

    private DistributionGoodsAdapter mAdapter;
    private TextView mSearchType;
    private EditText mSearchET;
    private View mSearchIndicator;
    private DistributionPopupWindow popupWindow;

    private DistributionGoodsContract.Presenter mPresenter;
    private int pageIndex = 1;
    /**
     * Category id sent with each request; it stays 0 until a category is chosen in the popup.
     */
    private int cid = 0;
    //当前搜索关键字
    private String keyword = null;

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mAdapter = new DistributionGoodsAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setHeaderView(getHeadView());
        // Pre-increment means the first load-more asks for page 2, with the current cid and
        // keyword.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.requestDistributionGoods(++pageIndex, cid, keyword), mRecyclerView);
        // The row position goes to the presenter so that updateItem can mark the same row after
        // the add succeeds.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> mPresenter.addDistributionGoods(mAdapter.getItem(position).getGoodsid(), position));

        mRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Refresh keeps the current cid and keyword and only restarts the page count.
                pageIndex = 1;
                mPresenter.requestDistributionGoods(pageIndex, cid, keyword);
            }
        });

        new DistributionGoodsPresenter(this);
    }

    @Override
    public void initView() {
        mRefreshLayout = (RefreshLayout) contentView.findViewById(R.id.mRefreshLayout);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        initStatusLayout(mRecyclerView, 0, null, new OnStatusChildClickListener() {
            @Override
            public void onCustomerChildClick(View view) {
            }

            @Override
            public void onEmptyChildClick(View view) {
                // Retry from the empty or error state rebinds the presenter so the list loads
                // again.
                mPresenter.bindPresenter();
            }

            @Override
            public void onErrorChildClick(View view) {
                mPresenter.bindPresenter();
            }
        });

        // Starts in the loading state; updateView later swaps in the content or the empty state.
        showLoadingState();
    }

    private View getHeadView() {
        View view = getLayoutInflater().inflate(R.layout.mall_layout_distribution_search, mRecyclerView, false);
        mSearchIndicator = view.findViewById(R.id.mSearchIndicator);
        mSearchType = (TextView) view.findViewById(R.id.mSearchType);
        mSearchType.setText("全部商品");
        mSearchType.setOnClickListener(v -> {
            // The popup is built once, with the class data present at that tap, and is reused on
            // later taps.
            if (popupWindow == null && mPresenter.getClassData() != null) {
                popupWindow = new DistributionPopupWindow(mActivity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, mPresenter.getClassData(), this);
                popupWindow.setIndicator(mSearchIndicator);
            }
            // class data may not be loaded yet
            if (popupWindow != null) popupWindow.show(mSearchType);
        });

        mSearchET = (EditText) view.findViewById(R.id.mSearchET);
        mSearchET.setOnEditorActionListener((v, actionId, event) -> {
            // Reacts to the IME search action or a hardware Enter key; returning false leaves the
            // event unconsumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                KeyboardUtils.hideKeyboard(v);
                keyword = mSearchET.getText().toString();
                mPresenter.requestDistributionGoods(pageIndex = 1, cid, keyword);
            }
            return false;
        });
        return view;
    }

    @Override
    public void setPresenter(DistributionGoodsContract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mPresenter.bindPresenter();
    }

    /**
     * 刷新视图
     */
    @Override
    public void updateView() {
        List<GetDistributionGoodsList> datas = mPresenter.getDistributionGoodsList();
        int s = datas != null ? datas.size() : 0;

        // Example: page 1 with 10 rows replaces the list and keeps load-more on; page 2 with 4
        // rows is appended and loading ends. An empty page 1 clears the list and shows the empty
        // state, posted so that it runs after the adapter update.
        if (pageIndex == 1) {
            mAdapter.setNewData(datas);
            mRefreshLayout.refreshComplete();

            if (s > 0) {
                showSuccessLayout();
            } else {
                mRecyclerView.post(() -> showEmptyState());
            }
        } else if (datas != null) {
            mAdapter.addData(datas);
        }

        // Fewer than 10 rows marks the last page, so 10 is the page size assumed here.
        if (s < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * 更新列表子项 添加商品 成功
     */
    @Override
    public void updateItem(int position) {
        GetDistributionGoodsList data = mAdapter.getItem(position);
        // getItem can give null for a position no longer in the list. Setting isfx to 1 marks the
        // goods as added, and setData redraws that row.
        if (data != null) {
            data.setIsfx(1);
            mAdapter.setData(position, data);
        }
    }

    /**
     * classification 选择回调
     */
    @Override
    public void OnChoice(GetMallClassListResult data) {
        mSearchType.setText(data.getName());
        popupWindow.dismiss();
        cid = data.getCid();
        // The previous search keyword is not sent with the new category, even though the search
        // box keeps its text.
        keyword = "";
        mPresenter.requestDistributionGoods(pageIndex = 1, cid, keyword);
    }

    @Override
    public View getStatueLayout(int statusType) {
        return null;
    }

}
