/*
 * Shows a pull-to-refresh, paged list of persons, starting in the loading state. It switches to
 * content when the presenter calls updateActiveList, or to the empty state through a Handler
 * message when it calls getEmptyData. Refresh resets page to 1, and load-more raises it before
 * each request. Tapping a row sends the whole person object to the detail screen.
 */
package cmj.app_government.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.PersonListAdapter;
import cmj.app_government.mvp.presenter.PersonListPresenter;
import cmj.app_government.mvp.contract.PersonListContract;
import cmj.app_government.ui.person.PersonDetailActivity;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GovernPersonListResult;
import app.baselibrary.util.DensityUtils;
import cmj.baselibrary.weight.animation.ItemAnimation;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 人员列表
 */
public class HomePersonFragment extends BaseFragment implements PersonListContract.View {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private PersonListAdapter adapter;
    private PersonListContract.Presenter presenter;
    private List<GovernPersonListResult> personList;
    /**
     * Page number of the last request. The value 1 means the next result replaces the list.
     */
    private int page = 1;

    @Override
    public void setPresenter(PersonListContract.Presenter presenter) {
        attachPresenter((PersonListContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new PersonListPresenter(this);
        personList = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_refresh_view;
    }

    @Override
    public void initView() {
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.govern_base_refresh);

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting page first makes updateActiveList rebuild personList rather than
                // append.
                page = 1;
                presenter.requestData(page);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });

        //初始化recyclerView
        recyclerView = (RecyclerView) rootView.findViewById(R.id.govern_base_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext(), ContextCompat.getDrawable(getContext(), R.drawable.line_divider),
                DensityUtils.dp2px(getContext(), 7.5f)));

        adapter = new PersonListAdapter(null);
        adapter.openLoadAnimation(new ItemAnimation());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);

        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);//加载更多
        adapter.setOnItemClickListener((adapter, view, position) -> openPersonDetail(adapter, view, position));

        //设置加载中、数据为空、加载错误状态布局
        initStatusLayout(recyclerView, R.drawable.wu_jigou, "暂时没有内容哦", new OnStatusChildClickListener() {
            @Override
            public void onEmptyChildClick(View view) {
                presenter.bindPresenter();
            }

            @Override
            public void onErrorChildClick(View view) {
                presenter.bindPresenter();
            }

            @Override
            public void onCustomerChildClick(View view) {
            }
        });
        // The loading layout stays until updateActiveList shows the content or the handler shows
        // the empty state.
        showLoadingState();
    }

    private void loadNextPage() {
        // page is raised before the request, so updateActiveList sees a value above 1 and appends
        // to the adapter.
        page++;
        presenter.requestData(page);
    }

    private void openPersonDetail(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes personList, and the row is passed whole as a Serializable under
        // PERSON_DATA.
        bundle.putSerializable("PERSON_DATA", personList.get(position));
        Intent intent = new Intent(getContext(), PersonDetailActivity.class).putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void updateActiveList() {
        // Leaves the loading or status layout before the rows are shown.
        showSuccessLayout();

        if (page == 1) {
            personList.clear();
        }
        if (page == 1) {
            personList.addAll(presenter.getActiveListData());
        }

        // The count is read again from the presenter, and a result under 20 rows marks the last
        // page. For example, 8 rows ends load-more.
        int cnt = presenter.getActiveListData() != null ? presenter.getActiveListData().size() : 0;

        adapter.loadMoreComplete();
        if (cnt < 20) {
            adapter.loadMoreEnd(false);
        }

        if (page == 1) {
            refreshLayout.finishRefresh(true);
            // Page 1 gives personList itself to the adapter, and load-more is disabled when the
            // rows do not fill the screen.
            adapter.setNewData(personList);
            adapter.disableLoadMoreIfNotFullPage();
        } else if (cnt > 0) {
            adapter.addData(presenter.getActiveListData());
        }
    }

    @Override
    public void getEmptyData() {
        refreshLayout.finishRefresh(true);
        // Pull-to-refresh stays disabled after an empty result; tapping the empty layout is the
        // remaining way to retry.
        refreshLayout.setDisableRefresh(true);
        // The empty state is posted as message 1 to the handler instead of being shown directly.
        handler.sendEmptyMessage(1);
    }

    @Override
    public View getStatueLayout(int status) {
        return null;
    }

    public void attachPresenter(PersonListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment. Only message 1 is handled, and it shows the empty state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showEmptyState();
            }
        }
    };

}
