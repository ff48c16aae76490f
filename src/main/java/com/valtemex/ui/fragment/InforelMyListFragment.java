/*
 * Shows the user's own list entries in a paged, pull-to-refresh list and routes row actions (open
 * details, edit, pay, delete) to other screens or to the presenter. The presenter is called for
 * pages and deletions, and the update methods here read its data and patch the adapter in place.
 * The page counter is shared by the refresh and load-more listeners and by
 * updateInforelMyListView, which uses it to choose between replacing and appending rows. The edit
 * flow stores the row index in a field so onActivityResult can patch that same row when the edit
 * screen returns.
 */
package com.valtemex.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqInforelEdit;
import cmj.baselibrary.data.result.GetInforelMyListResult;
import app.baselibrary.util.ToastUtil;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.valtemex.R;
import com.valtemex.adapter.InforelMyListAdapter;
import com.valtemex.ui.InforelEditActivity;
import com.valtemex.ui.presenter.InforelMyListPresenter;
import com.valtemex.ui.contract.InforelMyListActivityContract;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class InforelMyListFragment extends BaseFragment implements InforelMyListAdapter.OnItemClickListener, InforelMyListActivityContract.View {

    private static final String USER_ID_KEY = "KEY_USERID";
    private static final String STATE_KEY = "KEY_STATE";

    InforelMyListAdapter adapter;

    public int userId;
    public int state;

    /**
     * 1-based page number of the latest request; pull-to-refresh resets it to 1 and load-more
     * increments it.
     */
    private int page = 1;

    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private InforelMyListActivityContract.Presenter presenter;

    @Override
    public void setPresenter(InforelMyListActivityContract.Presenter presenter) {
        // Goes through attachPresenter so the presenter is both stored and bound.
        this.attachPresenter((InforelMyListActivityContract.Presenter) presenter);
    }

    /**
     * The values go under the same keys that initData reads back from the saved state bundle.
     */
    public static InforelMyListFragment newInstance(int state, int userId) {
        Bundle args = new Bundle();
        args.putInt(USER_ID_KEY, userId);
        args.putInt(STATE_KEY, state);
        InforelMyListFragment myListFragment = new InforelMyListFragment();
        myListFragment.setArguments(args);
        return myListFragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs its body only when restoring: userId and state are read from the saved bundle and a
        // new presenter is built for them, with the same trailing 0 that every requestData call
        // here passes.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getInt(USER_ID_KEY);
            state = savedInstanceState.getInt(STATE_KEY);
            new InforelMyListPresenter(this, getActivity(), userId, state, 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_fragment_mylist;
    }

    @Override
    public void initView() {
        refreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        adapter = new InforelMyListAdapter();
        adapter.setListener(this);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        adapter.bindToRecyclerView(recyclerView);
        // Load-more advances the page before requesting, so the first load-more after a refresh
        // asks for page 2.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                presenter.requestData(page, userId, state, 0);
            }
        }, recyclerView);

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting to 1 makes the next updateInforelMyListView replace the list instead
                // of appending to it.
                page = 1;
                presenter.requestData(page, userId, state, 0);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) { }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final GetInforelMyListResult dt = (GetInforelMyListResult) adapter.getItem(position);
                Bundle params = new Bundle();
                // Opens the detail route with the row's id passed as an int under the inforelId
                // key.
                params.putInt("inforelId", Integer.valueOf(dt.id));
                UIRouter.getInstance().openUri(context, "jzrb://inforel/inforeldetails", params);
            }
        });

    }

    /**
     * Refresh and load-more both call presenter without a null check, so this must have run before
     * the user can trigger them.
     */
    public void attachPresenter(InforelMyListActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void updateInforelMyListView() {
        List<GetInforelMyListResult> datas = presenter.getMyListData();
        // A null result counts as zero rows.
        int rowNum = datas != null ? datas.size() : 0;

        // Example: a load-more for page 2 that returns 9 rows appends them, and since 9 < 15
        // loading more is ended; 15 or more rows keep load-more enabled for page 3.
        if (this.page == 1) {
            adapter.setNewData(datas);
            // Only first-page results stop the pull-to-refresh indicator.
            refreshLayout.refreshComplete(true);
        } else {
            if (rowNum > 0) {
                adapter.addData(datas);
            }

            if (rowNum < 15) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        }

    }

    @Override
    public void updateInforelDelDataView(BaseArrayResult datas, int position) {
        ToastUtil.showToast(datas.msg);
        // The toast shows the message either way, but the row is removed locally only when the
        // response state is 1.
        if (datas.state == 1) {
            // position must still index the row that was shown when the delete was confirmed.
            adapter.getData().remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateInforelPayDataView(int position) {
        List<GetInforelMyListResult> myListData = adapter.getData();
        GetInforelMyListResult data = myListData.get(position);
        // Marks the paid row with release 3 in place; set writes back the same object and the full
        // notify redraws it.
        data.release = 3;
        myListData.set(position, data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View getStatueLayout(int statusCode) {
        return null;
    }

    //点击编辑事件
    GetInforelMyListResult selectedItem;
    /**
     * Row index of the edit in progress, saved here because the edit screen's result arrives later
     * in onActivityResult.
     */
    int position;

    @Override
    public void setOnItemEdit(GetInforelMyListResult item, int position) {
        selectedItem = item;
        this.position = position;
        Intent intent = new Intent(getActivity(), InforelEditActivity.class);
        intent.putExtra("ids", Integer.valueOf(item.id));
        intent.putExtra("serverprice", item.serverprice);
        // Request code 2; onActivityResult checks for a result code of 2, not the request code.
        startActivityForResult(intent, 2);
    }

    @Override
    public void setOnItemPay(GetInforelMyListResult item, int position) {
        Bundle params = new Bundle();
        // The whole row is handed to the pay route as a JSON string.
        params.putString("InforelMyListResult", JsonService.Factory.getInstance().create().toJsonString(item));
        UIRouter.getInstance().openUri(getActivity(), "jzrb://inforel/inforelpay", params);
    }
    //点击删除事件
    @Override
    public void setOnItemDel(final GetInforelMyListResult item, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = null;
        builder.setView(dialogView);
        builder.setTitle("温馨提示");
        builder.setMessage("是否删除该条信息");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Deletion is requested only after the user confirms; the item and its position go
                // to the presenter.
                presenter.delData(item, position);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog xyyDialog = builder.create();

        // Touching outside does not close the dialog, so the user has to answer through the
        // buttons.
        xyyDialog.setCanceledOnTouchOutside(false);
        xyyDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCote, Intent data) {
        super.onActivityResult(requestCode, resultCote, data);
        int defaultRelease = 2;
        // Only result code 2 patches the row; any other result leaves the list unchanged.
        if (resultCote == 2) {
            List<GetInforelMyListResult> myListData = adapter.getData();
            final ReqInforelEdit datas = (ReqInforelEdit) data.getSerializableExtra("inforelEdit");
            String servers = data.getStringExtra("serverprice");
            // Without the inforelEdit extra nothing is changed.
            if (datas != null) {
                GetInforelMyListResult unit = myListData.get(position);
                unit.title = datas.title;
                unit.imgs = datas.imgs;
                unit.address = datas.address;
                unit.prices = datas.prices;
                // Example: isneedpay 1 sets release to 0; any other value, such as 0, sets it to
                // 2.
                unit.release = datas.isneedpay == 1 ? 0 : defaultRelease;
                // serverprice comes from its own extra, separate from the edited object.
                unit.serverprice = servers;
                myListData.set(position, unit);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
