/*
 * Shows a paged list of institutions for one category and handles two kinds of tap on each row:
 * the row itself and a follow button. initData builds the presenter and asks it for the first
 * page. The presenter later calls updateActiveList with fetched data, and calls refreshRecycler
 * after a follow request. The listType argument decides whether a row tap opens a detail screen or
 * hands the chosen item back to another screen over RxBus.
 */
package cmj.app_government.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.AllInsListAdapter;
import cmj.app_government.bus.BusMessage;
import cmj.app_government.bus.RxBus;
import cmj.app_government.mvp.contract.AllInsListConstract;
import cmj.app_government.mvp.presenter.AllInsListPresenter;
import cmj.app_government.ui.ins.InstitutionDetailsActivity;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.app_government.weight.DialogUtil;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernInsResult;
import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AllInsListFragment extends BaseFragment implements AllInsListConstract.View {

    private RecyclerView recyclerView;
    private AllInsListAdapter adapter;
    private List<GetGovernInsResult> insList;
    private int categoryId;
    private int listType;
    private int pageIndex = 1;
    /**
     * Row whose follow toggle is in flight. It is set on a follow tap, read by refreshRecycler and
     * reset to -1 afterwards.
     */
    private int selectedPosition;

    private AllInsListConstract.Presenter presenter;

    @Override
    public void setPresenter(AllInsListConstract.Presenter presenter) {
        attachPresenter(presenter);
    }

    /**
     * Packs the category id and list type into the fragment arguments under the keys that initData
     * reads back.
     */
    public static AllInsListFragment newInstance(int cid, int type) {
        AllInsListFragment fragment = new AllInsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CLASS_CID_DATA", cid);
        bundle.putInt("CLASS_CID_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_recycler;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // the presenter registers itself with this view via setPresenter
        new AllInsListPresenter(this);

        // A missing category falls back to -1, and a missing type falls back to 0, the
        // detail-opening mode.
        Bundle bundle = getArguments();
        categoryId = bundle.getInt("CLASS_CID_DATA", -1);
        listType = bundle.getInt("CLASS_CID_TYPE", 0);
        presenter.requestData(pageIndex, categoryId);

        insList = new ArrayList<>();
        adapter = new AllInsListAdapter(insList, listType);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.g_base_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), DensityUtils.dp2px(getContext(), 1.0F)));
        adapter.bindToRecyclerView(recyclerView);
        // In type 0, a row tap opens InstitutionDetailsActivity with the item's ayid. In any other
        // type, the item is posted on RxBus under code 1001 and the host activity is finished, so
        // the list acts as a picker.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (listType == 0) {
                Bundle bundle1 = new Bundle();
                bundle1.putInt("INS_DETAIL_ID", insList.get(position).getAyid());
                Intent intent = new Intent(getContext(), InstitutionDetailsActivity.class);
                intent.putExtras(bundle1);
                startActivity(intent);
            } else {
                RxBus.getInstance().post(new BusMessage(1001, 0, insList.get(position)));
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        // Following requires login. The position is saved so that refreshRecycler can update that
        // row when the presenter reports back.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (LoginUtil.isLogin(getContext())) {
                selectedPosition = position;
                presenter.postOrderData(insList.get(position).getAyid());
            } else {
                ToastUtil.showToast("您还没有登录，登录后才能关注哦！");
            }
        });
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void getEmptyData() {

    }

    @Override
    public void updateActiveList() {
        // On page 1 the list is replaced with the presenter's data. A batch of fewer than 20 items
        // ends load-more, e.g. a first page of 12 items sets the new data and stops further
        // loading. For any later page, a non-empty batch is appended through the adapter.
        if (pageIndex == 1) insList.clear();
        if (pageIndex == 1) insList.addAll(presenter.getActiveListData());
        int prepareSize = presenter.getActiveListData() != null ? presenter.getActiveListData().size() : 0;
        adapter.loadMoreComplete();
        if (prepareSize < 20) {
            adapter.loadMoreEnd(false);
        }
        if (pageIndex == 1) {
            adapter.setNewData(insList);
            adapter.disableLoadMoreIfNotFullPage();
        } else if (prepareSize > 0) {
            adapter.addData(presenter.getActiveListData());
        }
    }

    @Override
    public void refreshRecycler() {
        // Flips the saved row's isorder between 1 and 0, shows the matching unfollow or follow
        // dialog, and redraws only that row.
        if (insList.get(selectedPosition).getIsorder() == 1) {
            insList.get(selectedPosition).setIsorder(0);
            DialogUtil.showUnfollowDialog(getContext(), "");
        } else {
            insList.get(selectedPosition).setIsorder(1);
            DialogUtil.showFollowDialog(getContext(), "");
        }
        adapter.setData(selectedPosition, insList.get(selectedPosition));
        selectedPosition = -1;
    }

    /**
     * Reached through setPresenter; stores the presenter, then calls bindPresenter on it.
     */
    public void attachPresenter(AllInsListConstract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }
}
