/*
 * Builds the square screen: a vertically scrolling, paged list of user posts topped by a header
 * that holds a recommendation banner, four shortcut entries, a channel strip, a live card and a
 * service grid. initData builds the list and header and then constructs SquarePresenter with this
 * view. Once a presenter arrives through setPresenter, attachPresenter stores it and calls
 * bindPresenter. The presenter then calls the update methods, which read cached results back
 * through its getters. The page counter is shared by the pull-to-refresh listener, loadMoreShows
 * and updateShowList, and decides whether incoming posts replace or extend the list.
 */
package cmj.app_square;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.presenter.SquarePresenter;
import cmj.app_square.adapter.ChannelAdapter;
import cmj.app_square.adapter.ServiceAdapter;
import cmj.app_square.adapter.ShowAdapter;
import cmj.app_square.contract.SquareContract;
import cmj.app_square.data.ChannelBean;
import cmj.app_square.ui.ServerListActivity;
import cmj.app_square.util.ShowImgUtil;
import cmj.baselibrary.constant.IntentKeys;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetChannelResult;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetServiceListResult;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.dialog.CommentDialogFragment;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.gowhere.ChoiceSkip;
import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.LoginUtil;
import cmj.baselibrary.weight.NoScrollGridView;
import cmj.baselibrary.weight.animation.ItemAnimation;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerImageLoader;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;

/**
 * @Description 功能：广场fragment
 */
public class SquareFragment extends BaseFragment implements SquareContract.View {
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ChannelAdapter channelAdapter;
    private ServiceAdapter serviceAdapter;
    private SquareContract.Presenter presenter;
    private ShowAdapter showAdapter;
    private CommentDialogFragment moreDialog;
    private ReportDialog reportDialog;
    private Banner banner;
    private View activeLayout;
    private TextView activeText, showText, shakeText, ePagerText;
    private View channelLayout;
    private RecyclerView channelRecycler;
    private View liveLayout;
    private View serviceLayout;
    private NoScrollGridView serviceGrid;
    private TextView liveMoreText, liveTitleText, livePeopleText;
    private ImageView liveImage, liveStateImage;

    /**
     * One-based page number of the post list. A refresh resets it to 1, and load-more
     * pre-increments it before asking for data. updateShowList reads it to decide between
     * replacing the rows and appending to them.
     */
    private int page = 1;

