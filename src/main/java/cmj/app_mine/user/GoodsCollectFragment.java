/*
 * Lists the scan history in pages inside a fragment. The adapter's load-more listener bumps the
 * shared page counter and asks the presenter for that page. The presenter calls updateView, which
 * replaces the list for page 1 and appends later pages. Without a refresh gesture, page only grows
 * after the first load.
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
import cmj.baselibrary.data.result.GetScanHistoryResult;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class GoodsCollectFragment extends BaseFragment implements ScanHistoryContract.View {

    private RecyclerView recyclerView;

    private ScanHistoryAdapter adapter;

    private ScanHistoryContract.Presenter presenter;

    /**
     * Page last requested; 1 selects replacement in updateView, higher values select appending.
     */
    private int page = 1;

    @Override
    public void setPresenter(ScanHistoryContract.Presenter presenter) {
        attachPresenter((ScanHistoryContract.Presenter) presenter);
    }

    /**
     * Binds to recyclerView, which initView assigns, so initView must run first.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        adapter = new ScanHistoryAdapter(null);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) ->
                onHistoryItemClick(adapter, view, position));
        new ScanHistoryPresenter(this);
    }

    private static void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Incremented before the request so updateView takes the append branch.
     */
    private void loadNextPage() {
        page += 1;
        presenter.requestScanHistoryData(page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_common_layout;
    }

    @Override
    public void initView() {
        // Looks the list up inside rootView, the fragment's inflated layout.
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public void attachPresenter(ScanHistoryContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetScanHistoryResult> listData = presenter.getScanHistoryData();
        int size = listData != null ? listData.size() : 0;
        if (page == 1) {
            adapter.setNewData(listData);
        }else {
            if (size > 0) {
                adapter.addData(listData);
            }
            if (size < 10) {
                adapter.loadMoreEnd(false);
            }else {
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public View getStatueLayout(int layoutId) {
        return null;
    }
}
