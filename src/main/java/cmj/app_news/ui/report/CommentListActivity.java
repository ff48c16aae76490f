/*
 * Shows a paged, pull-to-refresh list of comments for one clue and lets the user post a comment,
 * reply to one or report one. The injected clue id is passed to the presenter and sent with each
 * new comment. The presenter loads pages, and updateCommentAdapter renders them based on the
 * shared page counter. Tapping a comment opens a menu dialog whose reply and report actions open
 * reused write and report dialogs. Sticky group headers split the list at hotCount into hot and
 * latest sections.
 */
package cmj.app_news.ui.report;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.CommentAdapter;
import cmj.app_news.ui.report.presenter.CommentListPresenter;
import cmj.app_news.ui.report.contract.CommentListActivityContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.dialog.GoldDialog;
import cmj.baselibrary.dialog.CommentDialogFragment;
import app.baselibrary.util.LoginUtil;
import cmj.baselibrary.weight.HeaderStickDecoration;
import cmj.baselibrary.weight.animation.ItemAnimation;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

@RouteNode(path = "/reportcommentlist")
public class CommentListActivity extends BaseActivity implements CommentListActivityContract.View,HeaderStickDecoration.StickyHeaderInterface {
    
    /**
     * Filled by the router from the intent's "id" extra, and null if that extra is absent.
     */
    @Autowired
    String clueId;
    
    private CommentListActivityContract.Presenter presenter;
    
    private CommentAdapter commentAdapter;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommentDialogFragment commentMenuDialog;
    private WriteCommentDialog writeCommentDialog;
    private ReportDialog reportDialog;
    private GoldDialog coinDialog;
    
