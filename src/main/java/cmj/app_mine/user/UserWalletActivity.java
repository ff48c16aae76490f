/*
 * Shows the wallet screen with a balance text and three rows for withdrawal, red packets and
 * coupons, each reusing title and icon child views. initView finds the widgets, collects the row
 * children in a fixed order and attaches click listeners. initData labels the rows from the
 * parallel arrays and then creates the presenter. The presenter is stored and bound through
 * setPresenter.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.presenter.UserWalletPresenter;
import cmj.app_mine.contract.UserWalletContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

@RouteNode(desc = "我的钱包", path = "/wallet")
public class UserWalletActivity extends BaseActivity implements UserWalletContract.View {
    private UserWalletContract.Presenter presenter;
    private TextView walletMoneyText;
    private View withdrawLayout;
    private View redPacketLayout;
    private View couponLayout;
    private TopHeadView topHeadView;
    private List<TextView> titleViews = new ArrayList<>();
    private List<ImageView> iconViews = new ArrayList<>();
    /**
     * Parallel to iconIds and to the row order in initView: index 0 is withdraw, 1 is red packet
     * and 2 is coupon.
     */
    private String[] titleNames = {"申请提现", "我的红包", "我的优惠券"};
    private int[] iconIds = {R.drawable.wo_tixian, R.drawable.wo_hongbao, R.drawable.wo_youhuiquan};

    @Override
    public View getStatueLayout(int statue) {
        return null;
    }

    @Override
    public void setPresenter(UserWalletContract.Presenter presenter) {
        attachPresenter((UserWalletContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The loops run over the view lists, so the arrays need at least as many entries as there
        // are rows. With three of each, index i labels row i.
        for (int i = 0; i < titleViews.size(); i++) {
            titleViews.get(i).setText(titleNames[i]);
        }
        for (int i = 0; i < iconViews.size(); i++) {
            iconViews.get(i).setImageResource(iconIds[i]);
        }
        // Created only after the rows are labelled.
        new UserWalletPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_wallet;
    }

    @Override
    public void initView() {
        topHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);
        walletMoneyText = (TextView) findViewById(R.id.mWalletMoney);
        withdrawLayout = findViewById(R.id.mWithdrawLayout);
        redPacketLayout = findViewById(R.id.mRedPacketLayout);
        couponLayout = findViewById(R.id.mCouponLayout);
        // Cleared before adding, so a second initView call keeps three entries instead of six,
        // which would overrun the three-entry arrays in initData.
        titleViews.clear();
        titleViews.add((TextView) withdrawLayout.findViewById(R.id.mTitle));
        titleViews.add((TextView) redPacketLayout.findViewById(R.id.mTitle));
        titleViews.add((TextView) couponLayout.findViewById(R.id.mTitle));
        iconViews.clear();
        iconViews.add((ImageView) withdrawLayout.findViewById(R.id.mIcon));
        iconViews.add((ImageView) redPacketLayout.findViewById(R.id.mIcon));
        iconViews.add((ImageView) couponLayout.findViewById(R.id.mIcon));
        withdrawLayout.setOnClickListener(UserWalletActivity::onWithdrawClick);
        redPacketLayout.setOnClickListener(UserWalletActivity::onRedPacketClick);
        couponLayout.setOnClickListener(UserWalletActivity::onCouponClick);
        topHeadView.setTopShareListener(UserWalletActivity::onTopShareClick);
    }

    public void attachPresenter(UserWalletContract.Presenter presenter) {
        // Stores the presenter and has it bind right away.
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateView() {

    }

    private static void onTopShareClick(View view) {

    }

    private static void onCouponClick(View view) {

    }

    private static void onRedPacketClick(View view) {

    }

    private static void onWithdrawClick(View view) {

    }
}
