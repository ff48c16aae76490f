/*
 * A two-column grid that lists either group-buy items or products, chosen by the routed isgroup
 * flag. Only the matching adapter is created. Pull-to-refresh resets pageIndex to 1, and load-more
 * increments it before asking the presenter for that page. The presenter's result comes back
 * through updateCollageListView or updateProductListView. These replace the data on page 1 and
 * append it otherwise, and they end load-more when a page has fewer than 10 items.
 */
package cmj.app_mall;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cmj.app_mall.adapter.CollageHorizontalAdapter;
import cmj.app_mall.adapter.ProductHorizontalAdapter;
import cmj.app_mall.contract.MallListContract;
import cmj.app_mall.presenter.MallListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetMallCollageListResult;
import cmj.baselibrary.data.result.GetMallProductListResult;
import cmj.baselibrary.weight.GridSpacingItemDecoration;
import cmj.baselibrary.weight.refreshlayout.RefreshHeaderView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;

/**
 * 拼团列表和商品列表
 **/
@RouteNode(path = "/malllist")
public class MallListActivity extends BaseActivity implements MallListContract.View {
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private ProductHorizontalAdapter mAdapter;
    private CollageHorizontalAdapter mPAdapter;
    private MallListContract.Presenter mPresenter;
    @Autowired
    boolean isgroup;//true 拼团 false商品
    @Autowired
    int id_2;//拼团:活动id  商品:分类id
    @Autowired
    boolean isfirst = true;
    //    分页数据加载
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.mall_activity_mall_list;
    }

    @Override
    public void initView() {
        mRefreshLayout = findViewById(R.id.mContent);
        mRefreshLayout.setHeaderView(new RefreshHeaderView(this));
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 8, false, false));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only the adapter for the chosen mode exists; the other stays null, so only the matching
        // update method can run.
        if (isgroup) {
            mPAdapter = new CollageHorizontalAdapter();
            mPAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            mPAdapter.bindToRecyclerView(mRecyclerView);
            mPAdapter.setOnLoadMoreListener(() -> {
                // The page is incremented before the request; after the first page, load-more asks
                // for page 2.
                pageIndex++;
                mPresenter.requestCollageList(pageIndex);
            }, mRecyclerView);
            mPAdapter.setOnItemClickListener((adapter, view, position) -> {
                GetMallCollageListResult item = (GetMallCollageListResult) adapter.getItem(position);
                if (item == null) return;
                // The item's own scheme takes precedence; otherwise a detail route is built from
                // the goods id.
                if (item.getScheme() != null) {
                    UIRouter.getInstance().openUri(MallListActivity.this, item.getScheme(), null);
                } else {
                    UIRouter.getInstance().openUri(MallListActivity.this, "jzrb://mall/collagedetails?id=" + item.getGoodsid(), null);
                }
            });
        } else {
            mAdapter = new ProductHorizontalAdapter();
            mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            mAdapter.bindToRecyclerView(mRecyclerView);
            mAdapter.setOnLoadMoreListener(() -> {
                pageIndex++;
                mPresenter.requestProductList(pageIndex);
            }, mRecyclerView);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                GetMallProductListResult item = (GetMallProductListResult) adapter.getItem(position);
                if (item == null) return;
                if (item.getScheme() != null) {
                    UIRouter.getInstance().openUri(MallListActivity.this, item.getScheme(), null);
                } else {
                    UIRouter.getInstance().openUri(MallListActivity.this, "jzrb://mall/productdetails?id=" + item.getGoodsid(), null);
                }
            });
        }
        mRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter(){
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                if (isgroup) {
                    // The assignment resets pageIndex and passes 1, so the result replaces the
                    // list.
                    mPresenter.requestCollageList(pageIndex = 1);
                }else {
                    mPresenter.requestProductList(pageIndex = 1);
                }
            }
        });
        // Relies on the autowired fields already being injected, because their values are handed
        // to the presenter here.
        new MallListPresenter(this, isgroup, id_2, isfirst);
    }

    @Override
    public void updateCollageListView() {
        List<GetMallCollageListResult> list = mPresenter.getCollageList();

        // A null list counts as size 0. On page 1 it is still passed to setNewData as is.
        int size = list == null ? 0 : list.size();
        if (pageIndex == 1) {
            mPAdapter.setNewData(list);
            mRefreshLayout.refreshComplete();
        } else if (size > 0) {
            mPAdapter.addData(list);
        }
        // Fewer than 10 items ends load-more. For example, 7 items stops further requests, while
        // exactly 10 allows another page.
        if (size < 10) {
            mPAdapter.loadMoreEnd(false);
        } else {
            mPAdapter.loadMoreComplete();
        }
    }

    @Override
    public void updateProductListView() {
        List<GetMallProductListResult> list = mPresenter.getProductList();
        int size = list == null ? 0 : list.size();
        if (pageIndex == 1) {
            mAdapter.setNewData(list);
            mRefreshLayout.refreshComplete();
        } else if (size > 0) {
            mAdapter.addData(list);
        }
        if (size < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void setPresenter(MallListContract.Presenter presenter) {
        mPresenter = presenter;
        // Binding right away, which starts the presenter's work before any refresh gesture.
        mPresenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int index) {
        return null;
    }
}