    /**
     * Page last requested; 1 means the next result replaces the list, and higher values append to
     * it.
     */
    int page = 1;
    /**
     * Number of leading items in the hot section; header positions below it get the hot label.
     */
    private int hotCount = 0;
    @Override
    public void setPresenter(CommentListActivityContract.Presenter presenter) {
        attachPresenter((CommentListActivityContract.Presenter)presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        commentAdapter = new CommentAdapter();
        commentAdapter.openLoadAnimation(new ItemAnimation());
        commentAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        commentAdapter.bindToRecyclerView(recyclerView);
        commentAdapter.setOnLoadMoreListener(()->loadNextPage(), recyclerView);
        commentAdapter.setOnItemClickListener((adapter, view, position)->onItemClick(adapter, view, position));
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A refresh restarts at page 1 so that updateCommentAdapter replaces the data.
                page = 1;
                presenter.requestCommentData(page);
            }
            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });

        // Created after the adapter and listeners exist, with clueId already injected.
        new CommentListPresenter(this,clueId);
    }
    
    private void loadNextPage(){
        // Increments before requesting, so updateCommentAdapter sees a page above 1 and appends.
        page ++;
        presenter.requestCommentData(page);
    }
    
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetCommentListResult result = (GetCommentListResult)adapter.getItem(position);
        // A null item ends here without opening the menu.
        if(result == null){
            return ;
        }
        
        if(commentMenuDialog == null){
            commentMenuDialog = new CommentDialogFragment();
        }
        // The menu dialog is reused, so its listeners are rebound each time to capture the comment
        // just tapped.
        commentMenuDialog.setReplyClickListener(v->onReplyClick(result,v));
        commentMenuDialog.setReportClickListener(v->onReportClick(result,v));
        commentMenuDialog.show(getFragmentManager(),getLocalClassName());
    }
    
    private void onReplyClick(GetCommentListResult result,View view) {
        commentMenuDialog.dismiss();
        showWriteDialog(result.getCommentid());
    }
    
    private void onReportClick(GetCommentListResult result,View view) {
        commentMenuDialog.dismiss();
        showReportDialog(result.getCommentid());
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_comment_list;
    }

    @Override
    public void initView() {
        refreshLayout =  findViewById(R.id.mRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL,false));
        recyclerView.addItemDecoration(new HeaderStickDecoration(recyclerView, CommentListActivity.this));
        findViewById(R.id.mSendTV).setOnClickListener(v->onSendClick(v));
    }
    
    private void onSendClick(View view) {
        showWriteDialog(null);
    }
    
    private void showWriteDialog(String headid){
        // A null headid posts a top-level comment, and a comment id makes it a reply. The send
        // listener is rebound on each call because the dialog is reused.
        if(writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
        }
        writeCommentDialog.setOnSendClickListener(text->sendComment(headid, text));
        
        writeCommentDialog.show(getFragmentManager(),getLocalClassName());
    }
    
    private void sendComment(String headid,EditText editText){
        // Checks run in order (empty, shorter than 5 characters, then login), and only a logged-in
        // user sends the request.
        if(editText.getText().toString().isEmpty()){
            showToastTips(headid!=null?"回复":"回复内容不能为空");
            return ;
        }
    
        if(editText.getText().length() <5 ){
            showToastTips("再多说点什么吧");
            return ;
        }
        if(LoginUtil.checkLogin(this)){
            ReqAddComment reqAddComment = new ReqAddComment();
            reqAddComment.userid = BaseApplication.getInstance().getUserId();
            reqAddComment.clueid = clueId;
            // headid is left unset for top-level comments.
            if(headid!=null)
                reqAddComment.headid = headid;
            reqAddComment.comment = editText.getText().toString();
            presenter.addComment(reqAddComment);
        }
    }
    
    private void showReportDialog(String commentid){
        // The dialog is reused, and the commit callback is rebound to carry this comment's id.
        if(reportDialog == null){
            reportDialog = new ReportDialog();
        }
        reportDialog.setOnClickCommit((int reportType, String reason)->reportComment2(commentid,reportType,reason));
        reportDialog.show(getFragmentManager(),getLocalClassName());
    }
    
    private void reportComment2(String commentid, int reportType, String reportStr){
        ReqCommentReport reqCommentReport = new ReqCommentReport();
        reqCommentReport.setCommentid(commentid);
        reqCommentReport.setReporttype(reportType);
        reqCommentReport.setReason(reportStr);
        reqCommentReport.setUserid(BaseApplication.getInstance().getUserId());
        presenter.reportComment(reqCommentReport);
    }


    public void attachPresenter(CommentListActivityContract.Presenter p) {
        presenter = p;
        presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int statue) {
        return null;
    }

    public void updateView() {
        
    }
    
    @Override
    public void updateCommentAdapter() {
        List<GetCommentListResult> list = presenter.getCommentList();
        // A null list counts as size 0.
        int size = list!=null?list.size():0;
        // loadMoreComplete runs first so the loading state is cleared in every case.
        commentAdapter.loadMoreComplete();
        // Page 1 replaces the data and finishes the pull-to-refresh. Later pages append only
        // non-empty results.
        if(page == 1) {
            commentAdapter.setNewData(list);
            commentAdapter.disableLoadMoreIfNotFullPage();
            refreshLayout.refreshComplete();
        } else if(size>0) {
            commentAdapter.addData(list);
        }
        // Fewer than 15 items is taken as the last page. For example, page 2 returning 7 items
        // appends them and stops further load-more, while exactly 15 keeps it open.
        if(size < 15) {
            commentAdapter.loadMoreEnd();
        }
    }
    
    @Override
    public void addCommentSuccess(String data) {
        if(writeCommentDialog != null)
            writeCommentDialog.dismiss();
        
        if(data == null || !data.contains("金币"))
            return;
        
        if(coinDialog == null){
            coinDialog = GoldDialog.newInstance(data);
        } else {
            coinDialog.setContent(data);
        }
        coinDialog.show(getFragmentManager(),getLocalClassName());
    }
    
    @Override
    public int getHeaderLayout(int isHeader) {
        return R.layout.news_layout_comment_stick_head;
    }
    
    @Override
    public void bindHeaderData(View header, int headerPosition) {
        // With hotCount 3, header positions 0 to 2 read as hot and 3 onward as latest. With
        // hotCount 0, every header reads as latest.
        if (hotCount >= 0  && headerPosition < hotCount) {
            ((TextView) header.findViewById(R.id.mType)).setText("热门评论");
        } else {
            ((TextView) header.findViewById(R.id.mType)).setText("最新评论");
        }
    }
    
    @Override
    public boolean isTeamFirst(int position) {
        // Groups start at 0 and at hotCount; with hotCount 3, positions 0 and 3 begin a group.
        return position == 0 || position == hotCount;
    }
    
    @Override
    public boolean isTeamLast(int position) {
        // Only the last hot item ends a group. With hotCount 3 that is position 2, and with
        // hotCount 0 no position matches.
        return position + 1 == hotCount;
    }
    
    @Override
    public boolean isHeader(int itemPosition) {
        // No item is treated as a header row; headers come only from the decoration.
        return false;
    }
    
    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Each item maps to itself as its header position.
        return itemPosition;
    }
    
    @Override
    public void onStickHeadViewClick() {
    
    }
}
