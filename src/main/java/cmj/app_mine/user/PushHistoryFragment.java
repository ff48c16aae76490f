/*
 * Shows the user's push-message history as a paged list, or an empty state with a button when
 * notifications are turned off. initView sets up the RecyclerView and the loading state, and
 * initData binds the adapter to that RecyclerView. initData creates a PushHistoryPresenter only if
 * notifications are enabled. setPresenter stores whatever presenter it is handed and binds it.
 * Results come back through updateView, which reads the shared page counter to decide whether to
 * replace the rows or append to them. Tapping a row opens the item it points to.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.PushHistoryAdapter;
import cmj.app_mine.presenter.PushHistoryPresenter;
import cmj.app_mine.contract.PushHistoryContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetPushListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import app.baselibrary.util.PushSettings;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 消息记录
 */
public class PushHistoryFragment extends BaseFragment implements PushHistoryContract.View {

    /**
     * Holds GetPushListResult rows. It is created in initData and bound to the RecyclerView that
     * initView assigns.
     */
    private PushHistoryAdapter adapter;
    private PushHistoryContract.Presenter presenter;
    private RecyclerView recyclerView;
    /**
     * The page number starts at 1. loadNextPage raises it before each request, and updateView
     * reads it to tell the first page from later ones.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_common_layout;
    }

    @Override
    public void setPresenter(PushHistoryContract.Presenter presenter) {
        attachPresenter((PushHistoryContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts with no data; rows arrive only through updateView.
        adapter = new PushHistoryAdapter(null);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.mine_layout_push_state);
        // Runs loadNextPage when the list is scrolled to its end while load-more is still open.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        // With notifications off, no presenter is created here. updateStateView instead shows the
        // empty layout, whose button creates one later.
        if (PushSettings.isNotificationEnabled()) {
            new PushHistoryPresenter(this);
        } else // 通知权限已关闭
            updateStateView();
    }

    /**
     * Raises the page before asking the presenter for it, so the first load-more after page 1
     * requests page 2.
     */
    private void loadNextPage() {
        page++;
        presenter.requestPushHistoryData(page);
    }

    /**
     * Turns a push row into a GetNewsListResult for ChoiceSkip. Both newsid and connectid take
     * getConnid, and linktype takes getConnecttype.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetPushListResult result = (GetPushListResult) adapter.getItem(position);
        GetNewsListResult newsListResult = new GetNewsListResult();
        newsListResult.newsid = result.getConnid();
        newsListResult.connectid = result.getConnid();
        newsListResult.linktype = result.getConnecttype();
        ChoiceSkip.openNewsResult(context, newsListResult);
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // Sets the icon and text shown when the list has no content.
        initStatusLayout(recyclerView, R.drawable.wu_tuisong, "暂无推送内容~", null);
        showLoadingState();
    }


    /**
     * setPresenter forwards here. The presenter is stored before bindPresenter is called on it.
     */
    public void attachPresenter(PushHistoryContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        // A null list is treated as size 0.
        List<GetPushListResult> list = presenter.getPushHistoryData();
        int size = list != null ? list.size() : 0;
        // A first page replaces all rows. An empty first page shows the empty state through post,
        // so it runs later on the UI thread rather than inside this call.
        if (page == 1) {
            adapter.setNewData(list);
            if (size == 0)
                recyclerView.post(this::onEmptyList);
            else
                showSuccessLayout();
        } else {
            // A later page appends its rows. An empty later page only closes the current
            // load-more.
            if (size > 0)
                adapter.addData(list);
            else adapter.loadMoreComplete();
        }
        // Fewer than 20 rows ends paging: a page of 20 keeps load-more open, while a page of 7
        // ends it.
        if (size < 20) adapter.loadMoreEnd(false);
    }

    private void onEmptyList() {
        showEmptyState();
    }

    @Override
    public void updateStateView() {
        // Wires the button inside the adapter's empty view. Clearing the data with null then makes
        // that empty view show. The cast picks the List overload.
        adapter.getEmptyView().findViewById(R.id.mPush).setOnClickListener(this::onPushButtonClick);
        adapter.setNewData((List<GetPushListResult>) null);
    }

    /**
     * Each tap constructs a new PushHistoryPresenter.
     */
    private void onPushButtonClick(View view) {
        new PushHistoryPresenter(this);
    }

    @Override
    public View getStatueLayout(int item) {
        return null;
    }
}
