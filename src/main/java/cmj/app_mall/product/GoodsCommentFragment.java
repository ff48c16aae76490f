/*
 * Shows a paged list of buyer comments for one product inside the details screen. The product id
 * comes in through the arguments and is handed to a new presenter, and this view keeps that
 * presenter only once setPresenter is called. Each loaded page reaches updateView, which either
 * replaces or appends rows depending on pageIndex. Scrolling to the end of the list raises
 * pageIndex and asks for the next page. The surrounding pull-to-refresh layout stays disabled.
 */
package cmj.app_mall.product;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cmj.app_mall.R;
import cmj.app_mall.adapter.GoodsCommentAdapter;
import cmj.app_mall.contract.GoodsCommentsContract;
import cmj.app_mall.presenter.GoodsCommentsPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetMallGoodsCommentsListBean;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import java.util.List;

public class GoodsCommentFragment extends BaseFragment implements GoodsCommentsContract.View {
    private GoodsCommentAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    /**
     * Starts at 1 and is raised before each request, so updateView can tell a first page (replace)
     * from later pages (append).
     */
    private int pageIndex = 1;
    private GoodsCommentsContract.Presenter mPresenter;

    public static GoodsCommentFragment newsIntent(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        GoodsCommentFragment fragment = new GoodsCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // Missing arguments end up in the NullPointerException catch below, so no presenter is
            // created and the list stays empty.
            String data = getArguments().getString("data");
            // The presenter is not stored here; mPresenter is set only through setPresenter, which
            // must run before load-more or updateView can use it.
            new GoodsCommentsPresenter(this, data);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        mRefreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new GoodsCommentAdapter(null);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            mPresenter.requestComments(pageIndex);
        }, mRecyclerView);
        // Refresh is switched off, but refreshComplete is still called on the first page, which is
        // harmless when nothing is refreshing.
        mRefreshLayout.setEnabled(false);
    }

    @Override
    public View getStatueLayout(int resID) {
        return null;
    }

    @Override
    public void setPresenter(GoodsCommentsContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetMallGoodsCommentsListBean> list = mPresenter.getData();

        // A null page counts as 0 items, so a later page adds nothing and load-more is closed.
        int listSize = list != null ? list.size() : 0;
        // Example: page 1 returns 10 items, so the rows are replaced and load-more stays open;
        // page 2 returns 4 items, so they are appended and loadMoreEnd stops further requests.
        if (pageIndex == 1) {
            mAdapter.setNewData(list);

            mRefreshLayout.refreshComplete();
        } else {
            if (listSize > 0) {
                mAdapter.addData(list);
            }
        }

        // fewer than a full page of 10 means there is nothing more to load
        if (listSize < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }

    }
}
