/*
 * Shows one lottery in detail: a header image, one row per award, an HTML introduction in a web
 * view, the first shop's details, and a footer that depends on the lottery state. initData reads
 * the lottery id, creates the presenter, binds every view and then requests the data. The
 * presenter returns the result through updateUi and keeps it, and the share and winner-list
 * handlers read that kept result. Both handlers do nothing until it is non-null.
 */
package cmj.app_square.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.baselibrary.util.ActivityUtils;
import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.WebViewUtil;
import cmj.app_square.R;
import cmj.app_square.presenter.LotteryDetailPresenter;
import cmj.app_square.contract.LotteryDetailContract;
import cmj.app_square.dialog.LotteryResultGetDialog;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetLotteryDetailResult;
import cmj.baselibrary.dialog.ShareDialogFragment;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.web.NestedScrollWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

//抽奖详情页面
public class LotteryDetailActivity extends BaseActivity implements LotteryDetailContract.View {

    /**
     * Bundle key for the lottery id; LotteryListActivity uses it to pass the draw id and initData
     * reads it back.
     */
    public static final String LOTTERY_DETAIL_KEY = "lottery_detail";
    private ImageView headerIcon;
    private ImageView shopIcon;
    private LinearLayout awardLayout;
    private TextView awardListView;
    private TextView shopName;
    private TextView shopTime;
    private TextView shopAddress;
    private TextView shopPhone;
    private TextView shopInfo;
    private NestedScrollWebView contentWebView;

    private LotteryDetailContract.Presenter presenter;

    private ShareDialogFragment shareDialog;

    /**
     * Stays null unless savedInstanceState holds LOTTERY_DETAIL_KEY, and is passed to requestData
     * as it is.
     */
    private String lotteryId;

