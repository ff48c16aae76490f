/*
 * Shows one agency's question items in a list and opens each one through a router URI when it is
 * tapped. initView builds the list, the adapter and the bus subscription; initData reads the
 * agency id and builds the presenter, whose bindPresenter runs when setPresenter is called. No
 * load-more listener is set and page is only ever assigned 1, so updateActiveList always takes its
 * first-page branch and replaces the list. A bus message with position 1003, this agency's id and
 * payload 1 reloads the list.
 */
package cmj.app_government.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.InsQuestionListAdapter;
import cmj.app_government.bus.BusMessage;
import cmj.app_government.bus.RxBus;
import cmj.app_government.mvp.presenter.InsQuestionListPresenter;
import cmj.app_government.mvp.contract.InsQuestionListContract;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import app.baselibrary.util.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class InsQuestionListFragment extends BaseFragment implements InsQuestionListContract.View {

    private RecyclerView recyclerView;

    /**
     * Agency id from the arguments, matched against the code of incoming bus messages.
     */
    private int agId;

    /**
     * Shared with the adapter, which is created in initView; each update clears and refills it.
     */
    private List<GetGovernInsQuestionResult> dataList;

    private InsQuestionListAdapter adapter;

    private InsQuestionListContract.Presenter presenter;

    /**
     * Set back to 1 before a bus-triggered reload; nothing in this class advances it.
     */
    private int page = 1;

    private Disposable busDisposable;

    /**
     * Shows the empty state on the creating thread's Looper when a message with what 3 arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                showEmptyState();
            }
        }
    };

    @Override
    public void setPresenter(InsQuestionListContract.Presenter presenter) {
        attachPresenter((InsQuestionListContract.Presenter) presenter);
    }

    /**
     * 创建带机构 id 参数的实例
     */
    public static InsQuestionListFragment newInstance(int agId) {
        InsQuestionListFragment fragment = new InsQuestionListFragment();
        // 参数传递
        Bundle bundle = new Bundle();
        // The key differs from the info list fragment's key; initData reads this same one.
        bundle.putInt("CLASS_Q_AGID_DATA", agId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_recycler;
    }

    @Override
    public void initView() {
        dataList = new ArrayList<>();

        adapter = new InsQuestionListAdapter(dataList);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.g_base_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), DensityUtils.dp2px(getContext(), 1.0F)));

        adapter.bindToRecyclerView(recyclerView);
        // The tap position indexes dataList in openQuestionDetail.
        adapter.setOnItemClickListener((BaseQuickAdapter, view, i) -> openQuestionDetail(BaseQuickAdapter, view, i));

        // Subscribed here and disposed in onDestroyView, which ties the subscription to the view's
        // lifetime.
        observeBusEvents();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        agId = getArguments().getInt("CLASS_Q_AGID_DATA");

        // The instance is not kept; the presenter field is set only through setPresenter.
        new InsQuestionListPresenter(this, agId);
    }

    /**
     * 打开问政内容详情
     */
    private void openQuestionDetail(BaseQuickAdapter BaseQuickAdapter, View view, int i) {

        // The qid of the tapped item becomes the pid query parameter of the router URI.
        UIRouter.getInstance()
                .openUri(getContext(), "jzrb://government/govern_question_detial?pid=" + dataList.get(i).getQid(), null);
    }

    @Override
    public void updateActiveList() {

        if (page == 1) {
            dataList.clear();
        }

        if (page == 1) {
            dataList.addAll(presenter.getActiveListData());
        }

        // lastCount is the size of the received batch, or 0 when the presenter holds none.
        int lastCount = 0;
        if (presenter.getActiveListData() != null) {
            lastCount = presenter.getActiveListData().size();
        }

        adapter.loadMoreComplete();
        // A batch of fewer than 20 items, for example 7, marks the end of the list.
        if (lastCount < 20) {
            adapter.loadMoreEnd(false);
        }

        if (page == 1) {
            adapter.setNewData(dataList);
            adapter.disableLoadMoreIfNotFullPage();
            // This is posted after every update here; getEmptyData posts the same message, so
            // subscribers receive it for both outcomes.
            RxBus.getInstance().post(new BusMessage(1004, 0, ""));
        } else {
            if (lastCount > 0) {
                adapter.addData(presenter.getActiveListData());
            }
        }

    }

    @Override
    public void getEmptyData() {
        // 获取空数据
        RxBus.getInstance().post(new BusMessage(1004, 0, ""));
    }

    public void attachPresenter(InsQuestionListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int position) {
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown again, the status layout is rebuilt around the list and
        // set to loading.
        if (hidden == false) {
            initStatusLayout(recyclerView);
            showLoadingState();
        }
    }

    /**
     * 监听 fragment 消息
     */
    private void observeBusEvents() {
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
    public void onDestroyView() {
        // Nulling the field keeps a repeated onDestroyView from disposing the same subscription
        // again.
        if (busDisposable != null) {
            busDisposable.dispose();
            busDisposable = null;
        }
        super.onDestroyView();
    }

    private void handleBusEvent(BusMessage busMessage) throws Exception {
        // 问政类型为 1，匹配当前机构时刷新
        if (busMessage.getPosition() == 1003 && busMessage.getCode() == agId) {
            // For matching messages the payload must be an Integer, or this cast throws.
            int tag = (int) busMessage.getPayload();
            if (tag == 1) {
                page = 1;
                presenter.bindPresenter();
            }
        }
    }
}
