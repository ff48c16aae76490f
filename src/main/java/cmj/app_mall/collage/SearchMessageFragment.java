/*
 * Shows a search landing page with a header of hot-word tags above a list of past search strings,
 * both supplied by a presenter. initData builds that presenter with the boolean argument from
 * newInstance. mPresenter is set only when setPresenter is called, and setPresenter also runs
 * bindPresenter. Tapping a tag or a history row passes its text to the OnTagClickListener, while a
 * child-view click inside a row asks the presenter to remove that history entry. The history list
 * is reloaded on every onResume.
 */
package cmj.app_mall.collage;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cmj.app_mall.R;
import cmj.app_mall.adapter.HotWordTagAdapter;
import cmj.app_mall.adapter.SearchHistoryListAdapter;
import cmj.app_mall.contract.SearchMessageContract;
import cmj.app_mall.presenter.SearchMessagePresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.result.GetSearchHotWordResult;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class SearchMessageFragment extends BaseFragment implements SearchMessageContract.View {


    private SearchMessageContract.Presenter mPresenter;
    private TextView mTitle;
    private TagFlowLayoutCompact mTagLayout;
    private RecyclerView mRecyclerView;
    private SearchHistoryListAdapter mAdapter;
    private OnTagClickListener listener;
    private HotWordTagAdapter hotAdapter;


    public static SearchMessageFragment newInstance(boolean isCollage) {
        Bundle args = new Bundle();
        args.putBoolean(BaseConstant.DATA_KEY, isCollage);
        SearchMessageFragment fragment = new SearchMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The new presenter is not stored here; it reaches this fragment only through
        // setPresenter. The flag falls back to true when the key is absent from the bundle.
        new SearchMessagePresenter(this, savedInstanceState.getBoolean(BaseConstant.DATA_KEY,true));
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_fragment_search_message;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new SearchHistoryListAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // getHeaderView assigns mTagLayout and hotAdapter, so updateSearchHotWordView works only
        // once initView has run.
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The adapter holds plain strings, so the tapped item is passed on unchanged as the
            // search text.
            listener.onClick((String) adapter.getItem(position));
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The row position is handed to the presenter as the index of the history entry to
            // drop.
            mPresenter.removeHistory(position);
        });


    }

    private View getHeaderView() {
        // The header is inflated with mRecyclerView as its parent so it gets layout params, but it
        // is not attached, because the adapter adds it as a header.
        View view = getLayoutInflater().inflate(R.layout.mall_layout_search_message_header, mRecyclerView, false);
        mTitle = (TextView) view.findViewById(R.id.mTitle);
        mTagLayout = (TagFlowLayoutCompact) view.findViewById(R.id.mTagLayout);
        mTagLayout.setIsOpenSelected(false);
        mTagLayout.setOnTagClickListener((view1, position, parent) -> {
            // The tapped tag is looked up through the tag layout's adapter, and only its name is
            // passed on to the listener.
            GetSearchHotWordResult item = (GetSearchHotWordResult) mTagLayout.getAdapter().getItem(position);
            listener.onClick(item.getName());
            return false;
        });
        hotAdapter = new HotWordTagAdapter(mActivity);
        mTagLayout.setAdapter(hotAdapter);
        return view;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;

    }

    @Override
    public void onResume() {
        super.onResume();
        updateSearchHistoryList();
    }

    @Override
    public void setPresenter(SearchMessageContract.Presenter presenter) {
        mPresenter = presenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public void updateSearchHistoryList() {
        List<String> data = mPresenter.getSearchHistoryData();
        mAdapter.setNewData(data);
    }

    @Override
    public void updateSearchHotWordView() {
        List<GetSearchHotWordResult> data = mPresenter.getSearchHotWordData();
        hotAdapter.updateTagDataList(data);
        // changeAdapter is called after the data update so the tag layout picks up the new list
        // from hotAdapter.
        mTagLayout.changeAdapter();
    }

    @Override
    public Context getContexts() {
        return mActivity;
    }

    @Override
    public View getStatueLayout(int stateType) {
        return null;
    }

    public interface OnTagClickListener {
        void onClick(String str);
    }
}
