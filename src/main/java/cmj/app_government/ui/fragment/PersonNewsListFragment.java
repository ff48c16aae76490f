/*
 * Shows news items for one person as a paged list and opens each tapped item through ChoiceSkip.
 * initView sets up the list, the divider, the adapter, load-more and click handling; initData
 * reads the person id and builds the presenter, which reaches this view only through setPresenter.
 * Scrolling to the end requests the next page, and updateActiveList replaces the list for page 1
 * and appends later pages. There is no status layout or bus handling; an empty result only ends
 * load-more.
 */
package cmj.app_government.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.PersonNewsListAdapter;
import cmj.app_government.mvp.presenter.PersonNewsListPresenter;
import cmj.app_government.mvp.contract.PersonNewsListContract;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import app.baselibrary.util.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class PersonNewsListFragment extends BaseFragment implements PersonNewsListContract.View {

    private RecyclerView recyclerView;

    /**
     * Read from the arguments in initData and passed to the presenter.
     */
    private int personId;

    /**
     * Page last requested; loadNextPage advances it and updateActiveList reads it to choose
     * between replacing and appending.
     */
    private int page = 1;

    private List<GetNewsListResult> dataList;

    private PersonNewsListAdapter adapter;

    private PersonNewsListContract.Presenter presenter;

    @Override
    public void setPresenter(PersonNewsListContract.Presenter presenter) {
        attachPresenter((PersonNewsListContract.Presenter) presenter);
    }

    public static PersonNewsListFragment newInstance(int agId) {
        PersonNewsListFragment fragment = new PersonNewsListFragment();
        // 参数传递
        Bundle bundle = new Bundle();
        // The given id is stored under the key that initData reads into personId.
        bundle.putInt("CLASS_PERSON_ID_DATA", agId);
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

        adapter = new PersonNewsListAdapter(dataList);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.g_base_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), DensityUtils.dp2px(getContext(), 1.0F)));
        adapter.bindToRecyclerView(recyclerView);
        // Load-more calls loadNextPage when the list reaches its end.
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        adapter.setOnItemClickListener((BaseQuickAdapter, view, i) -> openNewsDetail(BaseQuickAdapter, view, i));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        personId = getArguments().getInt("CLASS_PERSON_ID_DATA");

        // The new instance is not kept; presenter is set only by setPresenter.
        new PersonNewsListPresenter(this, personId);
    }

    private void loadNextPage() {
        // The page number goes up before the request, so the reply is appended rather than
        // replacing page 1.
        page++;
        presenter.requestData(page);
    }

    /**
     * 打开详情
     */
    private void openNewsDetail(BaseQuickAdapter BaseQuickAdapter, View view, int i) {
        // The item is fetched from the adapter by tap position and cast to the list's element
        // type.
        GetNewsListResult infoEntity = (GetNewsListResult) BaseQuickAdapter.getItem(i);
        // context is the field inherited from BaseFragment.
        ChoiceSkip.openNewsResult(context, infoEntity);
    }

    @Override
    public void updateActiveList() {

        if (page == 1) {
            dataList.clear();
        }

        if (page == 1) {
            // Page 1 refills the backing list; later pages go through addData below.
            dataList.addAll(presenter.getActiveListData());
        }

        int lastCount = 0;
        if (presenter.getActiveListData() != null) {
            lastCount = presenter.getActiveListData().size();
        }

        adapter.loadMoreComplete();
        // A batch of 20 keeps load-more open, while a batch of 15 ends it.
        if (lastCount < 20) {
            adapter.loadMoreEnd(false);
        }

        if (page == 1) {
            adapter.setNewData(dataList);
            // Load-more is turned off when the first page does not fill the screen.
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            if (lastCount > 0) {
                adapter.addData(presenter.getActiveListData());
            }
        }
    }

    @Override
    public void getEmptyData() {
        // No empty view is shown here: an empty result only stops load-more and leaves the items
        // already listed.
        adapter.loadMoreEnd(false);
    }

    public void attachPresenter(PersonNewsListContract.Presenter presenter) {
        this.presenter = presenter;
        // Binding right away starts the first load as soon as the presenter is set.
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int position) {
        return null;
    }
}
