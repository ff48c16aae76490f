/*
 * Shows the user's scan history as a vertical list that loads further pages as the user scrolls,
 * and opens the matching news item when a row is tapped. initView builds the RecyclerView and puts
 * the status layout in its loading state. initData then wires the adapter and creates the
 * presenter, which comes back through setPresenter so attachPresenter can store and bind it.
 * Whenever the presenter has a batch ready it calls updateView, which uses the shared page counter
 * to decide whether to replace the list (first page) or append to it.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.ScanHistoryAdapter;
import cmj.app_mine.presenter.ScanHistoryPresenter;
import cmj.app_mine.contract.ScanHistoryContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetScanHistoryResult;
import cmj.baselibrary.gowhere.ChoiceSkip;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 文件描述：扫码记录
 */
public class ScanHistoryFragment extends BaseFragment implements ScanHistoryContract.View {
    private RecyclerView recyclerView;
    private ScanHistoryAdapter adapter;
    /**
     * 1-based page number. It starts at 1 so the first updateView replaces the list; loadNextPage
     * raises it to 2, 3 and so on for appended batches.
     */
    private int page = 1;
    private ScanHistoryContract.Presenter presenter;

    @Override
    public void setPresenter(ScanHistoryContract.Presenter p) {
        attachPresenter((ScanHistoryContract.Presenter) p);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter starts with no data; rows arrive only through setNewData or addData in
        // updateView.
        adapter = new ScanHistoryAdapter(null);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        // the presenter registers itself through setPresenter
        new ScanHistoryPresenter(this);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped scan record is copied into a news-list result so the shared news opener can
        // route it; connid becomes connectid and conntype becomes linktype.
        GetScanHistoryResult data = (GetScanHistoryResult) adapter.getItem(position);
        GetNewsListResult newsListResult = new GetNewsListResult();
        newsListResult.newsid = data.newsid;
        newsListResult.connectid = data.connid;
        newsListResult.schemepath = data.schemepath;
        newsListResult.linktype = data.conntype;
        ChoiceSkip.openNewsResult(mContext, newsListResult);
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // The counter is raised before the request so that updateView sees page > 1 and appends
        // instead of replacing.
        page++;
        presenter.requestScanHistoryData(page);
    }


    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_common_layout;
    }

    @Override
    public void initView() {
        recyclerView = mRootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The image and text given here are what showEmptyState displays over the list.
        initStatusLayout(recyclerView, R.drawable.wu_tuisong, "您还未开始探索~", null);
        showLoadingState();
    }

    public void attachPresenter(ScanHistoryContract.Presenter p) {
        presenter = p;
        presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetScanHistoryResult> data = presenter.getScanHistoryData();
        // Null data is treated as zero items.
        int count = data != null ? data.size() : 0;
        if (page == 1) {
            adapter.setNewData(data);
            if (count == 0) {
                // Posted to the RecyclerView's queue, so the empty state is shown after the
                // current call rather than inside it.
                recyclerView.post(() -> showEmpty());
            } else {
                showSuccessLayout();
            }
        } else {
            if (count > 0) {
                adapter.addData(data);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreComplete();
            }
        }
        // A batch smaller than 20 is treated as the last page. For example, page 3 returning 7
        // items appends them and then ends load-more, so loadNextPage is not triggered again. An
        // empty first page also ends it.
        if (count < 20) {
            adapter.loadMoreEnd(false);
        }
    }

    private void showEmpty() {
        showEmptyState();
    }

    @Override
    public View getStatueLayout(int statue) {
        return null;
    }
}
