/*
 * Shows one agency's info items as a paged list and opens a detail screen when an item is tapped.
 * initData reads the agency id from the arguments, builds the presenter, sets up the list, adapter
 * and status layout, starts in the loading state and subscribes to the RxBus. The presenter field
 * is set only through setPresenter, which also starts the presenter's bindPresenter. Results come
 * back through updateActiveList, which uses page to decide between replacing and appending, or
 * through getEmptyData, which shows the empty state.
 */
package cmj.app_government.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.InsInfoListAdapter;
import cmj.app_government.bus.BusMessage;
import cmj.app_government.bus.RxBus;
import cmj.app_government.mvp.presenter.InsInfoListPresenter;
import cmj.app_government.mvp.contract.InsInfoListContract;
import cmj.app_government.ui.info.GovernInfoDetailActivity;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import app.baselibrary.util.DensityUtils;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构资讯列表 Fragment
 */

public class InsInfoListFragment extends BaseFragment implements InsInfoListContract.View {

    private RecyclerView recyclerView;

    /**
     * Agency id read from the arguments; it is passed to the presenter and compared against bus
     * message codes.
     */
    private int agId;

    /**
     * Page last requested: it starts at 1, loadNextPage advances it, and a matching bus refresh
     * resets it to 1. updateActiveList replaces the data when it is 1 and appends otherwise.
     */
    private int page = 1;

    /**
     * Backing list handed to the adapter; page 1 clears and refills it, and openInfoDetail indexes
     * it by tap position.
     */
    private List<GetGovernInsInfoListResult> dataList;

    private InsInfoListAdapter adapter;

    private InsInfoListContract.Presenter presenter;

    private Disposable busDisposable;

    /**
     * Bound to the Looper of the thread that creates the fragment, so getEmptyData's message is
     * handled on that thread whichever thread sends it; only what 1 is acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showEmptyState();
            }
        }
    };

    @Override
    public void setPresenter(InsInfoListContract.Presenter presenter) {
        attachPresenter((InsInfoListContract.Presenter) presenter);
    }

    /**
     * 创建带机构 id 参数的实例
     */
    public static InsInfoListFragment newInstance(int agId) {
        InsInfoListFragment fragment = new InsInfoListFragment();
        // 参数传递
        Bundle bundle = new Bundle();
        // initData reads this same key; getInt yields 0 if the key is absent.
        bundle.putInt("CLASS_AGID_DATA", agId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_recycler;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        agId = getArguments().getInt("CLASS_AGID_DATA");

        // The new instance is not kept here; the presenter field is filled only when setPresenter
        // is called on this view.
        new InsInfoListPresenter(this, agId);

        dataList = new ArrayList<>();

        adapter = new InsInfoListAdapter(dataList);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.g_base_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider is one dp thick, converted to pixels for the device.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), DensityUtils.dp2px(getContext(), 1.0F)));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        adapter.setOnItemClickListener((BaseQuickAdapter, view, i) -> openInfoDetail(BaseQuickAdapter, view, i));

        // Empty-state icon and text; tapping the empty or error view reloads through
        // bindPresenter.
        initStatusLayout(recyclerView, R.drawable.wu_dongtai, "\u6682\u65f6\u6ca1\u6709\u8d44\u8baf\u54e6", new OnStatusChildClickListener() {
            @Override
            public void onCustomerChildClick(View view) {
            }

            @Override
            public void onEmptyChildClick(View view) {
                presenter.bindPresenter();
            }

            @Override
            public void onErrorChildClick(View view) {
                presenter.bindPresenter();
            }
        });
        // The fragment starts in the loading state until updateActiveList shows success or
        // getEmptyData shows the empty view.
        showLoadingState();

        observeBusEvents();
    }

    /**
     * 加载更多
     */
    private void loadNextPage() {
        // The increment comes before the request so that updateActiveList sees a page above 1 and
        // appends; after page 1, the first scroll to the end asks for page 2.
        page++;
        presenter.requestData(page);
    }

    /**
     * 打开资讯详情
     */
    private void openInfoDetail(BaseQuickAdapter BaseQuickAdapter, View view, int i) {
        // i is the tapped adapter position, used as an index into dataList.
        Bundle bundle = new Bundle();
        bundle.putInt("GOVERN_INFO_DETAIL", dataList.get(i).getInfoid());
        Intent intent = new Intent(getContext(), GovernInfoDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void updateActiveList() {
        showSuccessLayout();

        if (page == 1) {
            dataList.clear();
        }

        if (page == 1) {
            dataList.addAll(presenter.getActiveListData());
        }

        // lastCount is the size of the batch just received, or 0 when the presenter holds none.
        int lastCount = 0;
        if (presenter.getActiveListData() != null) {
            lastCount = presenter.getActiveListData().size();
        }

        adapter.loadMoreComplete();
        // A batch under 20 counts as the last page: 12 items ends load-more, while exactly 20
        // leaves it open for another request.
        if (lastCount < 20) {
            adapter.loadMoreEnd(false);
        }

        if (page == 1) {
            adapter.setNewData(dataList);
            // Load-more is switched off when the first page does not fill the screen.
            adapter.disableLoadMoreIfNotFullPage();
            // Posts position 1004, code 0 and an empty payload after each first-page load; this
            // fragment's own subscriber ignores it because it acts only on 1003.
            RxBus.getInstance().post(new BusMessage(1004, 0, ""));
        } else {
            // A later page is appended only when it is non-empty.
            if (lastCount > 0) {
                adapter.addData(presenter.getActiveListData());
            }
        }
    }

    @Override
    public void getEmptyData() {
        // 获取空数据
        handler.sendEmptyMessage(1);
    }

    public void attachPresenter(InsInfoListContract.Presenter presenter) {
        this.presenter = presenter;
        // Binding happens as soon as the presenter is set, which starts the first load.
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int position) {
        return null;
    }

    /**
     * 监听 fragment 消息
     */
    private void observeBusEvents() {
        // The subscription is kept so that onDestroy can dispose it; every BusMessage on the bus
        // is routed to handleBusEvent.
        busDisposable = RxBus.getInstance()
                .toObservable(BusMessage.class)
                .subscribe(new Consumer<BusMessage>() {
                    @Override
                    public void accept(BusMessage busMessage) throws Exception {
                        handleBusEvent(busMessage);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Disposal is skipped when there was never a subscription or it is already disposed.
        if (busDisposable != null && !busDisposable.isDisposed()) {
            busDisposable.dispose();
        }
        super.onDestroy();
    }

    private void handleBusEvent(BusMessage busMessage) throws Exception {
        // 资讯类型为 0，匹配当前机构时刷新
        if (busMessage.getPosition() == 1003 && busMessage.getCode() == agId) {
            // For matching messages the payload must be an Integer, or this cast throws.
            int tag = (int) busMessage.getPayload();
            if (tag == 0) {
                // page is reset before reloading so that the next updateActiveList replaces the
                // list instead of appending.
                page = 1;
                presenter.bindPresenter();
            }
        }
    }
}
