/*
 * Mall screen whose bottom bar has three tabs (group buying, single products, distribution), each
 * switching a fragment inside one container. A tab selection goes to setSelectedItem, which reuses
 * a fragment found by its class-name tag or creates one. addOrShowFragment then hides the current
 * fragment and adds or shows the chosen one in a single transaction. The presenter later sets
 * isDistribution, which decides whether tab 2 shows the become-a-distributor fragment or the
 * my-distribution fragment.
 */
package cmj.app_mall;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import cmj.app_mall.collage.CollageFragment;
import cmj.app_mall.contract.MallContract;
import cmj.app_mall.distribution.DistributionFragment;
import cmj.app_mall.distribution.DistributionedFragment;
import cmj.app_mall.presenter.MallPresenter;
import cmj.app_mall.product.ProductFragment;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.bottomviewbar.BottomNavigationBar;
import cmj.bottomviewbar.BottomNavigationItem;

import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/mallactivity", desc = "商城")
public class MallActivity extends BaseActivity implements DistributionFragment.OnBeComingDistributionClickListener, MallContract.View {
    private BottomNavigationBar mBottomNavigationBar;//底部导航
    /**
     * The fragment shown at the moment; it is null until the first switch, and that first switch
     * hides every other fragment the manager already holds.
     */
    private Fragment currentFragment;
    private Fragment mCollageFragment;//拼团
    private Fragment mProductFragment;//单品
    private Fragment mDistributionFragment;//分销（如果为非分销商）
    private Fragment mDistributionedFragment;//我的分销（如果为分销商）
    /**
     * Decides which fragment tab 2 shows. It is set from the presenter's result and set to true by
     * the become-distributor click.
     */
    private boolean isDistribution = false;//是否是分销商
    private MallContract.Presenter mPresenter;

    @Override
    public int getLayoutId() {
        // Window features can only be requested before the content view is set.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);//开启Activity过渡动画(android5.0以上才有效果)
        return R.layout.mall_activity_mall;
    }

