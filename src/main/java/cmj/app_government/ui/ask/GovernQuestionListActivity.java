/*
 * Lists questions page by page, opens a question's details through the router, and has a button
 * for asking a new question. initData builds a GovernQuestionPresenter, and the presenter field is
 * assigned and bound only in setPresenter. Pull-to-refresh sets page to 1 and requests that page.
 * updateActiveList then merges presenter.getActiveListData into the local list and sets the
 * adapter's load-more state; getEmptyData only stops the refresh animation. The ask button is
 * hidden while a fling is in progress.
 */
package cmj.app_government.ui.ask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.InsQuestionListAdapter;
import cmj.app_government.mvp.presenter.GovernQuestionPresenter;
import cmj.app_government.mvp.contract.GovernQuestionContract;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import app.baselibrary.util.DensityUtils;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

@RouteNode(path = "/govern_ask")
public class GovernQuestionListActivity extends BaseActivity implements GovernQuestionContract.View {
    private GovernQuestionContract.Presenter presenter;

    private List<GetGovernInsQuestionResult> questions;
    private InsQuestionListAdapter adapter;
    private RefreshLayout refreshLayout;
    private ImageView addButton;
    /**
     * Page number of the latest request. In this class only the refresh listener writes it, and it
     * always sets it to 1.
     */
    private int page = 1;
    private RecyclerView recyclerView;


    @Override
    public void setPresenter(GovernQuestionContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void getEmptyData() {
        // An empty result only ends the refresh animation; the rows already shown stay as they
        // were.
        refreshLayout.refreshComplete(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new GovernQuestionPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_question;
    }

    @Override
    public void initView() {
        questions = new ArrayList<>();
        addButton = findViewById(R.id.govern_question_ask);
        refreshLayout = findViewById(R.id.govern_question_mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                page = 1;
                presenter.requestData(page);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        adapter = new InsQuestionListAdapter(questions);
        recyclerView = findViewById(R.id.govern_question_mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this, DensityUtils.dp2px(getContext(), 1.0F)));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((GovernQuestionListActivity.this::onItemClick));
        addButton.setOnClickListener(v -> {
            openAddQuestion(v);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // AbsListView's fling constant has the same value as RecyclerView's settling
                // state. So the button hides while the list coasts after a fling and returns when
                // scrolling goes idle or is dragged.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    if (addButton.getVisibility() == View.VISIBLE) {
                        addButton.setVisibility(View.GONE);
                    }
                } else {
                    if (addButton.getVisibility() == View.GONE) {
                        addButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's qid goes in the pid query parameter, which is the extra name the detail
        // screen's injector reads into questionId.
        UIRouter.getInstance().openUri(this, "jzrb://government/govern_question_detial?pid=" +
                questions.get(position).getQid(), null);
    }

    private void openAddQuestion(View v) {
        startActivity(new Intent(getContext(), GovernQuestionUpdateActivity.class));
    }

    @Override
    public void updateActiveList() {
        // Unlike the comment list, every page's rows are added to questions, so size below is the
        // running total, not the size of the page just fetched.
        if (page == 1) {
            questions.clear();
        }
        questions.addAll(presenter.getActiveListData());
        int size = 0;
        if (questions != null) {
            //获取数据总量
            size = questions.size();
        }
        //停止上拉加载的动画
        adapter.loadMoreComplete();

        // For example, a first page of 12 rows gives a size of 12, which ends load-more, while a
        // first page of 20 rows keeps it on.
        if (size < 20) {
            //如果总量小于20条，那么就禁止上拉加载
            adapter.loadMoreEnd(false);
        }
        if (page == 1) {
            refreshLayout.refreshComplete(true);
            //刷新适配器
            adapter.setNewData(questions);
            // Load-more is also switched off when the first page does not fill the screen.
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            // On later pages, the fetched rows are also passed to the adapter's addData when the
            // running total is above 1.
            if (size > 1) {
                //添加数据
                adapter.addData(presenter.getActiveListData());
            }
        }
    }

    @Override
    public View getStatueLayout(int statusResid) {
        return null;
    }
}
