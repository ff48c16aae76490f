/*
 * Shows a paged, pull-to-refresh list of videos and plays them inline through the PlayerController
 * singleton. setPresenter stores the presenter and binds it at once. A refresh sets page to 1 and
 * load-more increments it; both call presenter.requestData, and the presenter's later call to
 * updateVideoListView either replaces the list or appends to it. initView registers the fragment
 * as a listener on the controller. onResume installs this fragment's receiver group, resets the
 * player and plays; onPause pauses unless a detail screen is being opened; onDestroy removes the
 * listeners and releases the controller.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.VideoListAdapter;
import cmj.app_news.play.PlayerController;
import cmj.app_news.play.PlayerFactory;
import cmj.app_news.ui.news.contract.VideoListFragmentContract;
import cmj.app_news.ui.news.presenter.VideoListPresenter;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetVideoListResult;
import cmj.baselibrary.weight.animation.ItemAnimation;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class VideoListFragment extends BaseFragment
        implements VideoListFragmentContract.View,
        OnPlayerEventListener,
        OnReceiverEventListener {

    private RecyclerView    recyclerView;
    private VideoListAdapter adapter;
    private RefreshLayout   refreshLayout;

    /**
     * Page number last requested. A refresh resets it to 1 and load-more increments it, and
     * updateVideoListView branches on the page index passed back.
     */
    private int                            page = 1;
    private VideoListFragmentContract.Presenter presenter;

    /**
     * Set by openItem and cleared in onResume, so onPause skips pausing playback while a detail
     * screen is being opened.
     */
    private boolean  openingDetail;
    private ReceiverGroup receiverGroup;
    private FrameLayout playContainer;

    @Override
    public void setPresenter(VideoListFragmentContract.Presenter presenter) {
        // Binding right after storing starts the presenter's initial work.
        attachPresenter((VideoListFragmentContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle bundle) {
        new VideoListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        // The flag goes on the activity's window, so it affects the whole activity and not only
        // this fragment.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        playContainer = rootView.findViewById(R.id.listPlayContainer);

        // The gesture receiver group is configured through its group values and is installed on
        // the controller in onResume, not here.
        receiverGroup = PlayerFactory.getInstance().createGestureGroup(activity);
        receiverGroup.getGroupValue().putBoolean("network_resource", true);
        receiverGroup.getGroupValue().putBoolean("screen_switch_enable", false);

        refreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        adapter = new VideoListAdapter(recyclerView);
        adapter.openLoadAnimation(new ItemAnimation());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);

        // Load-more is wired to this RecyclerView and requests the page after the current one.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemClickListener(this::openItem);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Going back to page 1 makes updateVideoListView replace the list rather than
                // append to it.
                page = 1;
                presenter.requestData(page);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });

        PlayerController.getInstance().addReceiverEventListener(this);
        PlayerController.getInstance().addPlayerEventListener(this);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    private void loadNextPage() {
        // The page is incremented before the request, so the response for that page is appended.
        page++;
        presenter.requestData(page);
    }

    private void openItem(BaseQuickAdapter adapter, View view, int position) {
        this.openingDetail = true;
        // An item with a scheme path is routed to that path; otherwise the whole item is
        // serialized to JSON under "data" and sent to the video details route.
        GetVideoListResult getVideoListResult = (GetVideoListResult) adapter.getItem(position);
        if (getVideoListResult.getSchemepath() != null) {
            UIRouter.getInstance().openUri(activity, getVideoListResult.getSchemepath(), null);
        } else {
            Bundle b = new Bundle();
            b.putString("data", JSON.toJSONString(getVideoListResult));
            UIRouter.getInstance().openUri(activity, "jzrb://news/videodetails", b);
        }
    }

    public void attachPresenter(VideoListFragmentContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int stateCode) {
        return null;
    }

    @Override
    public void updateVideoListView(int pageIndex) {
        List<GetVideoListResult> newDatas = presenter.getVideoListData();
        // A null result counts as zero items, so it ends load-more instead of failing.
        int newDataSize = (newDatas != null) ? newDatas.size() : 0;
        // Page 1 replaces the data and stops the refresh animation.
        if (pageIndex == 1) {
            adapter.setNewData(newDatas);
            refreshLayout.finishRefresh();
        } else {
            if (newDataSize > 0) {//有数据
                adapter.addData(newDatas);
            }
            // Fewer than 15 items marks the last page: a page of 9 items calls loadMoreEnd, while
            // 15 items calls loadMoreComplete so scrolling can request the next page.
            if (newDataSize < 15) {//数据小于分页上限
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning from a detail screen clears the flag so the next pause stops playback again.
        openingDetail = false;

        //恢复
        PlayerController.getInstance().setReceiverGroup(receiverGroup);
        // The receiver group is set on the shared controller before the reset and play, so
        // playback uses this fragment's receivers.
        resetPlayer();
        PlayerController.getInstance().play();
        receiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (!openingDetail) {
            //暂停
            PlayerController.getInstance().pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        PlayerController.getInstance().removeReceiverEventListener(this);
        PlayerController.getInstance().removePlayerEventListener(this);

        // Listeners are removed before release, so this fragment gets no events while the
        // controller is being released.
        PlayerController.getInstance().release();
    }

    private void resetPlayer() {
        // Does nothing until initView has created the adapter.
        if (adapter != null) {
            receiverGroup.removeReceiver("gesture_cover");
            receiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
            if (adapter.getVideoPlayer() != null) {
                adapter.getVideoPlayer().reset();
            }
            // Playback is stopped unless the application-wide keep-playing setting is on.
            if (!BaseApplication.getInstance().isKeepPlaying()) {
                PlayerController.getInstance().stop();
            }
        }
    }
}
