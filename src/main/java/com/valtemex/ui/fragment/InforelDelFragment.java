/*
 * Shows one user's deleted entries as a paged list. newInstance stores the user id, and initData
 * reads it back and builds an InforelMyListPresenter with this tab's fixed status and mode.
 * setPresenter keeps and binds that presenter. Scrolling to the end requests the next page.
 * updateInforelMyListView reads the page from getMyListData and either replaces or appends adapter
 * rows.
 */
package com.valtemex.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetInforelMyListResult;

import com.valtemex.R;
import com.valtemex.adapter.InforelMyStaticAdapter;
import com.valtemex.ui.contract.InforelMyListActivityContract;
import com.valtemex.ui.presenter.InforelMyListPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 已删除 首页
 */
public class InforelDelFragment extends BaseFragment implements InforelMyListActivityContract.View {

    /**
     * Key shared by newInstance and initData; if they differ, getInt returns 0 for the id.
     */
    private static final String USER_ID_KEY = "KEY_USERID";
    private RecyclerView recyclerView;
    InforelMyStaticAdapter adapter;
    private InforelMyListActivityContract.Presenter presenter;
    /**
     * Starts at 1; updateInforelMyListView compares it with 1 to choose between replacing and
     * appending.
     */
    private int pageIndex = 1;
    int userId;
    /**
     * Passed unchanged to the presenter at creation and on every load-more; the published tab uses
     * 3 and 0 for this pair.
     */
    int status = -1;
    int mode = 1;

    /**
     * Puts the user id into the fragment's arguments so initData can read it.
     */
    public static InforelDelFragment newInstance(int userId) {
        Bundle bundle = new Bundle();
        bundle.putInt(USER_ID_KEY, userId);
        InforelDelFragment fragment = new InforelDelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setPresenter(InforelMyListActivityContract.Presenter Presenter) {
        attachPresenter(Presenter);
    }

    @Override
    public void initData(Bundle bundle) {
        // With no bundle, no presenter is built here and userId stays 0.
        if (bundle != null) {
            userId = bundle.getInt(USER_ID_KEY);
            // The presenter is not stored here; the field is filled only when setPresenter is
            // called with it.
            new InforelMyListPresenter(this, getActivity(), bundle.getInt(USER_ID_KEY), status, mode);
        }
    }

    /**
     * 获取Fragment布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.inforel_fragment_del;
    }

    /**
     * 绑定视图
     */
    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        adapter = new InforelMyStaticAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        // pageIndex is raised before the request, so the first scroll to the end asks for page 2
        // with the same user, status and mode.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                presenter.requestData(pageIndex, userId, status,mode);
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int postion) {
            }
        });
    }

    /**
     * 没有数据或者获取数据失败时显示的布局
     */
    @Override
    public View getStatueLayout(int requestCode) {
        return null;
    }

    /**
     * 注册presenter
     */
    public void attachPresenter(InforelMyListActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * 有数据
     */
    @Override
    public void updateInforelMyListView() {
        // Null is treated as an empty page. For example, page 2 with 7 rows appends 7 and ends
        // load-more, being under 15. A full 15 re-arms load-more for page 3. Page 1 only replaces
        // rows.
        List<GetInforelMyListResult> getInforelMyListResults = presenter.getMyListData();
        int size = 0;
        if (getInforelMyListResults != null) {
            size = getInforelMyListResults.size();
        }
        if (pageIndex == 1) {
            adapter.setNewData(presenter.getMyListData());
        } else {
            if (size > 0) {
                adapter.addData(presenter.getMyListData());
            }
            // 不足一页时结束加载更多
            if (size < 15) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void updateInforelDelDataView(BaseArrayResult baseArrayResult, int postion) {

    }

    @Override
    public void updateInforelPayDataView(int postion) {

    }
}
