/*
 * Shows the record entries for one person in a single list. initData reads the person id and
 * builds the presenter, then creates the list and the adapter. The presenter field is set only
 * through setPresenter, which also calls bindPresenter. No load-more or click listener is attached
 * and page stays 1, so each updateActiveList replaces the whole list, and an empty result only
 * ends load-more.
 */
package cmj.app_government.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.PersonRecordListAdapter;
import cmj.app_government.mvp.presenter.PersonRecordListPresenter;
import cmj.app_government.mvp.contract.PersonRecordListContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernPersonRecordResult;

import java.util.ArrayList;
import java.util.List;

public class PersonRecordListFragment extends BaseFragment implements PersonRecordListContract.View {

    private RecyclerView recyclerView;

    private int personRecordId;

    /**
     * Never advanced in this class, so updateActiveList always takes its first-page branch.
     */
    private int page = 1;

    private List<GetGovernPersonRecordResult> dataList;

    private PersonRecordListAdapter adapter;

    private PersonRecordListContract.Presenter presenter;

    @Override
    public void setPresenter(PersonRecordListContract.Presenter presenter) {
        attachPresenter((PersonRecordListContract.Presenter) presenter);
    }

    public static PersonRecordListFragment newInstance(int agId) {
        PersonRecordListFragment fragment = new PersonRecordListFragment();
        // 参数传递
        Bundle bundle = new Bundle();
        // The id is stored under the key that initData reads into personRecordId.
        bundle.putInt("CLASS_PERSON_RE_ID_DATA", agId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        personRecordId = getArguments().getInt("CLASS_PERSON_RE_ID_DATA");

        // The new instance is not kept; the presenter field is filled only through setPresenter.
        new PersonRecordListPresenter(this, personRecordId);

        dataList = new ArrayList<>();

        adapter = new PersonRecordListAdapter(dataList);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.g_base_recycler);
        // A plain vertical list, with no divider, load-more or item listeners.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter.bindToRecyclerView(recyclerView);

    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_recycler;
    }

    @Override
    public void updateActiveList() {
        if (page == 1) {
            dataList.clear();
        }

        if (page == 1) {
            dataList.addAll(presenter.getActiveListData());
        }

        int lastCount = 0;
        if (presenter.getActiveListData() != null) {
            // lastCount is the size of the received batch, or 0 when the presenter holds none.
            lastCount = presenter.getActiveListData().size();
        }

        adapter.loadMoreComplete();
        // Fewer than 20 entries, for example 5, marks the end of the list.
        if (lastCount < 20) {
            adapter.loadMoreEnd(false);
        }

        if (page == 1) {
            adapter.setNewData(dataList);
            // Load-more is disabled when the entries do not fill the screen.
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            if (lastCount > 0) {
                adapter.addData(presenter.getActiveListData());
            }
        }
    }

    @Override
    public void getEmptyData() {
        // Ends load-more without showing any empty view, so the entries already listed stay
        // visible.
        adapter.loadMoreEnd(false);
    }

    @Override
    public View getStatueLayout(int position) {
        return null;
    }

    public void attachPresenter(PersonRecordListContract.Presenter presenter) {
        this.presenter = presenter;
        // Binding right away starts the first load as soon as the presenter is set.
        this.presenter.bindPresenter();
    }
}
