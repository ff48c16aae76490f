/*
 * Shows a group-buy invitation as a header above a paged two-column grid of other group-buy goods.
 * The header holds the goods, the current user's avatar, how many people are still needed and a
 * countdown. initData attaches the header. Only when savedInstanceState holds an order under
 * DATA_KEY does it fill basic fields, create the presenter and enable load-more. The presenter
 * answers through updateView, which fills the header from the invite details and starts the
 * countdown, and through upDateListView, which pages goods into the grid. The timer is kept in a
 * field so onDestroy can cancel it.
 */
package cmj.app_mall.collage;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mall.R;
import cmj.app_mall.adapter.CollageHorizontalAdapter;
import cmj.app_mall.contract.InvitationCollageContract;
import cmj.app_mall.presenter.InvitationCollagePresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetCollageInviteResult;
import cmj.baselibrary.data.result.GetMallCollageListResult;
import cmj.baselibrary.data.result.GetMallOrderListResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.util.DecimalFormatUtils;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

/**
 * 邀请拼团
 */
public class InvitationCollageActivity extends BaseActivity implements InvitationCollageContract.View {

    private InvitationCollageContract.Presenter mPresenter;

    private ImageView mGoodsIcon;
    private TextView mGoodsName;
    private TextView mGoodsType;
    private TextView mGoodsPrice;
    private TextView mGoodsOneBuyPriceValue;
    private TextView mCollageState;
    private TextView mCollageDo;

    private ImageView mPartOne;
    private ImageView mPartTwo;

    private View mCollageMethod;
    private RecyclerView mRecyclerView;
    private CollageHorizontalAdapter mCollageAdapter;
    /**
     * Order whose goods id and order id seed the presenter; it is read from the saved state
     * bundle.
     */
    private GetMallOrderListResult mData;
    /**
     * Page counter for the goods list; 1 means the next update replaces the list.
     */
    private int index = 1;
    private ShareDialog mShareDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        mCollageAdapter = new CollageHorizontalAdapter();
        mCollageAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mCollageAdapter.bindToRecyclerView(mRecyclerView);
        // The header fields are assigned in getHeadView, so they stay null until this call.
        mCollageAdapter.addHeaderView(getHeadView());

        if (savedInstanceState != null) {
            mData = savedInstanceState.getParcelable(BaseConstant.DATA_KEY);
            mGoodsName.setText(mData.getTitle());
            mGoodsType.setText(mData.getAttrs());
            mGoodsPrice.setText("¥" + DecimalFormatUtils.format(mData.getGoodsrice()));
            mGoodsOneBuyPriceValue.setText("¥" + DecimalFormatUtils.format(mData.getGoodsrice()));
            new InvitationCollagePresenter(InvitationCollageActivity.this, mData.getGoodsid(), mData.getOrderid());
            // Pre-increment means the first load-more asks for page 2.
            mCollageAdapter.setOnLoadMoreListener(() -> mPresenter.requestGoodsData(++index), mRecyclerView);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_activity_invitation_collage;
    }

    @Override
    public void initView() {
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

    }

