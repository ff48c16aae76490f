/*
 * Activity that lists comments for one info item with pull-to-refresh and paged load-more. A
 * refresh resets pageIndex to 1 and scrolling to the end increments it; both ask the presenter for
 * that page. The presenter answers through updateCommentAdapter or getEmptyData. Comments written
 * in the dialog are checked locally, then sent through the same presenter.
 */
package cmj.app_government.ui.info;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.InfoCommendListAdapter;
import cmj.app_government.mvp.contract.InfoCommentListContract;
import cmj.app_government.mvp.presenter.InfoCommentPresenter;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.app_government.weight.DialogUtil;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.result.GetGovernCommentListResult;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.DensityUtils;
import cmj.baselibrary.weight.animation.ItemAnimation;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class InfoCommentListActivity extends BaseActivity implements InfoCommentListContract.View {
    /**
     * Intent key under which the detail screen passes the info id.
     */
    public static final String commentListExtraKey = "INFO_COMMENT_LIST";

    private int infoId;

    private RefreshLayout refreshLayout;
    private InfoCommendListAdapter commentAdapter;
    private RecyclerView recyclerView;

    private InfoCommentListContract.Presenter iPresenter;

    private WriteCommentDialog writeCommentDialog;

    private List<GetGovernCommentListResult> commentList;

    /**
     * 1-based page number shared by refresh, load-more and updateCommentAdapter to decide between
     * replacing and appending rows.
     */
    private int pageIndex = 1;


    @Override
    public void setPresenter(InfoCommentListContract.Presenter presenter) {
        this.attachPresenter((InfoCommentListContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // -1 when the caller passed no id.
        infoId = getIntent().getIntExtra(commentListExtraKey, -1);

        commentList = new ArrayList<>();
        commentAdapter = new InfoCommendListAdapter(commentList);
        commentAdapter.openLoadAnimation(new ItemAnimation());
        commentAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        commentAdapter.bindToRecyclerView(recyclerView);
        // Load-more fires when the list scrolls to its end and requests the next page.
        commentAdapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Refresh always restarts from the first page.
                pageIndex = 1;
                iPresenter.requestCommentData(pageIndex);

            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });

        // iPresenter is assigned only through setPresenter/attachPresenter, not from this
        // constructor call's result.
        new InfoCommentPresenter(this, infoId);
    }


    private void loadNextPage() {
        pageIndex++;
        iPresenter.requestCommentData(pageIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_info_comment;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.govern_com_mRefreshLayout);
        recyclerView = findViewById(R.id.govern_com_mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false));

        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext(),
                ContextCompat.getDrawable(getContext(), R.drawable.line_divider), DensityUtils.dp2px(getContext(), 1.0f)));

        findViewById(R.id.govern_com_mSendTV).setOnClickListener(this::showCommentDialog);

        // Tapping the empty or error view re-runs bindPresenter to reload.
        initStatusLayout(recyclerView, R.drawable.wu_pinglun, "暂时没有评论哦", new OnStatusChildClickListener() {
            @Override
            public void onEmptyChildClick(View view) {
                iPresenter.bindPresenter();
            }

            @Override
            public void onErrorChildClick(View view) {
                iPresenter.bindPresenter();
            }

            @Override
            public void onCustomerChildClick(View view) {

            }
        });

        // The loading state shows until the presenter reports data or emptiness.
        showLoadingState();
    }

    private void showCommentDialog(View view) {
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
            writeCommentDialog.setOnSendListener(this::submitComment);
        }

        writeCommentDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void submitComment(EditText editText) {
        if (editText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        }

        // Comments shorter than five characters are rejected; for example, "good" fails.
        if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }

        if (!LoginUtil.checkLogin(InfoCommentListActivity.this)) {
            return;
        }

        ReqGovernAddComent reqGovernNewsAddComent = new ReqGovernAddComent();
        reqGovernNewsAddComent.setInfoid(infoId);
        reqGovernNewsAddComent.setUserid(BaseApplication.getInstance().getUserId());
        reqGovernNewsAddComent.setComment(editText.getText().toString());
        iPresenter.addComment(reqGovernNewsAddComent);

    }

    @Override
    public void updateCommentAdapter() {
        showSuccessLayout();

        // The first page replaces the list; later pages are appended through the adapter below.
        if (pageIndex == 1) commentList.clear();

        if (pageIndex == 1) commentList.addAll(iPresenter.getCommentList());

        // A null result counts as 0 rows.
        int requestDataCount = iPresenter.getCommentList() != null ? iPresenter.getCommentList().size() : 0;
        commentAdapter.loadMoreComplete();
        // The page size is 20: a page of 12 means no more pages, so load-more ends. A full page of
        // 20 keeps it enabled.
        if (requestDataCount < 20) {
            commentAdapter.loadMoreEnd(false);
        }

        if (pageIndex == 1) {
            refreshLayout.finishRefresh(true);
            commentAdapter.setNewData(commentList);
            // Turns load-more off when the first page does not fill the screen.
            commentAdapter.disableLoadMoreIfNotFullPage();
        } else {
            // Empty later pages add nothing, and loadMoreEnd above has already stopped paging.
            if (requestDataCount > 0) {
                commentAdapter.addData(iPresenter.getCommentList());
            }
        }
    }


    @Override
    public void addCommentSuccess() {
        DialogUtil.show(this.getContext(), "");
        if (writeCommentDialog != null) writeCommentDialog.dismiss();
    }

    @Override
    public void getEmptyData() {
        refreshLayout.finishRefresh(true);
        // Pull-to-refresh stays disabled after an empty result; the status view's retry is the way
        // to reload.
        refreshLayout.setDisableRefresh(true);
        // Deferring through the handler shows the empty state after the current call returns.
        emptyHandler.sendEmptyMessage(1);
    }

    public void attachPresenter(InfoCommentListContract.Presenter presenter) {
        iPresenter = presenter;
        iPresenter.bindPresenter();
    }


    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }


    /**
     * Created during construction on the UI thread, so messages run on that thread; only what == 1
     * is handled.
     */
    private Handler emptyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showEmptyState();
            }

        }
    };


}