    @Override
    public void setPresenter(SquareContract.Presenter presenter) {
        // Delegates to attachPresenter, so handing in a presenter also starts a full load through
        // bindPresenter.
        attachPresenter(presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts with no data; rows arrive later through updateShowList. Binding and header
        // inflation both use recyclerView, so initView must already have run.
        showAdapter = new ShowAdapter(null);
        showAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        showAdapter.bindToRecyclerView(recyclerView);
        showAdapter.addHeaderView(createHeaderView());

        // A custom ItemAnimation is set after the preset alpha-in animation.
        showAdapter.openLoadAnimation(new ItemAnimation());

        // The load-more callback is tied to recyclerView; each trigger asks for the next page
        // through loadMoreShows.
        showAdapter.setOnLoadMoreListener(this::loadMoreShows, recyclerView);
        showAdapter.setOnItemClickListener(this::onShowItemClick);
        showAdapter.setOnItemChildClickListener(this::onShowChildClick);

        refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Reset to page 1 before reloading, so that updateShowList replaces the rows and
                // calls refreshComplete instead of appending.
                page = 1;
                presenter.bindPresenter();
            }
        });
        // The instance is not stored here; the presenter field is filled only through setPresenter
        // and attachPresenter.
        new SquarePresenter(this);
    }

    /**
     * 加载更多 展示列表
     */
    private void loadMoreShows() {
        // Pre-increment: from page 1 the first load-more requests page 2. The counter moves before
        // the result comes back, so updateShowList sees page > 1 and appends.
        presenter.getShowListDataFromNet(++page);

    }

    /**
     * item链接
     *
     * @param adapter
     * @param view
     * @param position
     */
    private void onShowItemClick(BaseQuickAdapter adapter, View view, int position) {

        Bundle bundle = new Bundle();
        // The whole clicked item is serialized to JSON and passed to the detail route under
        // KEY_SHOW_DATA.
        bundle.putString(IntentKeys.KEY_SHOW_DATA, JSON.toJSONString(adapter.getItem(position)));
        UIRouter.getInstance().openUri(mActivity, "jzrb://square/showdetail", bundle);

    }

    /**
     * 更多 ,点赞 ,查看图片
     *
     * @param adapter
     * @param view
     * @param position
     */
    private void onShowChildClick(BaseQuickAdapter adapter, View view, int position) {
        final GetShowListResult result = (GetShowListResult) adapter.getItem(position);
        // getItem can yield null for a position with no item; such clicks are ignored.
        if (result == null) {
            return;
        }
        // The child id selects the action: the drop-down menu, a like, or, for any other id,
        // opening an image.
        if (view.getId() == R.id.one_xiala) {
            //展开
            if (moreDialog == null) {
                moreDialog = new CommentDialogFragment();
            }
            moreDialog.setReportClickListener(view1 -> onReportClicked(result, view1));
            moreDialog.setDeleteClickListener(view1 -> onDeleteClicked(position, view1));
            moreDialog.setShowReply(false);
            // Delete is offered only to a logged-in user who wrote the post, and report only in
            // every other case, so exactly one of the two shows. A logged-out user, for example,
            // gets delete false and report true.
            moreDialog.setShowDelete(BaseApplication.getInstance().isLogin() && result.getUserid().equals(BaseApplication.getInstance().getUserId()));
            moreDialog.setShowReport(!BaseApplication.getInstance().isLogin() || !result.getUserid().equals(BaseApplication.getInstance().getUserId()));
            moreDialog.show(mActivity.getFragmentManager(), getClass().getName());
        } else if (view.getId() == R.id.one_zan) {
            //点赞
            if (result.getIsparised() != 1) {
                presenter.addSupport(new ReqShowDel(result.getShowid(), BaseApplication.getInstance().getUserId()));
                ((GetShowListResult) showAdapter.getItem(position)).setIsparised(1);
                ((GetShowListResult) showAdapter.getItem(position)).setPraisenum(((GetShowListResult) showAdapter.getItem(position)).getPraisenum() + 1);
                showAdapter.updateLikeCount((GetShowListResult) showAdapter.getData().get(position), position);
            } else {
                // An item already liked (isparised == 1) only gets a toast; no request is sent.
                showToastTips("您已点赞~");
            }
        } else {
            //打开照片
            openImageScan(view, ShowImgUtil.getOriginalImages(result.getImgs()));
        }
    }

    /**
     * 举报
     *
     * @param view
     */
    private void onReportClicked(GetShowListResult result, View view) {
        // Continues only when checkLogin returns true. The menu is closed before the report dialog
        // opens.
        if (LoginUtil.checkLogin(mActivity)) {
            moreDialog.dismiss();
            showReportDialog(result.getShowid());
        }
    }

    /**
     * 删除
     *
     * @param view
     */
    private void onDeleteClicked(int position, View view) {
        if (LoginUtil.checkLogin(mActivity)) {
            // The list position travels with the request. removeShowItem takes a position, removes
            // that row and closes the menu.
            presenter.delShow(new ReqShowDel(((GetShowListResult) showAdapter.getItem(position)).getShowid(), BaseApplication.getInstance().getUserId()), position);
        }
    }

    private void openImageScan(View view, List<String> paths) {
        // A null path list opens nothing.
        if (paths == null) {
            return;
        }

        // The list is copied into an array and sent as JSON under the key mPaths.
        String[] mPaths = new String[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            mPaths[i] = paths.get(i);
        }
        Bundle bundle = new Bundle();
        bundle.putString("mPaths", JSON.toJSONString(mPaths));
        // Each image slot id maps to the start index in the mPositon query parameter; show_img_3,
        // for example, opens the viewer at index 3. Any id outside show_img_0 to show_img_8 opens
        // nothing.
        if (view.getId() == R.id.show_img_0) {
            UIRouter.getInstance().openUri(mActivity, "jzrb://news/scanimage?mPositon=0", bundle);
        } else if (view.getId() == R.id.show_img_1) {
            UIRouter.getInstance().openUri(mActivity, "jzrb://news/scanimage?mPositon=1", bundle);
        } else if (view.getId() == R.id.show_img_2) {
            UIRouter.getInstance().openUri(mActivity, "jzrb://news/scanimage?mPositon=2", bundle);
        } else if (view.getId() == R.id.show_img_3) {
            UIRouter.getInstance().openUri(mActivity, "jzrb://news/scanimage?mPositon=3", bundle);
        } else if (view.getId() == R.id.show_img_4) {
            UIRouter.getInstance().openUri(mActivity, "jzrb://news/scanimage?mPositon=4", bundle);
        } else if (view.getId() == R.id.show_img_5) {
            UIRouter.getInstance().openUri(mActivity, "jzrb://news/scanimage?mPositon=5", bundle);
        } else if (view.getId() == R.id.show_img_6) {
            UIRouter.getInstance().openUri(mActivity, "jzrb://news/scanimage?mPositon=6", bundle);
        } else if (view.getId() == R.id.show_img_7) {
            UIRouter.getInstance().openUri(mActivity, "jzrb://news/scanimage?mPositon=7", bundle);
        } else if (view.getId() == R.id.show_img_8) {
            UIRouter.getInstance().openUri(mActivity, "jzrb://news/scanimage?mPositon=8", bundle);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_fragment_square;
    }

    @Override
    public void initView() {
        // Looks up the list views from mRootView; initData relies on these being set.
        refreshLayout = mRootView.findViewById(R.id.mRefreshLayout);
        recyclerView = mRootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public View getStatueLayout(int state) {
        // No per-state layout is supplied for this screen.
        return null;
    }

    private View createHeaderView() {

        // Inflated with recyclerView as the parent but not attached, so the layout params come
        // from the list while the adapter adds the header itself.
        View headerView = getLayoutInflater().inflate(R.layout.square_layout_square_header, recyclerView, false);
        banner = headerView.findViewById(R.id.mBanner);
        banner.setDelayTime(40);
        banner.setBannerStyle(4);
        banner.setImageLoader(new BannerImageLoader());
        banner.setIndicatorGravity(7);

        // Kept as a field so that updateRecomment can change its margins once the banner has
        // content.
        activeLayout = headerView.findViewById(R.id.mSquareActiveLayout);

        activeText = headerView.findViewById(R.id.mSquareActive);
        showText = headerView.findViewById(R.id.mSquareShow);
        shakeText = headerView.findViewById(R.id.mSquareShake);
        ePagerText = headerView.findViewById(R.id.mSquareEPager);

        channelLayout = headerView.findViewById(R.id.mChannelLayout);
        channelRecycler = channelLayout.findViewById(R.id.mChannelRV);
        // The channel strip scrolls horizontally inside the vertical list.
        channelRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));

        liveLayout = headerView.findViewById(R.id.mLiveLayout);
        liveMoreText = liveLayout.findViewById(R.id.mLiveHeaderMore);
        liveTitleText = liveLayout.findViewById(R.id.mLiveTitleTV);
        livePeopleText = liveLayout.findViewById(R.id.mLivePopleNumTV);
        liveImage = liveLayout.findViewById(R.id.mLiveImageView);
        liveStateImage = liveLayout.findViewById(R.id.mLiveStateIV);
        serviceLayout = headerView.findViewById(R.id.mServiceLayout);
        serviceGrid = serviceLayout.findViewById(R.id.mServiceGV);
        // Five columns. With this width, service index 9 is the last cell of the second row, which
        // onServiceClick treats specially.
        serviceGrid.setNumColumns(5);
        // When the package name ends with hnjjb, the shake entry is relabelled and given another
        // icon. onShakeClicked checks the same suffix, so the two checks must stay in step.
        if (mActivity.getApplicationInfo().packageName.endsWith("hnjjb")) {
            shakeText.setText("读报");
            Drawable top = getResources().getDrawable(R.drawable.gc_icon05);
            // setCompoundDrawables draws nothing without bounds, so the icon is given a 40dp
            // square first.
            top.setBounds(0, 0, DensityUtils.dp2px(mActivity, 40), DensityUtils.dp2px(mActivity, 40));
            shakeText.setCompoundDrawables(null, top, null, null);
        }
        // Every header entry simply routes to another screen; none of them changes this fragment's
        // state.
        activeText.setOnClickListener(view -> onActiveClicked(view));
        showText.setOnClickListener(view -> onShowListClicked(view));
        shakeText.setOnClickListener(view -> onShakeClicked(view));
        ePagerText.setOnClickListener(view -> onReportListClicked(view));
        liveMoreText.setOnClickListener(view -> onLiveListClicked(view));
        liveImage.setOnClickListener(view -> openLiveDetail(view));

        return headerView;
    }

    /**
     * 活动
     *
     * @param view
     */
    private void onActiveClicked(View view) {
        UIRouter.getInstance().openUri(mActivity, "jzrb://square/activelist", null);
    }

    /**
     * 链接
     *
     * @param view
     */
    private void onShowListClicked(View view) {
        UIRouter.getInstance().openUri(mActivity, "jzrb://square/showlist", null);

    }

    /**
     * 摇一摇广场
     *
     * @param view
     */
    private void onShakeClicked(View view) {
        // Under the same package suffix, this entry opens a fixed page in the in-app web view
        // instead of the shake screen. The WebMessage is serialized with JsonService under the key
        // message.
        if (mActivity.getApplicationInfo().packageName.endsWith("hnjjb")) {
            Bundle bundle = new Bundle();
            WebMessage message = new WebMessage("http://www.daily-paper.example/wap/epaper.html", true);
            bundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(message));
            UIRouter.getInstance().openUri(mActivity, "jzrb://app/ZXWebViewVC", bundle);
            return;
        }
        UIRouter.getInstance().openUri(mActivity, "jzrb://square/shakehome", null);
    }

    /**
     * 吐槽列表
     *
     * @param view
     */
    private void onReportListClicked(View view) {
        UIRouter.getInstance().openUri(mActivity, "jzrb://news/reportlist", null);
    }

    /**
     * 直播列表
     *
     * @param view
     */
    private void onLiveListClicked(View view) {
        UIRouter.getInstance().openUri(mActivity, "jzrb://news/livelist", null);
    }

    /**
     * 直播详情
     *
     * @param view
     */
    private void openLiveDetail(View view) {
        // Reads the live data from the presenter at click time. The image can only be clicked
        // while liveLayout is visible, which updateLiveView allows only when that data is
        // non-null.
        UIRouter.getInstance().openUri(mActivity, "jzrb://news/LiveDetailsVC?liveid=" + presenter.getLiveData().getLiveid(), null);
    }


    /**
     * 绑定presenter
     *
     * @param presenter
     */
    public void attachPresenter(SquareContract.Presenter presenter) {
        this.presenter = presenter;
        // bindPresenter is also what pull-to-refresh calls, so it is the single entry point for a
        // full reload.
        this.presenter.bindPresenter();
    }

    /**
     * 更新展示列表
     */
    @Override
    public void updateShowList() {
        // A null result counts as size 0.
        List<GetShowListResult> showListResults = presenter.getShowListData();
        int size = 0;
        if (showListResults != null) {
            size = showListResults.size();
        }
        // Page 1 replaces the rows (null clears them) and ends the pull-to-refresh. Later pages
        // append only a non-empty result and end the load-more spinner.
        if (page == 1) {
            showAdapter.setNewData(showListResults);
            refreshLayout.refreshComplete();
        } else {
            if (size > 0)
                showAdapter.addData(showListResults);
            showAdapter.loadMoreComplete();// 加载完成
        }
        // A page of fewer than 10 posts is taken as the last one. If page 3 returns 7 posts, for
        // example, they are appended and load-more stops.
        if (size < 10) {
            showAdapter.loadMoreEnd(false);
        }
    }

    @Override
    public void updateChannel() {
        // The channel strip shows only for a non-empty list. The adapter is created and bound
        // once, and later calls only swap its data.
        List<GetChannelResult> channelData = presenter.getChannelData();
        if (channelData != null && channelData.size() > 0) {
            if (channelAdapter == null) {
                channelAdapter = new ChannelAdapter();
                channelAdapter.setOnItemClickListener(this::onChannelClick);
                channelAdapter.bindToRecyclerView(channelRecycler);

            }
            channelLayout.setVisibility(View.VISIBLE);
            channelAdapter.setNewData(channelData);
        } else {
            channelLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 频道图标点击
     *
     * @param adapter
     * @param view
     * @param position
     */
    private void onChannelClick(BaseQuickAdapter adapter, View view, int position) {
        GetChannelResult data = (GetChannelResult) adapter.getItem(position);
        // A channel titled 分类信息 always opens the info list, whatever its jump url holds.
        if (data != null && data.getTitle() != null && data.getTitle().equals("分类信息")) {
            UIRouter.getInstance().openUri(mActivity, "jzrb://inforel/inforellist", null);
            return;
        }
        if (data.getJumpurl() != null) {
            // A jump url that does not start with { is treated as a link, and one shorter than 2
            // characters after trimming is ignored. Otherwise it is parsed as JSON into a
            // ChannelBean.
            if (!data.getJumpurl().startsWith("{")) {
                if (data.getJumpurl() == null || data.getJumpurl().trim().length() < 2) {
                    return;
                }
                Bundle bundle = new Bundle();
                // isshowhead == 1 becomes the WebMessage flag; any other value passes false.
                WebMessage message = new WebMessage(data.getJumpurl(), data.getIsshowhead() == 1);
                bundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(message));
                UIRouter.getInstance().openUri(mActivity, "jzrb://app/ZXWebViewVC", bundle);
            } else {
                ChannelBean channelBean = JSON.parseObject(data.getJumpurl(), new TypeReference<ChannelBean>() {
                });
                // Only showlist, drawlist and livelist open a screen; the other listed types and
                // any unknown type do nothing.
                switch (channelBean.getType()) {
                    case "votelist":
                        //投票
                        break;
                    case "showlist":
                        //话题
                        UIRouter.getInstance().openUri(mActivity, "jzrb://square/showlist", null);
                        break;
                    case "baoliao":
                        //报料
                        break;
                    case "drawlist":
                        //抽奖
                        UIRouter.getInstance().openUri(mActivity, "jzrb://square/shakehome", null);
                        break;
                    case "goodslist":
                        //广告
                        break;
                    case "livelist":
                        //直播
                        UIRouter.getInstance().openUri(mActivity, "jzrb://news/livelist", null);
                        break;
                    case "surveylist":
                        //问卷
                        break;
                    case "enrolllist":
                        //报名
                        break;
                }
            }
        }
    }

    @Override
    public void updateLiveView() {
        GetLiveListResult live = presenter.getLiveData();
        // The live card is hidden when there is no live data.
        if (live != null) {
            liveLayout.setVisibility(View.VISIBLE);
            int state;
            ImageUtils.loadImage(mActivity, live.getBannerimg(), liveImage, ImageUtils.ImageType.JIAODIANTU);
            liveTitleText.setText(live.getTitle());
            // The online count is the total number of people followed by the suffix 人在线.
            livePeopleText.setText(live.getTotalpeople() + "人在线");
            // A livestate of 2 picks zb_jieshu, 1 picks zb_jinxing, and any other value picks
            // zb_kaishi.
            state = live.getLivestate() == 2 ? R.drawable.zb_jieshu : (live.getLivestate() == 1 ? R.drawable.zb_jinxing : R.drawable.zb_kaishi);
            liveStateImage.setImageResource(state);
        } else {
            liveLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateService() {
        ArrayList<GetServiceListResult> serviceData = presenter.getServiceData();
        // The grid shows only for a non-empty list. The adapter and its click handler are built
        // from the first non-empty list; later calls reattach that same adapter.
        if (serviceData != null && serviceData.size() > 0) {
            if (serviceAdapter == null) {
                serviceAdapter = new ServiceAdapter(false, serviceData);
                serviceAdapter.setOnItemClickListener((adapter, position) -> onServiceClick(serviceData, adapter, position));
            }
            serviceLayout.setVisibility(View.VISIBLE);
            serviceGrid.setAdapter(serviceAdapter);
        } else {
            serviceLayout.setVisibility(View.GONE);
        }
    }

    private void onServiceClick(ArrayList<GetServiceListResult> serviceData, ServiceAdapter serviceadapter, int position) {
        // With more than 10 services, the cell at index 9 opens the full list instead of its own
        // link. For example, 12 services send the 10th cell to ServerListActivity with all 12,
        // while exactly 10 services let it open its own link.
        if (position == 9 && serviceData.size() > 10) {
            ServerListActivity.launch(serviceData);
        } else {
            // Every other cell opens its jump url in the web view, with isshowhead == 1 deciding
            // the WebMessage flag.
            GetServiceListResult getInfoLiStResult = serviceadapter.itemAt(position);
            Bundle bundle = new Bundle();
            bundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(new WebMessage(getInfoLiStResult.getJumpurl(), getInfoLiStResult.getIsshowhead() == 1)));
            UIRouter.getInstance().openUri(mActivity, "jzrb://app/ZXWebViewVC", bundle);
        }
    }

    /**
     * 更新热门推荐
     */
    @Override
    public void updateRecomment() {
        List<ArrayList<GetNewsListResult>> data = presenter.getRecommentData();
        // Only the first inner list feeds the banner. Its titles are collected in the same order
        // as its items, so index n of one matches index n of the other.
        if (data != null && data.size() > 0 && data.get(0).size() > 0) {
            List<String> titles = new ArrayList<>();
            final ArrayList<GetNewsListResult> dt = data.get(0);
            for (GetNewsListResult d : dt) {
                titles.add(d.title);
            }
            banner.update(dt, titles);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Raw pixel margins. The top of -30 pulls the shortcut row 30 px up toward the banner,
            // and it is applied only when the banner is shown.
            params.setMargins(20, -30, 20, 0);// 设置活动图标的外间距
            activeLayout.setLayoutParams(params);  //将设置好的属性set回去
            banner.setVisibility(View.VISIBLE);
            banner.start();
            // The click position indexes into the same dt list the banner was built from.
            banner.setOnBannerListener(position -> onRecommendClick(dt, position));
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    private void onRecommendClick(ArrayList<GetNewsListResult> dt, int position) {
        ChoiceSkip.openNewsResult(mActivity, dt.get(position));

    }

    @Override
    public void removeShowItem(int position) {
        // Closes the menu dialog as well; a delete can only start from that dialog, so it exists
        // by the time this runs.
        showAdapter.remove(position);
        moreDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner is null until the header has been built, so auto-play is started and stopped
        // only once it exists.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * 显示举报弹出框
     *
     * @param showId 吐槽ID
     */
    private void showReportDialog(final String showId) {
        // The report dialog is created once. Its commit listener is replaced each time so it
        // captures the current show id.
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
        }
        reportDialog.setOnClickCommit((position, reason) -> submitReport(showId, position, reason));
        reportDialog.show(mActivity.getFragmentManager(), getClass().getName());
    }

    /**
     * 提交举报结果
     *
     * @param showId 吐槽ID
     * @param type   选中的位置
     * @param reason 举报理由
     */
    private void submitReport(String showId, int type, String reason) {
        // The report carries the show id, the reason text and the current user id, and is sent
        // through the presenter.
        ReqShowReport report = new ReqShowReport();
        report.setShowid(showId);
        report.setReason(reason);

        report.setUserid(BaseApplication.getInstance().getUserId());
        presenter.reportShow(report);
    }

}
