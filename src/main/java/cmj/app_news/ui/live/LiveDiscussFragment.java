/*
 * Shows the comment list of one live session and lets users delete their own comments or report
 * others' comments from a menu. initData creates the presenter from "liveid" and "state" and
 * registers with LiveDetailsActivity for socket pushes. Pages come back through updateView,
 * deletions through removeCommentItem, and pushed comments through updateDiscussItem. pageIndex
 * decides whether a result replaces the list or is appended. The menu and report dialogs are
 * created lazily and reused across taps.
 */
package cmj.app_news.ui.live;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.LiveCommentAdapter;
import cmj.app_news.ui.live.contract.LiveDiscussFragmentContract;
import cmj.app_news.ui.live.liveupdate.UpdateLiveDiscuss;
import cmj.app_news.ui.live.presenter.LiveDiscussFragmentPresenter;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.request.ReqDelLiveDiscuss;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.dialog.CommentDialogFragment;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.weight.animation.ItemAnimation;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class LiveDiscussFragment extends BaseFragment implements LiveDiscussFragmentContract.View, UpdateLiveDiscuss {
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private LiveCommentAdapter adapter;
    private CommentDialogFragment menuDialog;
    private ReportDialog reportDialog;
    /**
     * liveid
     */
    private String liveId;
    /**
     * A value of 1 disables pull-to-refresh and makes refresh advance the page instead of
     * restarting it.
     */
    private int state;
    private LiveDiscussFragmentContract.Presenter presenter;

    /**
     * Page being loaded; updateView replaces the list only when this is 1.
     */
    private int pageIndex = 1;

    public static LiveDiscussFragment newInstance(String liveId, int state) {
        LiveDiscussFragment fragment = new LiveDiscussFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveid", liveId);
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Setup runs only for a non-null bundle, and it relies on initView having set
        // refreshLayout.
        if (null != savedInstanceState) {
            liveId = savedInstanceState.getString("liveid");
            state = savedInstanceState.getInt("state");
            if (state == 1) {
                refreshLayout.setDisableRefresh(true);
            }
            ((LiveDetailsActivity) activity).setDiscussUpdater(this);
            // The instance is not kept here; the presenter field is filled only through
            // setPresenter.
            new LiveDiscussFragmentPresenter(this, liveId, state);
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
        adapter = new LiveCommentAdapter();
        adapter.openLoadAnimation(new ItemAnimation());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        // A tap anywhere on the row opens the comment menu.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            onItemChildClick(adapter1, view, position);
        });
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // With state 1 the next page is requested; otherwise the list restarts at page 1.
                if (state == 1) {
                    pageIndex++;
                } else {
                    pageIndex = 1;
                }
                presenter.requestDiscuss(pageIndex);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
    }

    private void loadMore() {
        // Unlike the host list, the page advances on every load-more with no row-count check.
        pageIndex++;
        presenter.requestDiscuss(pageIndex);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        GetLiveDiscussResult speakResult = (GetLiveDiscussResult) adapter.getItem(position);
        // The dialog is built once, with reply always hidden, and is reused for later taps.
        if (menuDialog == null) {
            menuDialog = new CommentDialogFragment();
            menuDialog.setShowReply(false);
        }
        // Listeners are reassigned on each tap, so delete acts on the row tapped last.
        menuDialog.setReportClickListener(view12 -> {
            onReportClick(view12);
        });
        menuDialog.setDeleteClickListener(v -> {
            deleteComment(position, v);
        });
        // Delete is offered only when the user is logged in and their id equals the comment's
        // userid; everyone else gets report.
        if (BaseApplication.getInstance().isLogin() && BaseApplication.getInstance().getUserId().equals(speakResult.getUserid())) {
            menuDialog.setShowDelete(true);
            menuDialog.setShowReport(false);
        } else {
            menuDialog.setShowDelete(false);
            menuDialog.setShowReport(true);
        }
        menuDialog.show(activity.getFragmentManager(), "LiveDiscussFragment");
    }

    private void onReportClick(View view) {
        menuDialog.dismiss();
        // The report dialog and its commit callback are set up only on the first report.
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
            reportDialog.setOnClickCommit((commentPosition, reason) -> {
                onReportSubmitted(commentPosition, reason);
            });
        }
        reportDialog.show(activity.getFragmentManager(), "LiveDiscussFragment");
    }

    private void onReportSubmitted(int commentPosition, String reason) {
        // The position and reason are not used here; the success toast appears 200 ms later
        // through a post on the list.
        recyclerView.postDelayed(() -> {
            showReportSuccess();
        }, 200);
    }

    private void showReportSuccess() {
        showToastTips("举报成功！");
    }

    private void deleteComment(final int position, View view) {
        GetLiveDiscussResult speakResult = (GetLiveDiscussResult) adapter.getItem(position);
        // The request carries the live id, the comment's speakid and the current user id. The
        // position goes along so the presenter can answer with removeCommentItem.
        ReqDelLiveDiscuss liveDiscuss = new ReqDelLiveDiscuss(liveId, speakResult.getSpeakid(), BaseApplication.getInstance().getUserId());
        presenter.delComment(liveDiscuss, position);
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

    @Override
    public void updateView() { // 请求的评论列表数据
        List<GetLiveDiscussResult> speakResults = presenter.getDiscussData();
        int size = speakResults != null ? speakResults.size() : 0;
        // Page 1 replaces the list and ends the refresh; later pages append non-empty results and
        // finish the load-more.
        if (pageIndex == 1) {
            adapter.setNewData(speakResults);
            refreshLayout.finishRefresh();
        } else {
            if (size > 0) {
                adapter.addData((List) speakResults);
            }
            adapter.loadMoreComplete();
        }

        // Fewer than 10 results, or a null list counted as 0, ends paging.
        if (size < 10) {
            adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void removeCommentItem(int position) {
        adapter.remove(position);
        // menuDialog is set here, because deletion can only start from that menu.
        menuDialog.dismiss();
    }

    public void attachPresenter(LiveDiscussFragmentContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void setPresenter(LiveDiscussFragmentContract.Presenter presenter) {
        attachPresenter((LiveDiscussFragmentContract.Presenter) presenter);
    }

    @Override
    public void updateDiscussItem(GetLiveDiscussResult liveDiscussResult) { // socket返回的数据
        if (adapter.getItemCount() > 0) {
            boolean isScroll;
            isScroll = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0;
            // Pushed comments always go to row 0. The view scrolls back only if the first row was
            // fully visible before the insert.
            adapter.addData(0, liveDiscussResult);
            if (isScroll) {
                recyclerView.scrollToPosition(0);
            }
        } else {
            adapter.setNewData(new ArrayList<>(Arrays.asList(liveDiscussResult)));
        }
    }
}
