/*
 * Shows the host posts of one live session as a paged list, with image taps opening a full-screen
 * viewer. initData creates the presenter from the "liveid" and "state" values and registers this
 * fragment with LiveDetailsActivity. The presenter then comes back through setPresenter, and later
 * through updateView for normal pages and updateToppingView for pinned posts. Posts pushed over
 * the socket arrive through updateHostItem and are inserted near the top. pageIndex is shared by
 * refresh, load-more and updateView, and decides whether results replace the list or are appended.
 */
package cmj.app_news.ui.live;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.LiveDetailsAdapter;
import cmj.app_news.ui.live.contract.LiveDetailsFragmentContract;
import cmj.app_news.ui.live.liveupdate.UpdateLiveHost;
import cmj.app_news.ui.live.presenter.LiveDetailsFragmentPresenter;
import cmj.app_news.ui.news.ScanNewsImageActivity;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;
import cmj.baselibrary.weight.animation.ItemAnimation;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class LiveDetailsFragment extends BaseFragment implements LiveDetailsFragmentContract.View, UpdateLiveHost {
    /**
     * liveid
     */
    private String liveId;
    /**
     * A value of 1 disables pull-to-refresh in initData; it is also passed to the presenter.
     */
    private int state;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private LiveDetailsAdapter adapter;
    /**
     * Page being loaded: refresh resets it to 1 and loadMore advances it. updateView reads it to
     * choose between replacing and appending.
     */
    private int pageIndex = 1;
    /**
     * Set only through setPresenter; refresh, loadMore and updateView dereference it, so it must
     * be attached before they run.
     */
    private LiveDetailsFragmentContract.Presenter presenter;

    public static LiveDetailsFragment newInstance(String liveId, int state) {
        LiveDetailsFragment fragment = new LiveDetailsFragment();
        Bundle bundle = new Bundle();
        // These keys match the ones initData reads back.
        bundle.putString("liveid", liveId);
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Setup runs only for a non-null bundle; with null, no presenter is created and no updater
        // is registered. It touches refreshLayout, so initView must already have run.
        if (null != savedInstanceState) {
            liveId = savedInstanceState.getString("liveid");
            state = savedInstanceState.getInt("state");
            if (state == 1) {
                refreshLayout.setDisableRefresh(true);
            }
            ((LiveDetailsActivity) activity).setHostUpdater(this);

            // The instance is not kept here; the presenter field is filled only when setPresenter
            // is called.
            new LiveDetailsFragmentPresenter(this, liveId, state);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        refreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LiveDetailsAdapter(null, recyclerView);
        adapter.openLoadAnimation(new ItemAnimation());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            onItemChildClick(baseAdapter, view, position);
        });
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting to page 1 makes updateView replace the list. The reload goes through
                // bindPresenter rather than requestHostSpeak.
                pageIndex = 1;
                presenter.bindPresenter();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
    }

    private void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
        int id = view.getId();
        // The three image views map to starting indexes 0, 1 and 2 in the viewer.
        if (id == R.id.mImageOne) {
            openImageViewer(baseAdapter, position, 0);
        } else if (id == R.id.mImageTwo) {
            openImageViewer(baseAdapter, position, 1);
        } else if (id == R.id.mImageThree) {
            openImageViewer(baseAdapter, position, 2);
        }
    }

    private void loadMore() {
        // The next page is requested only once at least 10 rows are shown. With 7 rows, pageIndex
        // stays unchanged and nothing is requested.
        if (adapter.getItemCount() >= 10) {
            pageIndex++;
            presenter.requestHostSpeak(pageIndex);
        }
    }

    private void openImageViewer(BaseQuickAdapter baseAdapter, int position, int imgPosition) {
        GetLiveHostSpeakResult liveListResult = (GetLiveHostSpeakResult) baseAdapter.getItem(position);
        // Each image entry is a string array, and only its first element is used as the URL. Two
        // entries give a two-element array.
        String[] imgUrls = new String[liveListResult.getImage().size()];
        for (int i = 0; i < liveListResult.getImage().size(); i++) {
            String[] strings = liveListResult.getImage().get(i);
            imgUrls[i] = strings[0];
        }
        startActivity(ScanNewsImageActivity.createIntent(activity, imgUrls, imgPosition));
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

    @Override
    public void updateHostItem(GetLiveHostSpeakResult liveHostSpeakResult) { // socket连接获得的数据
        if (adapter.getItemCount() > 0) {
            boolean isScroll;
            // Measured before inserting, so the list jumps back to the top only if the first row
            // was already fully visible; otherwise the reading position is kept.
            isScroll = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0;
            int dataTop = adapter.getData().get(0).getIstop();
            int remoteTop = liveHostSpeakResult.getIstop();
            // The post goes to row 0 unless the current first row is pinned and the new one is
            // not. Example: dataTop 1 and remoteTop 0 insert at row 1, below the pinned post.
            int position = ((dataTop != 1) || (remoteTop == 1)) ? 0 : 1;
            adapter.addData(position, liveHostSpeakResult);
            if (isScroll) {
                recyclerView.scrollToPosition(0);
            }
        } else {
            // Wrapped in an ArrayList because Arrays.asList alone is fixed-size.
            adapter.setNewData(new ArrayList<>(Arrays.asList(liveHostSpeakResult)));
        }
    }

    @Override
    public void updateView() { // 处理没有置顶的返回数据
        List<GetLiveHostSpeakResult> speakResults = presenter.getHostData();
        int size = speakResults != null ? speakResults.size() : 0;
        if (pageIndex == 1) {
            // A single existing row, such as a pinned or pushed post, is kept and page 1 is
            // appended after it; otherwise page 1 replaces the list.
            if (adapter.getData().size() == 1) {
                adapter.addData((List) speakResults);
            } else {
                adapter.setNewData(speakResults);
            }
            refreshLayout.finishRefresh();
        } else {
            if (size > 0) {
                adapter.addData((List) speakResults);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreComplete();
            }
        }

        // Fewer than 10 results, or a null list counted as 0, marks the last page.
        if (size < 10) {
            adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void updateToppingView() { // 处理置顶的返回数据
        List<GetLiveHostSpeakResult> speakResults = presenter.getToppingData();
        // Pinned results replace the whole list.
        adapter.setNewData(speakResults);
    }

    public void attachPresenter(LiveDetailsFragmentContract.Presenter presenter) {
        this.presenter = presenter;
        // Attaching immediately triggers bindPresenter.
        this.presenter.bindPresenter();
    }

    @Override
    public void setPresenter(LiveDetailsFragmentContract.Presenter presenter) {
        attachPresenter((LiveDetailsFragmentContract.Presenter) presenter);
    }
}
