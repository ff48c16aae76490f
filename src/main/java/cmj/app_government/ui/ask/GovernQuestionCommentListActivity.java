/*
 * Shows the paged comment list for one question and lets the user post a new comment. The question
 * id arrives as an int intent extra and is used to build a QuestionCommentPresenter. The presenter
 * field is assigned and bound only in setPresenter. Pull-to-refresh sets page back to 1, and
 * load-more increases it. Then updateCommentAdapter reads the fetched page from the presenter and
 * uses page to choose between replacing and appending rows. Posting goes through one reused
 * WriteCommentDialog, a length check and a login check before presenter.addComment is called.
 */
package cmj.app_government.ui.ask;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.QuestionCommentListAdapter;
import cmj.app_government.mvp.presenter.QuestionCommentPresenter;
import cmj.app_government.mvp.contract.QuestionCommentListContract;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.app_government.weight.DialogUtil;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.result.GetGovernQuestionCommentListResult;
import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.LoginUtil;
import cmj.baselibrary.weight.animation.ItemAnimation;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class GovernQuestionCommentListActivity extends BaseActivity implements QuestionCommentListContract.View {
    /**
     * Intent extra key for the question id; GovernQuestionDetailActivity puts its questionId under
     * this key when it opens this screen.
     */
    public static final String EXTRA_QUESTION_COMMENT_LIST = "QUESTION_COMMENT_LIST";

    private int mQuestionId;

    private QuestionCommentListContract.Presenter presenter;
    private QuestionCommentListAdapter mAdapter;
    private List<GetGovernQuestionCommentListResult> mListData;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Page number of the latest request, starting at 1. Refresh sets it to 1, loadNextPage
     * increases it, and updateCommentAdapter reads it to choose between replace and append.
     */
    private int page = 1;
    private WriteCommentDialog writeCommentDialog;

    @Override
    public void setPresenter(QuestionCommentListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // -1 marks a missing extra. In that case no presenter is constructed here, and the
        // presenter field stays unset unless setPresenter is called.
        mQuestionId = getIntent().getIntExtra(EXTRA_QUESTION_COMMENT_LIST, -1);
        if (mQuestionId != -1) {
            new QuestionCommentPresenter(this, mQuestionId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_info_comment;
    }

    @Override
    public void initView() {
        mListData = new ArrayList<>();
        mRefreshLayout = findViewById(R.id.govern_com_mRefreshLayout);
        mRecyclerView = findViewById(R.id.govern_com_mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(
                getContext(), ContextCompat.getDrawable(getContext(), R.drawable.line_divider), DensityUtils.dp2px(getContext(), 1.0F)));

        mAdapter = new QuestionCommentListAdapter(mListData);
        mAdapter.openLoadAnimation(new ItemAnimation());
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Load-more calls loadNextPage when the RecyclerView scrolls to its end.
        mAdapter.setOnLoadMoreListener(this::loadNextPage, mRecyclerView);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                page = 1;
                presenter.requestCommentData(page);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        findViewById(R.id.govern_com_mSendTV).setOnClickListener(v -> {
            onSendClick(v);
        });
    }

    private void loadNextPage() {
        // page is increased before the request, so updateCommentAdapter sees a value above 1 and
        // takes the append branch.
        page++;
        presenter.requestCommentData(page);
    }

    private void onSendClick(View v) {
        showCommentDialog();
    }

    @Override
    public void updateCommentAdapter() {
        // On page 1 the local list is emptied and refilled with the fetched rows. Later pages are
        // not added to mListData here; they go to the adapter further down.
        if (page == 1) {
            mListData.clear();
        }
        if (page == 1) {
            mListData.addAll(presenter.getCommentList());
        }
        // size counts only the page just fetched, and a null list counts as 0.
        int size = 0;
        if (presenter.getCommentList() != null) {
            //获取这一页的数据量
            size = presenter.getCommentList().size();
        }
        //停止上拉加载的动画
        mAdapter.loadMoreComplete();

        // A page with fewer than 20 rows is treated as the last one. For example, if page 3
        // returns 7 rows, load-more ends and those 7 rows are still appended.
        if (size < 20) {
            //如果这一页不到20条，那么就禁止上拉加载
            mAdapter.loadMoreEnd(false);
        }
        if (page == 1) {
            mRefreshLayout.refreshComplete(true);
            //刷新适配器
            mAdapter.setNewData(mListData);
            // After the first page is shown, load-more is switched off if the rows do not fill the
            // screen.
            mAdapter.disableLoadMoreIfNotFullPage();
        } else {
            // A later page with no rows adds nothing to the adapter.
            if (size > 0) {
                //添加数据
                mAdapter.addData(presenter.getCommentList());
            }
        }
    }


    @Override
    public void addCommentSuccess() {
        // Shows a tip with empty text, then closes the comment dialog if it was ever created.
        DialogUtil.showTip(getContext(), "");
        if (writeCommentDialog != null) {
            writeCommentDialog.dismiss();
        }
    }

    @Override
    public View getStatueLayout(int statusResid) {
        return null;
    }

    private void showCommentDialog() {
        // The dialog is built once and reused, so the send listener is attached only the first
        // time.
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
            writeCommentDialog.setOnSendListener((editText) -> {
                submitComment(editText);
            });
        }
        writeCommentDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void submitComment(EditText editText) {
        // Empty input is rejected with a toast, and so is input shorter than 5 characters (for
        // example, 3 characters). Nothing is sent in either case.
        if (editText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        }
        if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }
        // The request is built and sent only when LoginUtil.checkLogin returns true. It carries
        // the question id, the current user id and the comment text.
        if (LoginUtil.checkLogin(this)) {
            ReqGovernQuestionAddComment param = new ReqGovernQuestionAddComment();
            param.setQid(mQuestionId);
            param.setUserid(BaseApplication.getInstance().getUserId());
            param.setComment(editText.getText().toString());
            presenter.addComment(param);
        }
    }
}
