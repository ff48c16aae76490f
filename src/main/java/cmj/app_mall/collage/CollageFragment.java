/*
 * Shows the group-buy tab as a pager of pages under a sliding tab strip, filled when the
 * MallClassListPresenter created in initData calls back updateView. setPresenter stores the
 * presenter and starts its load. updateView then builds a fresh adapter from the presenter's data
 * and attaches the tab strip.
 */
package cmj.app_mall.collage;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import cmj.app_mall.R;
import cmj.app_mall.adapter.CollageViewPagerAdapter;
import cmj.app_mall.contract.MallClassListContract;
import cmj.app_mall.presenter.MallClassListPresenter;
import cmj.baselibrary.common.BaseFragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * 拼团Fragment
 */

public class CollageFragment extends BaseFragment implements MallClassListContract.View{
    private CollageViewPagerAdapter mAdapter;
    private MallClassListContract.Presenter mPresenter;
    private ViewPager mViewPager;
    private SlidingTabLayout tabLayout;

    @Override
    public void initData(Bundle savedInstanceState) {
        new MallClassListPresenter(this, 0,1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_fragment_collage;
    }

    @Override
    public void initView() {
        mViewPager =  (ViewPager) contentView.findViewById(R.id.viewpager);
        // The search button below opens the mall search route with iscollage=1 in its query.
        tabLayout = (SlidingTabLayout) contentView.findViewById(R.id.tabLayout);

        contentView.findViewById(R.id.mSearchButton).setOnClickListener(v ->
                UIRouter.getInstance().openUri(mActivity,"jzrb://mall/mallsearch?iscollage=1",null));
    }

    @Override
    public void setPresenter(MallClassListContract.Presenter presenter) {
        // Stored before bindPresenter because updateView reads mPresenter.getData().
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

    @Override
    public void updateView() {
        // A new adapter is created on every update; the tab strip is attached only after
        // notifyData, so it sees the filled pages.
        mAdapter = new CollageViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mAdapter.notifyData(mPresenter.getData());
        tabLayout.setViewPager(mViewPager);
    }

}