    public void attachPresenter(LotteryDetailContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void setPresenter(LotteryDetailContract.Presenter presenter) {
        attachPresenter((LotteryDetailContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            lotteryId = savedInstanceState.getString(LOTTERY_DETAIL_KEY);
        }
        // The presenter field is set only through setPresenter, and the requestData call at the
        // end of this method depends on that.
        new LotteryDetailPresenter(this);


        // Views are bound here rather than in initView, which is empty, so they exist before
        // requestData runs.
        TopHeadView topHeadView = this.findViewById(R.id.lottery_mTopHeadView);
        topHeadView.setTopShareListener(v -> showShareDialog(v));

        headerIcon = findViewById(R.id.lottery_detail_header_icon);
        shopIcon = findViewById(R.id.lottery_detail_foot_shop_icon);
        awardLayout = findViewById(R.id.lottery_detail_header_jiang_layout);
        awardListView = findViewById(R.id.lottery_detail_header_jiang_list);
        shopName = findViewById(R.id.lottery_detail_foot_shop_name);
        shopTime = findViewById(R.id.lottery_detail_foot_shop_time);
        shopAddress = findViewById(R.id.lottery_detail_foot_shop_address);
        shopPhone = findViewById(R.id.lottery_detail_foot_shop_phone);
        shopInfo = findViewById(R.id.lottery_detail_foot_shop_info);
        TextView bottomInfo = findViewById(R.id.lottery_detail_foot_shop_bottom);
        bottomInfo.setText("本活动解释权归《" + getResources().getString(R.string.appname) + "》客户端所有");
        contentWebView = findViewById(R.id.lottery_detail_web_content);
        // WebViewUtil configures the web view first, then TWebViewClient is installed as its
        // client.
        WebViewUtil.setupWebView(contentWebView, this);
        contentWebView.setWebViewClient(new TWebViewClient(this, contentWebView));

        awardListView.setOnClickListener(v -> openWinnerList(v));

        // Requested last, after every view is bound, so updateUi can fill them.
        presenter.requestData(lotteryId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_lottery_detail;
    }

    @Override
    public void initView() {


    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void updateUi(GetLotteryDetailResult result) {
        // Falls back to an empty URL when there are no detail images; getDetailimg() itself must
        // be non-null.
        String imageUrl = "";
        if (result.getDetailimg().size() > 0) {
            imageUrl = result.getDetailimg().get(0);
        }
        ImageUtils.loadImage(this, imageUrl, headerIcon, ImageUtils.ImageType.JIAODIANTU);
        for (GetLotteryDetailResult.AwardDetail awardDetail : result.getAwardlist()) {

            // Inflating with attachToRoot false and then calling addView gives each award row
            // layout params from awardLayout; each call adds one row per award.
            ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.square_lottery_detail_linearlayout, awardLayout, false);
            TextView jiangName = constraintLayout.findViewById(R.id.lottery_detail_jiang_name);
            TextView jiangInfo = constraintLayout.findViewById(R.id.lottery_detail_jiang_info);
            // The presenter builds the name label from the award grade and its remaining count.
            jiangName.setText(presenter.writeJiangName(awardDetail.getGrade(), awardDetail.getSurplus()));
            jiangInfo.setText(awardDetail.getAwardName());
            awardLayout.addView(constraintLayout);
        }
        contentWebView.loadData(result.getIntroduce());
        //头像
        ImageUtils.loadCircleImage(this, result.getShopdetail().get(0).getLogo(), shopIcon, ImageUtils.ImageType.USER_HEAD);
        shopName.setText(result.getShopdetail().get(0).getName());
        shopTime.setText(result.getShopdetail().get(0).getWorktime());
        shopAddress.setText(result.getShopdetail().get(0).getAddress());
        shopPhone.setText(result.getShopdetail().get(0).getTel());

        // On API 24 and above the overload that takes flags is used; older versions fall back to
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shopInfo.setText(Html.fromHtml(result.getShopdetail().get(0).getBewrite(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            shopInfo.setText(Html.fromHtml(result.getShopdetail().get(0).getBewrite()));
        }
        TextView lotteryFoot = findViewById(R.id.lottery_detail_foot);
        //state 活动状态 0-待开始 1-进行中 2-已结束
        if (result.getState() == 2) {
            // The footer is styled only while it is still GONE, so a later result with another
            // state leaves the first styling in place.
            if (lotteryFoot.getVisibility() == View.GONE) {//首次
                lotteryFoot.setBackgroundColor(ContextCompat.getColor(this, R.color.square_Lottery_bottom_Color_grey));
                lotteryFoot.setText("已结束");
                lotteryFoot.setVisibility(View.VISIBLE);
            }
        } else if (result.getState() == 0) {
            if (lotteryFoot.getVisibility() == View.GONE) {
                lotteryFoot.setBackgroundColor(ContextCompat.getColor(this, R.color.square_Lottery_bottom_Color));
                // Shows the begin time followed by "开抢".
                lotteryFoot.setText(result.getBegintime() + "开抢");
                lotteryFoot.setVisibility(View.VISIBLE);
            }

        } else {
            // Any other state, including 1, only makes the footer clickable and leaves its
            // visibility and text unchanged.
            lotteryFoot.setOnClickListener(v -> showResultDialog(v));
        }

    }

    //底部-查看抽奖结果
    private void showResultDialog(View v) {
        // A new dialog is built on every click, tagged with this class's simple name.
        LotteryResultGetDialog lotteryResultGetDialog = new LotteryResultGetDialog();
        lotteryResultGetDialog.show(getSupportFragmentManager(), LotteryDetailActivity.class.getSimpleName());
    }


    //title分享
    private void showShareDialog(View v) {
        if (presenter.getLotteryDetailResult() != null) {
            // The share dialog is built once from the first available result and reused; later
            // results do not change its share data. The title is passed as both the first and
            // second arguments.
            if (shareDialog == null) {
                shareDialog = ShareDialogFragment.newInstance(new ShareData(
                        presenter.getLotteryDetailResult().getTitle(),
                        presenter.getLotteryDetailResult().getTitle(),
                        presenter.getLotteryDetailResult().getDetailimg().size() > 0 ? presenter.getLotteryDetailResult().getDetailimg().get(0) : "",
                        presenter.getLotteryDetailResult().getShareurl()));
            }
            // Shown through getFragmentManager(), not the support manager used by
            // showResultDialog.
            shareDialog.show(getFragmentManager(), LotteryDetailActivity.this.getLocalClassName());
        }
    }

    //查看本单获奖用户
    private void openWinnerList(View v) {
        if (presenter.getLotteryDetailResult() != null) {
            // Passes the draw id and the first shop's name to WinLotteryListActivity under
            // "lottery_winner" and "shop_name".
            Bundle bundle = new Bundle();
            bundle.putString("lottery_winner", presenter.getLotteryDetailResult().getDrawid());
            bundle.putString("shop_name", presenter.getLotteryDetailResult().getShopdetail().get(0).getName());
            ActivityUtils.startActivity(bundle, WinLotteryListActivity.class);
        }
    }
}
