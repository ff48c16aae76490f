/*
 * Top-level mall product page: goods categories from the presenter become swipeable pages with a
 * sliding tab strip, plus a search button. initData creates the presenter, which this view stores
 * and binds in setPresenter. Each updateView builds a new pager adapter from the presenter's data
 * and reattaches the tab strip.
 */
package cmj.app_mall.product;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import cmj.app_mall.R;
import cmj.app_mall.adapter.ProductViewPagerAdapter;
import cmj.app_mall.contract.MallClassListContract;
import cmj.app_mall.presenter.MallClassListPresenter;
import cmj.baselibrary.common.BaseFragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.luojilab.component.componentlib.router.ui.UIRouter;

public class ProductFragment extends BaseFragment implements MallClassListContract.View {

    private MallClassListContract.Presenter mPresenter;

    private ViewPager mViewPager;
    private SlidingTabLayout tabLayout;

    private ProductViewPagerAdapter mAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        new MallClassListPresenter(this, 0, 2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_fragment_collage;
    }

    @Override
    public void initView() {
        mViewPager = contentView.findViewById(R.id.viewpager);
        tabLayout = contentView.findViewById(R.id.tabLayout);

        // Opens the mall search route through the UI router with iscollage=0.
        contentView.findViewById(R.id.mSearchButton).setOnClickListener(view -> UIRouter.getInstance().openUri(mActivity, "jzrb://mall/mallsearch?iscollage=0", null));
    }

    @Override
    public View getStatueLayout(int resID) {
        return null;
    }

    @Override
    public void setPresenter(MallClassListContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public void updateView() {
        // A new adapter is built on every update. It uses the child fragment manager because the
        // pages are nested inside this fragment.
        mAdapter = new ProductViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mAdapter.notifyData(mPresenter.getData());
        // Attached only after notifyData, so the tab strip builds its tabs from the filled
        // adapter.
        tabLayout.setViewPager(mViewPager);
    }
}
