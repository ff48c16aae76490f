/*
 * Lists the institutions the user follows, with an add entry (footView) attached as the adapter
 * header while logged in. When logged out, or when no data comes back, an empty view with a single
 * action button replaces the list and pull-to-refresh is turned off. Each refresh first saves
 * presenter.getLastTime under LOCAL_TIME, and updateActiveList hands that stored value to the
 * adapter. A bus subscription reloads the list when HomeInfoFragment posts its 1002/0 message, and
 * it is disposed in onDestroyView.
 */
package cmj.app_government.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.UserInsListAdapter;
import cmj.app_government.bus.BusMessage;
import cmj.app_government.bus.RxBus;
import cmj.app_government.mvp.presenter.InstitutionListPresenter;
import cmj.app_government.mvp.contract.InstitutionListContract;
import cmj.app_government.ui.ins.AllInstitutionListActivity;
import cmj.app_government.ui.ins.InstitutionDetailsActivity;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernInsUserListResult;
import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.SpUtil;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 首页机构列表
 */
public class HomeInstitutionFragment extends BaseFragment implements InstitutionListContract.View {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Name of the SpUtil store that holds LOCAL_TIME.
     */
    public static final String REFRESH_DATE_PREF = "REFRESH_DATE";

    private UserInsListAdapter adapter;
    /**
     * Added with addHeaderView when logged in or after a bus reload, and removed whenever the
     * empty view is shown.
     */
    private View footView;
    private InstitutionListContract.Presenter presenter;
    private List<GetGovernInsUserListResult> institutionList;
    /**
     * Set in registerBusEvents and disposed in onDestroyView.
     */
    private Disposable busDisposable;

    @Override
    public void setPresenter(InstitutionListContract.Presenter presenter) {
        attachPresenter((InstitutionListContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new InstitutionListPresenter(this);
        institutionList = new ArrayList<>();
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
                // The time is stored before the request, so updateActiveList reads this value when
                // it builds the new list.
                SpUtil.getInstance(REFRESH_DATE_PREF).put("LOCAL_TIME",
                        presenter.getLastTime());
                presenter.requestData();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });

        //初始化recyclerView
        recyclerView = (RecyclerView) rootView.findViewById(R.id.govern_base_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Uses a 1dp divider between rows.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext(), ContextCompat.getDrawable(getContext(), R.drawable.line_divider),
                DensityUtils.dp2px(getContext(), 1.0f)));

        adapter = new UserInsListAdapter(null);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> openInstitutionDetail(adapter, view, position));

        footView = LayoutInflater.from(getContext()).inflate(R.layout.govern_foot_ins_view, null);
        footView.findViewById(R.id.g_foot_ins_add).setOnClickListener(view -> onAddFootClick(view));

        // A logged-out user gets the login prompt as soon as the view is built.
        if (!BaseApplication.getInstance().isLogin()) {
            //未登录
            showEmptyView(0);
        }

        registerBusEvents();
    }

    private void openInstitutionDetail(BaseQuickAdapter adapter, View view, int position) {
        // The +1 skips the footView header at adapter position 0. It hides the row's remind mark
        // before the detail screen opens.
        this.adapter.getViewByPosition(recyclerView, position + 1, R.id.g_item_ins_remind).setVisibility(View.GONE);//阅读后hint

        Bundle bundle = new Bundle();
        bundle.putInt("INS_DETAIL_ID", institutionList.get(position).getAgid());
        Intent intent = new Intent(getContext(), InstitutionDetailsActivity.class).putExtras(bundle);
        startActivity(intent);
    }

    //点击添加关注
    private void onAddFootClick(View view) {
        Bundle bundle = new Bundle();
        // Opens the full institution list with class 0, the same target as the empty view's add
        // button.
        bundle.putInt("ALL_INS_CLASS", 0);
        Intent intent = new Intent(getActivity(), AllInstitutionListActivity.class).putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void updateActiveList() {
        // Nothing happens when zero rows come back, not even finishRefresh. With rows,
        // institutionList is rebuilt as a copy for the click handler, and the adapter gets the
        // presenter's list.
        List<GetGovernInsUserListResult> readyToData = presenter.getActiveListData();
        int cnt = readyToData != null ? readyToData.size() : 0;

        if (cnt > 0) {
            institutionList.clear();

            refreshLayout.finishRefresh(true);
            // The last read time comes from the LOCAL_TIME value saved when the refresh began.
            adapter.setLastReadTime(SpUtil.getInstance(REFRESH_DATE_PREF).get("LOCAL_TIME"));//刷新时间

            adapter.setNewData(readyToData);
            institutionList.addAll(readyToData);
        }
    }

    @Override
    public void getEmptyData() {
        // showEmptyView already clears the data and disables refresh; the spinner is stopped after
        // that.
        showEmptyView(1);
        adapter.setNewData((List) null);
        refreshLayout.finishRefresh(true);
    }

    public void attachPresenter(InstitutionListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void onDestroyView() {
        // Ends the bus subscription before the view is torn down, so onBusEvent no longer touches
        // this fragment's adapter.
        if (busDisposable != null) {
            busDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View getStatueLayout(int status) {
        return null;
    }

    @Override
    protected void onLoginStateChange(boolean isLogin) {
        // On login, it clears the rows, puts the add entry back, turns refresh on again and
        // requests data. On logout, it shows the login prompt.
        if (isLogin) {
            adapter.setNewData((List) null);
            adapter.addHeaderView(footView);
            refreshLayout.setDisableRefresh(false);
            adapter.notifyDataSetChanged();
            presenter.requestData();
        } else {
            showEmptyView(0);
        }
    }

    private void showEmptyView(int type) {
        // A new empty view is inflated on each call. Type 0 means logged out and any other value
        // means nothing is followed; the button's action follows the same split.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.govern_empty_ins_view, null);
        TextView button = emptyView.findViewById(R.id.g_empty_btn);
        if (type == 0) {
            //未登录
            button.setText("登录后查看关注的机构");
        } else {
            //暂无关注机构
            button.setText("添加关注机构");
        }
        button.setOnClickListener(v -> onEmptyButtonClick(type, v));

        adapter.setNewData((List) null);
        adapter.setEmptyView(emptyView);
        // Taking out the header and disabling refresh leaves the button as the only action on the
        // empty screen.
        adapter.removeHeaderView(footView);
        refreshLayout.setDisableRefresh(true);
    }

    private void onEmptyButtonClick(int type, View view) {
        if (type == 0) {
            // Type 0 hands over to LoginUtil.checkLogin; other types open the full institution
            // list.
            LoginUtil.checkLogin(getContext());
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("ALL_INS_CLASS", 0);
            Intent intent = new Intent(getActivity(), AllInstitutionListActivity.class).putExtras(bundle);
            startActivity(intent);
        }
    }

    private void registerBusEvents() {
        // Every BusMessage reaches onBusEvent, which filters them.
        busDisposable = RxBus.getInstance()
                .toObservable(BusMessage.class)
                .subscribe((Consumer<BusMessage>) message -> onBusEvent(message));
    }

    private void onBusEvent(BusMessage message) throws Exception {
        if (message.getPosition() == 1002 && message.getCode() == 0) {
            // All headers are removed before footView is added again, so the add entry never
            // appears twice.
            adapter.removeAllHeaderView();
            adapter.setNewData((List) null);
            adapter.addHeaderView(footView);
            refreshLayout.setDisableRefresh(false);
            adapter.notifyDataSetChanged();
            presenter.requestData();
        }
    }

}
