/*
 * Shows one mall category as a horizontal strip of subclasses above a two-column product grid,
 * with pull-to-refresh and paging. initView finds the views and sets their layouts. initData then
 * builds both adapters, wires clicks, paging and refresh to the presenter, and creates the
 * presenter from the category stored in the arguments. The presenter reaches this view through
 * setPresenter and later calls updateClassView and updateProductListView, which read the lists it
 * holds. pageIndex and scid are shared between the listeners and updateProductListView: page 1
 * replaces the grid and ends the refresh, and later pages are appended.
 */
package cmj.app_mall.product;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cmj.app_mall.R;
import cmj.app_mall.adapter.ProductHorizontalAdapter;
import cmj.app_mall.adapter.SubclassAdapter;
import cmj.app_mall.contract.ProductListFragmentContract;
import cmj.app_mall.presenter.ProductListFragmentPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetMallClassListResult;
import cmj.baselibrary.data.result.GetMallProductListResult;
import cmj.baselibrary.weight.GridSpacingItemDecoration;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;

public class ProductListFragment extends BaseFragment implements ProductListFragmentContract.View {
    /**
     * Bundle key under which newInstance stores the category and initData reads it back.
     */
    private static final String KEY_CATDATA = "KEY_CATDATA";
    public static ProductListFragment newInstance(GetMallClassListResult s) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CATDATA,s);
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private ProductListFragmentContract.Presenter mPresenter;

    private RecyclerView mSubclassRecyclerView;
    private SubclassAdapter mSubAdapter;
    @Override
    public void initData(Bundle savedInstanceState) {
        // Binds to mSubclassRecyclerView and mRecyclerView, so it relies on initView having
        // assigned both views first.
        mSubAdapter = new SubclassAdapter();
        mSubAdapter.bindToRecyclerView(mSubclassRecyclerView);
        mSubAdapter.setEnableLoadMore(false);
        // Tapping a subclass highlights it and stores its cid in scid so later refreshes reuse it.
        // It also restarts at page 1, so the reply replaces the grid instead of being appended.
        mSubAdapter.setOnItemClickListener((adapter, view, position) -> {
            mSubAdapter.setSelectPosition(position);
            pageIndex=1;
            scid = mSubAdapter.getItem(position).getCid();
            mPresenter.requestProductList(pageIndex,scid);
        });
        mAdapter = new ProductHorizontalAdapter();

        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(() -> {
            // pageIndex is advanced before the request, so the reply is not 1 and
            // updateProductListView appends it.
            pageIndex++;
            mPresenter.requestProductList(pageIndex,0);
        },mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetMallProductListResult item = mAdapter.getItem(position);
            if (item==null)return;
            // A product with its own scheme URI opens that; any other product opens the detail
            // route built from its goods id.
            if(item.getScheme()!=null){
                UIRouter.getInstance().openUri(mActivity,item.getScheme(),null);
            }else{
                UIRouter.getInstance().openUri(mActivity,"jzrb://mall/productdetails?id="+item.getGoodsid(),null);
            }});

        mRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter(){
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Refresh goes back to page 1 but keeps the current scid, so it reloads the
                // selected subclass.
                pageIndex=1;
                mPresenter.requestProductList(pageIndex,scid);
            }
        });

        try{

            // A missing arguments bundle or category throws NullPointerException, which is caught
            // and printed, so no presenter is created.
            GetMallClassListResult classData = (GetMallClassListResult) getArguments().getSerializable(KEY_CATDATA);
            // The new instance is not kept here; mPresenter is assigned only when setPresenter is
            // called with it.
            new ProductListFragmentPresenter(this, classData.getCid());

        }catch(NullPointerException e){
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_fragment_public_list;
    }

    @Override
    public void initView() {
        mSubclassRecyclerView =(RecyclerView)contentView.findViewById(R.id.mSubclassRecyclerView);
        mSubclassRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));




        mRefreshLayout = (RefreshLayout)contentView.findViewById(R.id.mRefreshLayout);
        mRecyclerView = (RecyclerView)contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity,2));
        // The span count of 2 matches the two-column GridLayoutManager above, with 8 as the
        // spacing.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2,8,false,false));
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void setPresenter(ProductListFragmentContract.Presenter presenter) {
        mPresenter = presenter;
        // bindPresenter runs as soon as the presenter is attached.
        mPresenter.bindPresenter();
    }


    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private ProductHorizontalAdapter mAdapter;
    /**
     * Page most recently requested; 1 means the next update replaces the grid rather than
     * appending to it.
     */
    private int pageIndex=1;
    /**
     * cid of the selected subclass; it stays 0 until a subclass is tapped.
     */
    private int scid;
    @Override
    public void updateProductListView() {


        List<GetMallProductListResult> productList = mPresenter.getProductList();
        int size =0;
        // A null list is treated as zero items.
        if(productList!=null) size = productList.size();
        if(pageIndex==1){
            mAdapter.setNewData(productList);
            mRefreshLayout.refreshComplete();
        }else {
            mAdapter.addData(productList);
        }
        // A page with fewer than 10 items is taken as the last one. For example, 7 items calls
        // loadMoreEnd, which ends paging, while exactly 10 calls loadMoreComplete so scrolling can
        // ask for the next page.
        if(size<10){
            mAdapter.loadMoreEnd(false);
        }else {
            mAdapter.loadMoreComplete();
        }
    }
    @Override
    public void updateClassView(){
        List<GetMallClassListResult> sClassList = mPresenter.getSClassList();
        // The subclass list held by the presenter replaces the whole strip.
        mSubAdapter.setNewData(sClassList);
    }

}
