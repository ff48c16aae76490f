/*
 * Shows paged search results in a two-column grid, either collage items or product items depending
 * on a boolean argument set in newInstance. initView builds the grid and the refresh layout.
 * initData then picks the matching adapter, wires load-more, item clicks and pull-to-refresh, and
 * creates a SearchResultPresenter for the stored keyword. Results come back through
 * updateSearchResultList, which uses index to decide whether a response replaces or extends the
 * list. isCollage must agree across the adapter type, the item casts in the click handler and the
 * presenter list that gets read.
 */
package cmj.app_mall.collage;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cmj.app_mall.R;
import cmj.app_mall.adapter.CollageHorizontalAdapter;
import cmj.app_mall.adapter.ProductHorizontalAdapter;
import cmj.app_mall.contract.SearchResultContract;
import cmj.app_mall.presenter.SearchResultPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.result.GetMallCollageListResult;
import cmj.baselibrary.data.result.GetMallProductListResult;
import cmj.baselibrary.weight.GridSpacingItemDecoration;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;

public class SearchResultFragment extends BaseFragment implements SearchResultContract.View {

    private static final String SEARCH_KEY = "SEARCH_KEY";

    private SearchResultContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    private int index = 1;
    private RefreshLayout mRefreshLayout;
    private boolean isCollage;
    private String mSearchword;

    public static SearchResultFragment newInstance(String searchKey, boolean isCollage) {
        Bundle args = new Bundle();
        args.putString(SEARCH_KEY,searchKey);
        args.putBoolean(BaseConstant.DATA_KEY, isCollage);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This relies on initView having run first, because the adapter binds to mRecyclerView and
        // the refresh listener is set on mRefreshLayout.
        if (savedInstanceState != null) {
            isCollage = savedInstanceState.getBoolean(BaseConstant.DATA_KEY);
            if(isCollage){
                mAdapter = new CollageHorizontalAdapter();
            }else{
                mAdapter = new ProductHorizontalAdapter();
            }
            mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            mAdapter.bindToRecyclerView(mRecyclerView);
            // index is incremented before the request, so after page 1 the first load-more asks
            // for page 2, and index then matches the page whose response arrives next.
            mAdapter.setOnLoadMoreListener(() -> SearchResultFragment.this.mPresenter.requestData(++index),mRecyclerView);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                if(isCollage){
                    GetMallCollageListResult item = (GetMallCollageListResult) adapter.getItem(position);
                    if(item == null){
                        return;
                    }
                    if(item.getScheme()!= null){
                        UIRouter.getInstance().openUri(mActivity, item.getScheme(), null);
                    }else {
                        // Without a scheme, a detail URI is built from the goods id. The collage
                        // and product branches differ only in the item type they cast to and the
                        // path they use.
                        UIRouter.getInstance().openUri(mActivity, "jzrb://mall/collagedetails?id="+item.getGoodsid(), null);
                    }

                }else{
                    GetMallProductListResult item = (GetMallProductListResult) adapter.getItem(position);
                    if(item == null){
                        return;
                    }
                    if(item.getScheme()!= null){
                        UIRouter.getInstance().openUri(mActivity, item.getScheme(), null);
                    }else {
                        UIRouter.getInstance().openUri(mActivity, "jzrb://mall/productdetails?id="+item.getGoodsid(), null);
                    }
                }
            });
            mRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
                @Override
                public void onRefreshBegin(boolean isRefresh) {
                    // The assignment resets index and passes 1 in one step, so the next response
                    // replaces the list.
                    SearchResultFragment.this.mPresenter.requestData(index = 1);
                }
            });
            mSearchword = savedInstanceState.getString(SEARCH_KEY);
            new SearchResultPresenter(this, mSearchword,isCollage);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_fragment_search_result;
    }

    @Override
    public void initView() {
        mRefreshLayout = (RefreshLayout) contentView.findViewById(R.id.mRefreshLayout);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 8, false, false));
    }

    /**
     * Resets paging and clears the grid before building a presenter for the new key, so its first
     * response is handled as page 1. It uses mAdapter, so it works only after initData has created
     * the adapter.
     */
    public void setSearchKey(String searchKey) {
        mSearchword = searchKey;
        index = 1;
        mAdapter.setNewData(null);
        new SearchResultPresenter(this, searchKey,isCollage);
    }

    @Override
    public void setPresenter(SearchResultContract.Presenter presenter) {
        mPresenter = presenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public void updateSearchResultList() {
        List data = null;
        if (isCollage) {
            data = mPresenter.getCollageData();
        } else {
            data = mPresenter.getProductData();
        }
        int size = 0;
        if(data != null){
            size = data.size();
        }

        mAdapter.loadMoreComplete();
        // Fewer than 10 items marks the last page. For example, a page 3 with 4 items is appended
        // and loading more then ends, while exactly 10 leaves load-more active.
        if (size < 10) {
            mAdapter.loadMoreEnd(false);
        }
        if(index == 1){
            mAdapter.setNewData(data);
            // On the first page the list is replaced, load-more is turned off if the items do not
            // fill the screen, and the refresh indicator is stopped.
            mAdapter.disableLoadMoreIfNotFullPage();
            mRefreshLayout.refreshComplete();
        }else{
            // An empty later page adds nothing, but load-more was already ended above.
            if(size > 0){
                mAdapter.addData(data);
            }
        }
    }

    @Override
    public View getStatueLayout(int stateType) {
        return null;
    }
}
