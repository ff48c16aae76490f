/*
 * Shows a pull-to-refresh, paged list of info items, with a horizontal strip of followed
 * institutions attached as the list's header. The presenter field is assigned only through
 * setPresenter, which also binds it. Refresh asks for the header data and page 1. Results come
 * back through the view callbacks. Load-more works only when logged in and goes through
 * requestUserOrderData, whose results arrive in updateUserOrderList. Follow taps in either list
 * store selectedId before postOrderData, and refreshRecycler later uses that id to flip the
 * matching rows and post a bus message.
 */
package cmj.app_government.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.HomeInfoHeadAdapter;
import cmj.app_government.adapter.HomeInfoListAdapter;
import cmj.app_government.bus.BusMessage;
import cmj.app_government.bus.RxBus;
import cmj.app_government.mvp.presenter.HomeInfoListPresenter;
import cmj.app_government.mvp.contract.HomeInfoListContract;
import cmj.app_government.ui.info.GovernInfoDetailActivity;
import cmj.app_government.ui.ins.InstitutionDetailsActivity;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.app_government.util.SpacesItemDecoration;
import cmj.app_government.weight.DialogUtil;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.data.result.GetGovernInsResult;
import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.ToastUtil;
import cmj.baselibrary.weight.animation.ItemAnimation;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 资讯信息列表
 */
public class HomeInfoFragment extends BaseFragment implements HomeInfoListContract.View {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    //资讯列表适配器
    private HomeInfoListAdapter listAdapter;
    //资讯列表头部items
    private RecyclerView headRecyclerView;
    private HomeInfoHeadAdapter headAdapter;
    //关注机构ID
    private int selectedId;
    private HomeInfoListContract.Presenter presenter;
    /**
     * Backs the row click handlers: the adapter's click position is used directly as an index into
     * this list.
     */
    private List<GetGovernInsInfoListResult> infoList;
    private List<GetGovernInsResult> headList;
    /**
     * Page number of the last request. The value 1 means the next result replaces the list; only
     * loadMore raises it.
     */
    private int page = 1;
    private View headView;
    /**
     * Records whether headView is in the adapter, so updateHeadList adds it only once and
     * getHeadEmptyData can take it out again.
     */
    private boolean headAdded;
    /**
     * Lets the first onLoginStateChange call pass without reloading, since initData sets it and
     * that call clears it.
     */
    private boolean firstLoad;