    /**
     * 获取头部
     */
    private View getHeadView() {
        // Inflated with the recycler view as parent for layout params but not attached;
        // addHeaderView attaches it.
        View headView = getLayoutInflater().inflate(R.layout.mall_layout_invitation_collage_head, mRecyclerView, false);
        mGoodsIcon = headView.findViewById(R.id.mGoodsIcon);
        mGoodsName = headView.findViewById(R.id.mGoodsName);
        mGoodsType = headView.findViewById(R.id.mGoodsType);
        mGoodsPrice = headView.findViewById(R.id.mGoodsPrice);
        mGoodsOneBuyPriceValue = headView.findViewById(R.id.mGoodsOneBuyPriceValue);
        mCollageState = headView.findViewById(R.id.mCollageState);
        mCollageDo = headView.findViewById(R.id.mCollageDo);
        mPartOne = headView.findViewById(R.id.mPartOne);
        mPartTwo = headView.findViewById(R.id.mPartTwo);
        mCollageMethod = headView.findViewById(R.id.mCollageMethod);
        return headView;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateView() {
        GetCollageInviteResult detailsData = mPresenter.getDetailsData();
        // Group size 3 and 12 sold give "3人拼·已拼12件".
        mGoodsType.setText(detailsData.getGrouppeople() + "人拼·已拼" + detailsData.getSealnum() + "件");
        mGoodsPrice.setText("¥" + DecimalFormatUtils.format(detailsData.getGoodsrice()));

        // The market price is drawn with a strike-through next to the group price.
        mGoodsOneBuyPriceValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mGoodsOneBuyPriceValue.setText("¥" + DecimalFormatUtils.format(detailsData.getMarkprice()));
        // The first participant slot always shows the logged-in user's avatar.
        GlideAppUtil.glideRound(this, BaseApplication.getInstance().getUserData().getHeadimg(), mPartOne, GlideAppUtil.DEFULT_TYPE.USER_HEAD);

        GlideAppUtil.glide(this, detailsData.getImage(), mGoodsIcon, GlideAppUtil.DEFULT_TYPE.JIAODIANTU);
        mCollageState.setText(Html.fromHtml("还差" + "<font color=\"#f95f5f\">" + detailsData.getNeedpeople() + "</font>" + "人即可组团成功"));

        mCollageDo.setOnClickListener(v -> {
            // The dialog is built on the first tap and reused afterwards, so later taps keep the
            // first share data.
            if (mShareDialog == null) {
                mShareDialog = ShareDialog.newsIntent(new ShareData(mData.getTitle(), mData.getTitle(), mData.getImage() != null ? detailsData.getImage() : "", detailsData.getShareurl()));
            }
            mShareDialog.show(getFragmentManager(), getLocalClassName());
        });

        mCollageMethod.setOnClickListener(v -> {
            // The intro URL is wrapped in a WebMessage, serialized to JSON and passed as the
            // message query parameter of the web view route.
            WebMessage webMessage = new WebMessage(detailsData.getIntourl(), true);
            String msg = JSON.toJSONString(webMessage);
            String cmd = "jzrb://app/ZXWebViewVC?message=" + msg;
            UIRouter.getInstance().openUri(InvitationCollageActivity.this, cmd, null);
        });

        initCollageTime(detailsData.getNowtime(), detailsData.getPaytime(), detailsData.getLimitgrouptime());
    }

    private CountDownTimer timer;

    private void initCollageTime(String nowTime, String payTime, int limitgrouptime) {
        // The limit is in hours, so 24 gives 86,400,000 ms.
        long allTime = limitgrouptime * 60 * 60 * 1000;
        // Remaining time is the limit minus the time since payment. With a 24-hour limit and 1
        // hour elapsed, 82,800,000 ms remain. A negative result means the group has already
        // expired, so sharing is disabled and no timer starts.
        long cicleTime = allTime - (TimeType.date2TimeStamp(nowTime).getTime() - TimeType.date2TimeStamp(payTime).getTime());
        if (cicleTime < 0) {
            mCollageDo.setEnabled(false);
            return;
        }
        // Ticks once a second until the remaining time runs out.
        timer = new CountDownTimer(cicleTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the milliseconds into hours, minutes and seconds. For example, 3,725,000
                // ms gives h 1, m 2, s 5, shown zero-padded as 01:02:05. Hours are not wrapped at
                // 24.
                long h = millisUntilFinished / (1000 * 60 * 60);
                long m = (millisUntilFinished - h * 60 * 60 * 1000) / (1000 * 60);
                long s = (millisUntilFinished - h * 60 * 60 * 1000 - m * 60 * 1000) / 1000;
                mCollageState.setText(Html.fromHtml("还差" + "<font color=\"#f95f5f\">" + 1 + "+" + "</font>" + "人即可组团成功，<font color=\"#f95f5f\">" + (h < 10 ? "0" : "") + h + ":" + (m < 10 ? "0" : "") + m + ":" + (s < 10 ? "0" : "") + s + "</font>" + "后结束"));
            }

            @Override
            public void onFinish() {
                // On expiry the share button is disabled.
                mCollageState.setText(Html.fromHtml("成团超时，你可以开启新团！"));
                mCollageDo.setEnabled(false);
            }
        };
        timer.start();
    }

    @Override
    public void upDateListView() {
        List<GetMallCollageListResult> goodsData = mPresenter.getGoodsData();

        int size = goodsData != null ? goodsData.size() : 0;

        // The first page replaces the data and turns load-more off if the items don't fill the
        // screen; later pages append non-empty results.
        if (index == 1) {
            mCollageAdapter.setNewData(goodsData);
            mCollageAdapter.disableLoadMoreIfNotFullPage();//初始化时判断
        } else {
            if (size > 0) mCollageAdapter.addData(goodsData);
        }
        // Fewer than 10 items ends paging; exactly 10 or more keeps it open.
        if (size < 10) {
            mCollageAdapter.loadMoreEnd(false);
        } else {
            mCollageAdapter.loadMoreComplete();
        }
    }

    @Override
    public void setPresenter(InvitationCollageContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so onTick stops writing to views after the activity is destroyed.
        if (timer != null) timer.cancel();
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }
}
