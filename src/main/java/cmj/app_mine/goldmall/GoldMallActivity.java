/*
 * Lists gold-mall goods in a two-column grid under a header showing the member's avatar, gold
 * balance, gold still earnable today, a button to the make-gold screen and an ad banner. initView
 * must run before initData, because the adapter binds to the recycler view and the header is
 * inflated against it. Paging state lives in page. Pull-to-refresh resets it to 1 and calls
 * bindPresenter, while the adapter's load-more bumps it and calls requestData. updateGoodsView
 * reads page to decide between replacing and appending the presenter's list, and the other update
 * callbacks refill the header and banner.
 */
package cmj.app_mine.goldmall;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.GoldMallAdapter;
import cmj.app_mine.presenter.GoldMallPresenter;
import cmj.app_mine.contract.GoldMallContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetGoldGoodsListResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import app.baselibrary.util.ActivityUtils;
import app.baselibrary.util.ImageUtils;
import cmj.baselibrary.weight.GridSpacingItemDecoration;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerLoader;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 金币商城
 */
@RouteNode(path = "/goldmall", desc = "金币商城")
public class GoldMallActivity extends BaseActivity implements GoldMallContract.View {

    private RecyclerView recyclerView;
    private TextView todayGoldText;
    private TextView goldText;
    private ImageView headerImage;
    private Banner banner;
    private RefreshLayout refreshLayout;

    private GoldMallAdapter adapter;
    private GoldMallContract.Presenter presenter;

    /**
     * Page of goods last requested, starting at 1. It also tells updateGoodsView whether a result
     * is a fresh first page or one to append.
     */
    private int page = 1;

    @Override
    public void setPresenter(GoldMallContract.Presenter presenter) {
        // Goes through attachPresenter, so handing over a presenter also triggers bindPresenter.
        attachPresenter((GoldMallContract.Presenter) presenter);
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        adapter = new GoldMallAdapter(R.layout.mine_layout_gold_mall_list_item);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        // Creates the header views that updateView fills a few lines below. This must come first,
        // or updateView would reach null text and image views.
        adapter.addHeaderView(createHeaderView());
        // The adapter drives load-more for this list. The refresh layout's own load-more is
        // switched off in initView, so this is the only paging path.
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Passes the tapped item's goods id under the detail screen's EXTRA_GOODS_ID key.
                bundle.putString(GoldMallDetailActivity.EXTRA_GOODS_ID, ((GetGoldGoodsListResult) GoldMallActivity.this.adapter.getData().get(position)).getGoodsid());
                ActivityUtils.startActivity(bundle, GoldMallDetailActivity.class);
            }
        });

        updateView();
        // The presenter field stays null until attachPresenter runs. loadNextPage, the refresh
        // listener and the update callbacks all read it.
        new GoldMallPresenter(this);
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // Advances before requesting, so the reply seen by updateGoodsView has page > 1 and is
        // appended. For example, page 1 becomes 2 and the second page is requested.
        page += 1;
        presenter.requestData(page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_gold_mall;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.mRefreshLayout);
        refreshLayout.setDisableLoadMore(true);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 16, false, true));

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Reset first so the first-page reply replaces the list and ends the refresh in
                // updateGoodsView, instead of being appended.
                page = 1;
                presenter.bindPresenter();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
    }

    private View createHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.mine_layout_gold_mall_header, recyclerView, false);
        headerImage = view.findViewById(R.id.mUserHeader);
        goldText = view.findViewById(R.id.mUserGold);
        todayGoldText = view.findViewById(R.id.mUserTodayGold);
        view.findViewById(R.id.mUserMakeGold).setOnClickListener(v-> openMakeGold(v));
        banner = view.findViewById(R.id.mBanner);
        banner.setImageLoader(new BannerLoader());
        return view;
    }

    /**
     * The totalgold query carries the cached member's gold balance to the make-gold route. Its
     * injector reads it as the totalgold int extra.
     */
    private void openMakeGold(View v) {
        UIRouter.getInstance()
                .openUri(this
                        , "jzrb://mine/makegold?totalgold=" + BaseApplication.getInstance().getMemberMessage().getGold()
                        , null);
    }

    public void attachPresenter(GoldMallContract.Presenter presenter) {
        this.presenter = presenter;
        // bindPresenter runs as soon as a presenter arrives. The refresh listener calls it again
        // after setting page back to 1.
        this.presenter.bindPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateView() {
        // Reads the member cached on the application, not presenter data, so it reflects whatever
        // was stored there at call time.
        GetMemberMessageResult messageResult = BaseApplication.getInstance().getMemberMessage();
        ImageUtils.loadCircleImage(this, messageResult.getHeadimg(), headerImage, ImageUtils.ImageType.USER_HEAD);
        // The HTML markup colours only the number. For example, gold 120 shows "我的金币 120" with 120
        // in red.
        goldText.setText(Html.fromHtml("我的金币 <font color='#f95f5f'>" + messageResult.getGold() + "</font>"));
    }

    @Override
    public void updateBanner() {
        List<GetAdListResult> banners = presenter.getAdListData();
        // The banner shows only when there is at least one ad; a null or empty list hides it
        // entirely.
        if (banners != null && banners.size() > 0){
            banner.setIndicatorGravity(5);
            banner.setVisibility(View.VISIBLE);
            banner.setImages(banners);
            // The listener captures this list, so a click at position p opens banners.get(p) from
            // the same data that was set as images.
            banner.setOnBannerListener(position -> handleAdClick(banners, position));
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    private void handleAdClick(List<GetAdListResult> banners, int position) {
        ChoiceSkip.openAdResult(this, banners.get(position));
    }

    @Override
    public void updateGoodsView() {
        List<GetGoldGoodsListResult> list = presenter.getGoodsListData();
        // A null list counts as zero items.
        int size = list != null ? list.size() : 0;
        // The first page, from the initial load or a refresh, replaces all data and closes the
        // refresh indicator; later pages append.
        if (page == 1) {
            adapter.setNewData(list);
            refreshLayout.finishRefresh(true);
        } else {
            if (size > 0) adapter.addData(list);
            // Fewer than 10 items is taken as the last page. For example, 7 items on page 3 are
            // appended and load-more ends, while exactly 10 leaves it open for page 4.
            if (size < 10) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateGoldView(int tripGold) {
        // tripGold is shown as it is; for example, 30 gives "今日还可获得30金币".
        todayGoldText.setText("今日还可获得" + tripGold + "金币");
    }

}
