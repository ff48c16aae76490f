/*
 * Hosts the distribution screen: a collapsing app bar with a balance and a withdraw button, above
 * a ViewPager of three child fragments for goods, the user's own distribution goods and orders.
 * The TabLayout and a RadioGroup both drive the pager and are kept in step. The title text shows
 * only when the app bar is fully collapsed. updateDistribution writes the balance from the
 * presenter's user info, and returning from the withdraw screen with request and result code 255
 * reloads it through bindPresenter.
 */
package cmj.app_mall.distribution;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.app_mall.R;
import cmj.app_mall.adapter.MyViewPagerAdapter;
import cmj.app_mall.contract.DistributionedContract;
import cmj.app_mall.presenter.DistributionedPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetDistributionUserInfo;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.DecimalFormatUtils;

import java.util.ArrayList;

public class DistributionedFragment extends BaseFragment implements DistributionedContract.View{


    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private MyViewPagerAdapter mAdapter;

    private RadioGroup mRadioGroup;

    private DistributionedContract.Presenter mPresenter;

    private AppBarLayout appBarLayout;
    private TextView mTitle;
    /**
     * Set true once the app bar is fully collapsed and false when it is back at full height, so
     * the collapsed colour is not set again on every later offset change.
     */
    private boolean isExpended = false;
    private TextView mMoneyValue;
    private TextView mWithdraw;
    @Override
    public void initData(Bundle savedInstanceState) {

        mAdapter = new MyViewPagerAdapter(getChildFragmentManager());
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The page order 0, 1, 2 must match the tab indices and radio buttons used below.
        fragments.add(new DistributionGoodsFragment());
        fragments.add(new DistributionMineFragment());
        fragments.add(new DistributionOrderFragment());
        mAdapter.setFragments(fragments);
        mViewPager.setAdapter(mAdapter);

        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        //监听TabLayout的选中事件
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab selection checks the matching radio button, whose listener then sets the
                // pager page. That page is already current, and RadioGroup.check ignores an id
                // that is already checked, so the loop stops there.
                switch (tab.getPosition()){
                    case 0:
                        mRadioGroup.check(R.id.mGoodsRB);
                        break;

                    case 1:
                        mRadioGroup.check(R.id.mMineRB);
                        break;

                    case 2:
                        mRadioGroup.check(R.id.mOrderRB);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // setupWithViewPager rebuilds the tabs from the pager adapter, so the titles are set
        // afterwards, and getTabAt(0..2) relies on the three pages above.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.getTabAt(0).setText("分销商品");
        mTabLayout.getTabAt(1).setText("我的分销");
        mTabLayout.getTabAt(2).setText("分销订单");

        new DistributionedPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_fragment_distributioned;
    }

    @Override
    public void initView() {
        mTitle = contentView.findViewById(R.id.mTitle);
        mTabLayout = contentView.findViewById(R.id.mTabLayout);
        mViewPager = contentView.findViewById(R.id.mViewPager);

        appBarLayout = contentView.findViewById(R.id.appbar);

        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // An offset of 0 means fully expanded, so the title is made transparent with colour 0.
            // With a total scroll range of 300, an offset of -300 counts as collapsed and turns
            // the title opaque dark grey.
            if(verticalOffset == 0){
                isExpended = false;
                mTitle.setTextColor(0);
            }else if(Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() && !isExpended){
                isExpended = true;
                mTitle.setTextColor(0xff333333);
            }
        });

        mMoneyValue = contentView.findViewById(R.id.mMoneyValue);
        mWithdraw = contentView.findViewById(R.id.mWithdraw);
        mWithdraw.setOnClickListener(v ->
                ActivityUtil.startActivityForResult(mActivity, null, 255, WithdrawActivity.class));

        mRadioGroup = contentView.findViewById(R.id.mRadioGroup);
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if(checkedId == R.id.mGoodsRB){
                mViewPager.setCurrentItem(0);
            }else if(checkedId == R.id.mMineRB){
                mViewPager.setCurrentItem(1);
            }else if(checkedId == R.id.mOrderRB){
                mViewPager.setCurrentItem(2);
            }
        });
    }

    @Override
    public View getStatueLayout(int id){
        return null;
    }

    @Override
    public void setPresenter(DistributionedContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateDistribution() {
        GetDistributionUserInfo result = mPresenter.getDistributionedUserInfo();
        if(result != null){
            // Prefixes the ¥ sign to the formatted price; a null result leaves the previous text
            // showing.
            mMoneyValue.setText("\u00A5" + DecimalFormatUtils.format(result.getPrice()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 提现页面返回后刷新余额
        if(requestCode == 255 && resultCode == 255){
            mPresenter.bindPresenter();
        }
    }
}
