/*
 * Shows a vertical product list under a header that holds a title and a horizontal strip of
 * featured products, with pull-to-refresh and paging. initView builds the list, its divider,
 * adapter and header, and wires clicks, load-more and refresh. initData creates the presenter,
 * which attaches through setPresenter. The presenter calls updateProductListView,
 * updateCenterProductListView and updateCenterTitle, and each one reads its matching data back
 * from the presenter. pageIndex is shared between the listeners and updateProductListView: page 1
 * replaces the list and ends the refresh, and later non-empty pages are appended.
 */
package cmj.app_mall.product;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cmj.app_mall.R;
import cmj.app_mall.adapter.FeaturedProductAdapter;
import cmj.app_mall.adapter.ProductVerticalAdapter;
import cmj.app_mall.contract.SpecialProductListFragmentContract;
import cmj.app_mall.presenter.SpecialProductListFragmentPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetMallClassListResult;
import cmj.baselibrary.data.result.GetMallProductListResult;
import app.baselibrary.util.DensityUtils;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.divider.RecycleViewDivider;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;

public class SpecialProductListFragment extends BaseFragment implements SpecialProductListFragmentContract.View {
    /**
     * Bundle key under which newInstance stores the category.
     */
    private static final String KEY_CATDATA = "KEY_CATDATA";
    public static SpecialProductListFragment newInstance(GetMallClassListResult s) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CATDATA,s);
        SpecialProductListFragment fragment = new SpecialProductListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    private SpecialProductListFragmentContract.Presenter mPresenter;




    @Override
    public void initData(Bundle savedInstanceState) {
        // The instance is not kept here; mPresenter is set only through setPresenter.
        new SpecialProductListFragmentPresenter(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }
    @Override
    public void initView() {


        mRefreshLayout = (RefreshLayout)contentView.findViewById(R.id.mRefreshLayout);
        mRecyclerView = (RecyclerView)contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
        // The divider is 8 dp converted to pixels with DensityUtils and drawn in the status layout
        // background color.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity,0, DensityUtils.dp2px(mActivity,8), ContextCompat.getColor(mActivity,R.color.base_status_layout_background_color),false,false));
        mAdapter = new ProductVerticalAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // getHeadView assigns mTitle and mFreaturedAdapter. updateCenterTitle and
        // updateCenterProductListView use these fields, so they depend on this call having run.
        mAdapter.addHeaderView(getHeadView());
        mAdapter.setOnLoadMoreListener(() -> {
            // pageIndex is advanced before requesting, so the reply is appended instead of
            // replacing the list.
            pageIndex++;
            mPresenter.requestProductList(pageIndex);
        },mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) ->{
            GetMallProductListResult item = mAdapter.getItem(position);
            // A product with its own scheme URI opens that; otherwise the detail route is built
            // from its goods id.
            if(item.getScheme()!=null){
                UIRouter.getInstance().openUri(mActivity,item.getScheme(),null);
            }else{
                UIRouter.getInstance().openUri(mActivity,"jzrb://mall/productdetails?id="+item.getGoodsid(),null);
            }});

        mRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter(){
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                pageIndex=1;
                // Refresh resets to page 1 and re-runs bindPresenter, the same call made on
                // attach, instead of requesting a single page.
                mPresenter.bindPresenter();
            }
        });

    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }


    @Override
    public void setPresenter(SpecialProductListFragmentContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }


    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private ProductVerticalAdapter mAdapter;
    /**
     * Page most recently requested; 1 means the next update replaces the list.
     */
    private int pageIndex=1;

    @Override
    public void updateProductListView() {

        List<GetMallProductListResult> productList = mPresenter.getProductList();
        int size =0;
        if(productList!=null) size = productList.size();
        // Page 1 always replaces the list, even when it is null or empty, and it ends the refresh
        // animation.
        if(pageIndex==1){
            mAdapter.setNewData(productList);
            mRefreshLayout.refreshComplete();
        }else if(size>0){
            mAdapter.addData(productList);
        }
        // Fewer than 10 items ends paging. For example, 0 items on page 3 calls loadMoreEnd, while
        // 10 items calls loadMoreComplete and allows another page.
        if(size<10){
            mAdapter.loadMoreEnd(false);
        }else {
            mAdapter.loadMoreComplete();
        }

    }

    @Override
    public void updateTopAdView() {

    }





    private TextView mTitle;
    private Banner mBanner;
    private RecyclerView mFeaturedRV;
    private FeaturedProductAdapter mFreaturedAdapter;
    private View getHeadView(){
        // Inflated against mRecyclerView without attaching it, so its layout params suit the list
        // it is added to as a header.
        View headView = getLayoutInflater().inflate(R.layout.mall_layout_product_special_head, mRecyclerView, false);//布局
        mTitle = (TextView)headView.findViewById(R.id.mTitle1);
        mBanner = (Banner)headView.findViewById(R.id.mBanner);
        // The banner in the header is hidden and is not filled anywhere here.
        mBanner.setVisibility(View.GONE);
        mFeaturedRV=(RecyclerView)headView.findViewById(R.id.mFeaturedRecyclerView);
        // Featured products scroll horizontally inside the vertical list's header.
        mFeaturedRV.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false));
        mFreaturedAdapter = new FeaturedProductAdapter();
        mFreaturedAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mFreaturedAdapter.bindToRecyclerView(mFeaturedRV);
        mFreaturedAdapter.setOnItemClickListener((adapter, view, position) ->{
            // The listener's adapter is untyped, so the item is cast back to the product type
            // before routing.
            GetMallProductListResult item = (GetMallProductListResult) adapter.getItem(position);
            // Featured products follow the same rule: their own scheme URI if present, else the
            // detail route by goods id.
            if(item.getScheme()!=null){
                UIRouter.getInstance().openUri(mActivity,item.getScheme(),null);
            }else{
                UIRouter.getInstance().openUri(mActivity,"jzrb://mall/productdetails?id="+item.getGoodsid(),null);
            }});
        return headView;
    }

    @Override
    public void updateCenterProductListView() {
        List<GetMallProductListResult> centerProduct = mPresenter.getCenterProduct();
        // The featured list held by the presenter replaces the whole header strip.
        mFreaturedAdapter.setNewData(centerProduct);
    }

    @Override
    public void updateCenterTitle() {
        // Header title text comes straight from the presenter.
        mTitle.setText(mPresenter.getCenterTitle());
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