    @Override
    public void initView() {
        mBottomNavigationBar = findViewById(R.id.bottomNavigationBar);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The order of addItem calls fixes positions 0, 1 and 2, which setSelectedItem relies on.
        mBottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.mall_collage, getResources().getDrawable(R.drawable.mall_collage_un), "拼团"))
                .addItem(new BottomNavigationItem(R.drawable.mall_product, getResources().getDrawable(R.drawable.mall_product_un), "单品"))
                .addItem(new BottomNavigationItem(R.drawable.mall_distribution, getResources().getDrawable(R.drawable.mall_distribution_un), "分销"))
                .setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(int position) {
                        setSelectedItem(position);
                    }

                    @Override
                    public void onTabUnselected(int position) {

                    }

                    @Override
                    public void onTabReselected(int position) {

                    }
                })
                .setFirstSelectedPosition(0)
                .initialise();
        // Shows tab 0's fragment directly. If the bar also reports that selection,
        // addOrShowFragment returns early because the fragment is already current.
        setSelectedItem(0);
        // mPresenter stays null until setPresenter is called. onActivityResult and
        // updateDistributionSate both dereference it.
        new MallPresenter(this);
    }

    /**
     * Looking a fragment up by tag first reuses instances the manager restored, so duplicates are
     * not added. Any position other than 0–2 does nothing, and the transaction it began is never
     * committed.
     */
    private void setSelectedItem(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (position == 0) {
            mCollageFragment = fragmentManager.findFragmentByTag(CollageFragment.class.getSimpleName());
            if (mCollageFragment == null) {
                mCollageFragment = new CollageFragment();
            }
            addOrShowFragment(transaction, mCollageFragment, CollageFragment.class.getSimpleName());
        } else if (position == 1) {
            mProductFragment = fragmentManager.findFragmentByTag(ProductFragment.class.getSimpleName());
            if (mProductFragment == null) {
                mProductFragment = new ProductFragment();
            }
            addOrShowFragment(transaction, mProductFragment, ProductFragment.class.getSimpleName());
        } else if (position == 2) {
            if (isDistribution) {//已是分销商，展示我的分销
                mDistributionedFragment = fragmentManager.findFragmentByTag(DistributionedFragment.class.getSimpleName());
                if (mDistributionedFragment == null) {
                    mDistributionedFragment = new DistributionedFragment();
                }
                addOrShowFragment(transaction, mDistributionedFragment, DistributionedFragment.class.getSimpleName());
            } else {
                mDistributionFragment = fragmentManager.findFragmentByTag(DistributionFragment.class.getSimpleName());
                if (mDistributionFragment == null) {
                    mDistributionFragment = new DistributionFragment();
                    ((DistributionFragment) mDistributionFragment).setOnBeComingDistributionClickListener(MallActivity.this);
                }
                addOrShowFragment(transaction, mDistributionFragment, DistributionFragment.class.getSimpleName());

            }
        }
    }

    /**
     * 切换显示Fragment
     *
     * @param transaction     FragmentTransaction
     * @param showFragment    要显示的Fragment
     * @param showFragmentTag 要显示Fragment的Tag
     */
    private void addOrShowFragment(FragmentTransaction transaction, Fragment showFragment, String showFragmentTag) {
        // Reselecting the shown fragment returns before committing, so the transaction is simply
        // dropped.
        if (currentFragment == showFragment) {
            return;
        }
        // Runs earlier commits first, so getFragments and isAdded below reflect them.
        getSupportFragmentManager().executePendingTransactions();
        if (currentFragment == null) {
            // With no known current fragment (first switch, or after recreation), every other
            // fragment is hidden so only showFragment stays visible.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment != showFragment) {
                    transaction.hide(fragment);
                }
            }
        }
        if (!showFragment.isAdded()) {
            if (currentFragment == null) {
                transaction.add(R.id.app_content, showFragment, showFragmentTag).commit();
            } else {
                transaction.hide(currentFragment).add(R.id.app_content, showFragment, showFragmentTag).commit();
            }
        } else {
            if (currentFragment == null) {
                transaction.show(showFragment).commit();
            } else {
                transaction.hide(currentFragment).show(showFragment).commit();
            }
        }
        // Recorded only after the commit, so the next switch hides this fragment.
        currentFragment = showFragment;
    }

    @Override
    public void OnBeComingDistributionClick() {
        // With the flag set, reselecting tab 2 resolves to DistributionedFragment and hides
        // DistributionFragment, which is the current fragment at that point.
        isDistribution = true;
        setSelectedItem(2);
    }

    @Override
    public void onBackPressed() {
        GlideAppUtil.onDestory(this);
        // Result code 4097 is what the calling screen receives on back.
        setResult(4097);
        this.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 1 with result 4096 is treated as a successful login, so the presenter is bound
        // again to fetch the distribution status.
        if (requestCode == 1 && resultCode == 4096) { //从登陆成功后，请求分销信息，是否检测到分销商
            mPresenter.bindPresenter();
        }
        // Forwarded only when the my-distribution fragment has been created.
        if (requestCode == 255 && resultCode == 255 && mDistributionedFragment != null) {
            mDistributionedFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setPresenter(MallContract.Presenter presenter) {
        mPresenter = presenter;
        // Binding is done only for a logged-in user; otherwise it waits for the login result in
        // onActivityResult.
        if (BaseApplication.getInstance().isLogin()) {
            mPresenter.bindPresenter();
        }
    }

    @Override
    public void updateDistributionSate() {
        isDistribution = mPresenter.getDistribution();
        // Only when tab 2 is showing, the switch is posted 200 ms later through
        // OnBeComingDistributionClick, which sets isDistribution to true and reselects tab 2.
        if (mBottomNavigationBar.getCurrentSelectedPosition() == 2) {
            mBottomNavigationBar.postDelayed(MallActivity.this::OnBeComingDistributionClick, 200);
        }
    }

    @Override
    public View getStatueLayout(int index) {
        return null;
    }
}