    @Override
    public void setPresenter(HomeInfoListContract.Presenter presenter) {
        attachPresenter((HomeInfoListContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        firstLoad = true;
        // The instance is not kept here; the presenter field is filled only when setPresenter is
        // called with it.
        new HomeInfoListPresenter(this);
        infoList = new ArrayList<>();
        headList = new ArrayList<>();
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
                // The header and page 1 are requested together, and page is reset before
                // requestData so that updateActiveList clears infoList instead of appending.
                presenter.requestHeadData();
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
        // Leaves a 7.5dp gap drawn with line_divider between rows.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext(), ContextCompat.getDrawable(getContext(), R.drawable.line_divider),
                DensityUtils.dp2px(getContext(), 7.5f)));

        // Starts with no data; rows arrive later through setNewData or addData.
        listAdapter = new HomeInfoListAdapter(null);
        listAdapter.openLoadAnimation(new ItemAnimation());
        listAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        listAdapter.bindToRecyclerView(recyclerView);

        //加载更多
        listAdapter.setOnLoadMoreListener(() -> loadMore(), recyclerView);
        //点击关注
        listAdapter.setOnItemChildClickListener((adapter, view, position) -> onFollowClick(adapter, view, position));
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The info id of the tapped row is passed to the detail screen under the
                // GOVERN_INFO_DETAIL key.
                bundle.putInt("GOVERN_INFO_DETAIL", infoList.get(position).getInfoid());
                Intent intent = new Intent(getContext(), GovernInfoDetailActivity.class).putExtras(bundle);
                startActivity(intent);
            }
        });
        // This must run after listAdapter is created, because initHeadView attaches the header to
        // it.
        initHeadView();
    }

    /**
     * When logged in, it moves to the next page and asks for user-order data. Otherwise it stops
     * the loading footer at once and marks the list as ended, so nothing is fetched.
     */
    private void loadMore() {
        if (BaseApplication.getInstance().isLogin()) {
            page++;
            presenter.requestUserOrderData(page);
        } else {
            listAdapter.loadMoreComplete();
            listAdapter.loadMoreEnd(false);
        }
    }

    private void onFollowClick(BaseQuickAdapter adapter, View view, int position) {
        // The agency id is kept until refreshRecycler, which matches rows against it once the
        // follow request has been handled.
        selectedId = infoList.get(position).getAgencyid();
        presenter.postOrderData(selectedId);
    }

    /**
     * Clears infoList on page 1, appends the new rows, then uses a page size of 20 to detect the
     * end. For example, 12 rows gives cnt < 20, so load-more ends; 20 rows leaves it open for
     * another page.
     */
    @Override
    public void updateActiveList() {
        if (page == 1) {
            infoList.clear();
        }

        List<GetGovernInsInfoListResult> newInfoList = presenter.getActiveListData();
        infoList.addAll(newInfoList);

        int cnt = newInfoList != null ? newInfoList.size() : 0;

        listAdapter.loadMoreComplete();
        if (cnt < 20) {
            listAdapter.loadMoreEnd(false);
        }

        // Page 1 stops the refresh spinner and replaces the adapter data, and load-more is
        // disabled when the rows do not fill the screen. Later pages append only when at least one
        // row came back.
        if (page == 1) {
            refreshLayout.finishRefresh(true);
            listAdapter.setNewData(newInfoList);
            listAdapter.disableLoadMoreIfNotFullPage();
        } else if (cnt > 0) {
            listAdapter.addData(newInfoList);
        }
    }

    @Override
    public void getEmptyData() {
        // Stops the spinner and any load-more in progress. The end test uses the rows already
        // held, so an empty infoList (0 < 20) marks the list ended.
        refreshLayout.finishRefresh(true);
        listAdapter.loadMoreComplete();

        int cnt = infoList != null ? infoList.size() : 0;
        if (cnt < 20) {
            listAdapter.loadMoreEnd(false);
        }
    }

    @Override
    public void updateHeadList() {
        // headList is the same list handed to HomeInfoHeadAdapter in initHeadView, so it is
        // refilled in place and then set again on the adapter.
        if (headList.size() > 0) {
            headList.clear();
        }

        // Reattaches the header if getHeadEmptyData removed it.
        if (!headAdded) {
            headAdded = true;
            listAdapter.addHeaderView(headView);
        }
        headList.addAll(presenter.getHeadListData());
        headAdapter.setNewData(headList);
    }

    @Override
    public void getHeadEmptyData() {
        // Clearing the flag lets the next updateHeadList attach the header again.
        headAdded = false;
        listAdapter.removeHeaderView(headView);
    }

    @Override
    public void refreshRecycler() {
        //查询订阅机构
        presenter.requestHeadData();

        // Every row whose agency id equals selectedId has its isorder flipped between 1 and 0, but
        // isToasted limits the dialog to one per call. For example, three rows for agency 7 means
        // three rows are updated and one dialog is shown.
        boolean isToasted = false;
        for (int i = 0; i < infoList.size(); i++) {
            if (infoList.get(i).getAgencyid() == selectedId) {
                if (infoList.get(i).getIsorder() == 1) {
                    infoList.get(i).setIsorder(0);

                    if (!isToasted) DialogUtil.showUnfollowDialog(getContext(), "");
                } else {
                    infoList.get(i).setIsorder(1);
                    if (!isToasted) DialogUtil.showFollowDialog(getContext(), "");
                }
                // Each changed row is pushed back to the adapter at its own index i.
                listAdapter.setData(i, infoList.get(i));
                isToasted = true;
            }
        }
        // The id is reset so that a later call without a new tap matches no row.
        selectedId = -1;
        // Sends the same 1002 and 0 values that HomeInstitutionFragment's bus handler checks
        // before reloading its list.
        RxBus.getInstance().post(new BusMessage(1002, 0, ""));
    }

    @Override
    public void updateUserOrderList() {
        // infoList is cleared and refilled only on page 1. cnt is taken from the presenter's list,
        // and the same 20-row page size decides when load-more ends.
        if (page == 1) {
            infoList.clear();
        }
        if (page == 1) {
            infoList.addAll(presenter.getUserOrderListData());
        }

        int cnt = presenter.getUserOrderListData() != null ? presenter.getUserOrderListData().size() : 0;

        listAdapter.loadMoreComplete();
        if (cnt < 20) {
            listAdapter.loadMoreEnd(false);
        }

        if (page == 1) {
            refreshLayout.finishRefresh(true);
            // Here the adapter is given infoList itself, while updateActiveList gives it the
            // presenter's list.
            listAdapter.setNewData(infoList);
            listAdapter.disableLoadMoreIfNotFullPage();
        } else if (cnt > 0) {
            listAdapter.addData(presenter.getUserOrderListData());
        }
    }

    @Override
    public void gotoLogin() {
        // The toast appears only when LoginUtil.checkLogin returns false.
        if (!LoginUtil.checkLogin(getContext())) {
            ToastUtil.showToast("您还没有登录，登录后才能关注哦！");
        }
    }

    @Override
    protected void onLoginStateChange(boolean isLogin) {
        // Any login change after the first one reloads page 1 of the info list. The header data is
        // not requested here.
        if (!firstLoad) {
            page = 1;
            presenter.requestData(page);
        }
        firstLoad = false;
    }

    public void attachPresenter(HomeInfoListContract.Presenter presenter) {
        this.presenter = presenter;
        // Binding happens as soon as the presenter is attached.
        this.presenter.bindPresenter();
    }

    private void initHeadView() {
        // The header holds its own horizontal RecyclerView with 7.5dp spacing between items.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.govern_head_info_view, null);
        headRecyclerView = headView.findViewById(R.id.g_i_info_head_recycler);
        headRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        headRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(getContext(), 7.5f)));

        // The adapter shares headList, so updateHeadList can refill it in place.
        headAdapter = new HomeInfoHeadAdapter(headList);
        headAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        headAdapter.bindToRecyclerView(headRecyclerView);

        headAdapter.setOnItemClickListener((adapter, view, position) -> openInstitutionDetail(adapter, view, position));
        headAdapter.setOnItemChildClickListener((adapter, view, position) -> onHeadFollowClick(adapter, view, position));

        // The header starts attached, which matches headAdded being true.
        headAdded = true;
        listAdapter.addHeaderView(headView);
    }

    private void openInstitutionDetail(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes headList, and its ayid is sent to the institution detail screen under
        // INS_DETAIL_ID.
        bundle.putInt("INS_DETAIL_ID", headList.get(position).getAyid());
        Intent intent = new Intent(getContext(), InstitutionDetailsActivity.class).putExtras(bundle);
        startActivity(intent);
    }

    private void onHeadFollowClick(BaseQuickAdapter adapter, View view, int position) {
        // The header's ayid is stored in selectedId, and refreshRecycler compares that value with
        // the info rows' agency ids.
        selectedId = headList.get(position).getAyid();
        presenter.postOrderData(selectedId);
    }

    @Override
    public View getStatueLayout(int status) {
        return null;
    }
}
