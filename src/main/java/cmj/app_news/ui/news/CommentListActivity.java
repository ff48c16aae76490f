/*
 * Shows one news item's comments under a sticky section header that separates hot comments from
 * latest ones, with like, reply, report and delete actions. initView finds the views and shows the
 * loading state, and initData then wires the adapter and pull-to-refresh and creates the
 * presenter, whose reference arrives through setPresenter. A refresh resets pageIndex to 1 and
 * requests hot comments. updateHotCommentAdapter replaces the rows with those comments and records
 * hotCount, and updateCommentAdapter sets the latest comments or appends them after the hot ones,
 * page by page. Writes go from dialogs to presenter calls, and a new comment built in
 * currentComment is inserted at index hotCount once addCommentSuccess supplies its id.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.CommentAdapter;
import cmj.app_news.ui.news.presenter.CommentListPresenter;
import cmj.app_news.ui.news.contract.CommentListActivityContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.dialog.GoldDialog;
import cmj.baselibrary.dialog.CommentDialogFragment;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.TimeUtils;
import cmj.baselibrary.weight.HeaderStickDecoration;
import cmj.baselibrary.weight.animation.ItemAnimation;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.Date;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 评论列表
 */
@RouteNode(desc = "评论列表", path = "/commentlist")
public class CommentListActivity extends BaseActivity implements CommentListActivityContract.View, HeaderStickDecoration.StickyHeaderInterface {

    /**
     * Filled from the launching Intent by the generated injector; newsid and albumid go to the
     * presenter and into each new comment request.
     */
    @Autowired
    String albumid;

    @Autowired
    String newsid;

    /**
     * Total comment count, shown in the latest-comments header only when it is above zero.
     */
    @Autowired
    int comnum;

    /**
     * Assigned only through setPresenter/attachPresenter; every presenter call in this class
     * depends on that having happened.
     */
    private CommentListActivityContract.Presenter presenter;

    // 评论适配器
    private CommentAdapter adapter;

    // srl布局
    private RefreshLayout refreshLayout;

    /**
     * Looked up in initView; initData binds the adapter to it, so initView has to run first.
     */
    private RecyclerView recyclerView;

    // 评论弹窗
    private CommentDialogFragment actionDialog;

    // 写评论弹窗
    private WriteCommentDialog writeDialog;

    // 举报弹窗
    private ReportDialog reportDialog;

    // 加金币弹窗
    private GoldDialog coinDialog;

    // 当前发表或回复的评论
    private GetCommentListResult currentComment;
    // 页码
    int pageIndex = 1;

    // 热门评论的数量
    private int hotCount = 0;


    /**
     * Binds the adapter to the recycler view found in initView; load-more, row clicks and
     * pull-to-refresh all lead to presenter requests.
     */
    @Override
    public void initData(Bundle bundle) {
        // 初始化评论适配器
        adapter = new CommentAdapter();
        adapter.openLoadAnimation(new ItemAnimation());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        // 监听上拉加载更多
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        // 监听adapter点赞点击
        adapter.setOnItemChildClickListener((adapter, view, position) -> handleSupportClick(adapter, view, position));
        // 监听adapter评论点击事件
        adapter.setOnItemClickListener((adapter, view, position) -> showCommentMenu(adapter, view, position));
        // 下拉刷新监听
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting to 1 makes the next updateCommentAdapter treat its list as the first
                // page; only hot comments are requested here.
                pageIndex = 1;
                presenter.requestHotCommentData();

            }
            @Override
            public void onRefreshComplete(boolean isSuccessful) {}
        });

        // The instance is not kept here; the presenter field is filled only through setPresenter.
        new CommentListPresenter(this, newsid, albumid);

    }

    /// 加载下一页评论
    private void loadNextPage() {
        // Pre-increment so the request names the page after the last one loaded, e.g. pageIndex 1
        // requests page 2.
        presenter.requestCommentData(++pageIndex);
    }

    /// 处理点赞的点击事件
    private void handleSupportClick(BaseQuickAdapter adapter, View view, int position) {
        // 如果点击的是点赞且尚未点赞
        if (view.getId() == R.id.mSupportNum && !((GetCommentListResult) this.adapter.getItem(position)).isSupport()) {
            // 增加点赞的网络请求
            presenter.addSupport(new ReqComment(((GetCommentListResult) this.adapter.getItem(position)).getCommentid(), BaseApplication.getInstance().getUserId()));

            // 不等待网络请求结果，直接更新界面
            ((GetCommentListResult) this.adapter.getItem(position)).setSupport(true);
            ((GetCommentListResult) this.adapter.getItem(position)).setSupport(((GetCommentListResult) this.adapter.getItem(position)).getSupport() + 1);
            // Redraws only this row, so the liked state shows without waiting for the request's
            // result.
            this.adapter.notifyItemChanged(position);
        } else {
            showToastTips("您已经点过赞了", true);
        }
    }

    // 显示评论的菜单（可回复，可删除或者举报）
    private void showCommentMenu(BaseQuickAdapter adapter, View view, int position) {
        // 获取被点击的评论
        GetCommentListResult comment = (GetCommentListResult) adapter.getItem(position);
        // No menu is shown when the adapter has no item at this position.
        if(comment == null) return;
        // The dialog is created once and reused; its listeners are reset on each open so they
        // capture the tapped comment and position.
        if (actionDialog == null) {
            // 创建菜单弹窗
            actionDialog = new CommentDialogFragment();
        }
        // 监听回复点击事件
        actionDialog.setReplyClickListener(v -> replyToComment(comment,v));
        // 监听举报点击事件
        actionDialog.setReportClickListener(v -> onReportClick(comment,v));
        // 监听删除点击事件
        actionDialog.setDeleteClickListener(v -> deleteComment(position,v));
        // Delete is offered only to a logged-in user whose id matches the comment's author.
        actionDialog.setShowDelete(BaseApplication.getInstance().isLoggedIn() && comment.getUserid().equals(BaseApplication.getInstance().getUserId()));
        //显示弹窗
        actionDialog.show(getFragmentManager(), getLocalClassName());
    }

    // 回复一条评论
    private void replyToComment(GetCommentListResult p,View v) {
        actionDialog.dismiss();
        // Stored so submitComment can copy the replied comment's author, text, id, avatar and
        // locke value into the local reply.
        currentComment = p;
        showWriteDialog(p.getCommentid());
    }

    // 点击举报的点击回调
    private void onReportClick(GetCommentListResult p,View v) {
        actionDialog.dismiss();
        showReportDialog(p.getCommentid());
    }

    // 删除一条评论
    private void deleteComment(int pos,View v) {
        // 选中后直接删除
        presenter.delComment(new ReqComment(((GetCommentListResult) adapter.getItem(pos)).getCommentid(), BaseApplication.getInstance().getUserId()), pos);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_comment_list;
    }

    @Override
    public void initView() {
        // 获取控件
        refreshLayout = findViewById(R.id.mRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        // 初始化布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 添加头部悬挂
        recyclerView.addItemDecoration(new HeaderStickDecoration(recyclerView, this));
        // 监听点击事件
        findViewById(R.id.mSendTV).setOnClickListener(v -> onSendClick(v));
        // 初始化状态，空布局等情况
        initStatusLayout(recyclerView, R.drawable.wu_pinglun, "暂无评论，快去抢个沙发吧~", new OnStatusChildClickListener() {
            @Override
            public void onErrorChildClick(View view) {
            }
            @Override
            public void onEmptyChildClick(View view) {
            }
            @Override
            public void onCustomerChildClick(View view) {
            }
        });
        // The loading state stays until updateCommentAdapter switches page 1 to the success or
        // empty layout.
        showLoadingState();
    }

    /// 点击发表评论的点击回调
    private void onSendClick(View v) {
        // A null headId marks a top-level comment rather than a reply.
        showWriteDialog(null);
    }

    private void showWriteDialog(String headId) {
        if (writeDialog == null) {
            writeDialog = new WriteCommentDialog();
        }
        // The listener is replaced on every open so the reused dialog submits with the current
        // headId.
        writeDialog.setOnSubmitListener(et -> submitComment(headId, et));
        writeDialog.show(getFragmentManager(), getLocalClassName());
    }

    /**
     * @param headId 是否为回复
     * @param et     当前写评论框
     */
    private void submitComment(String headId, EditText et) {
        if(et.getText().toString().isEmpty()){
            showToastTips(headId==null?"回复内容不能为空":"回复");
            return;
        }
        // Text shorter than five characters is rejected, e.g. a three-character entry only shows a
        // hint and sends nothing.
        if (et.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }
        // Nothing is sent when LoginUtil.isLogin returns false.
        if (LoginUtil.isLogin(this)) {
            GetMemberMessageResult result =  BaseApplication.getInstance().getMemberMessage();
            // 获取当前的用户信息，params为接下来要上传的参数信息。
            ReqAddComment params = new ReqAddComment();
            params.userid = result.getUserid();
            params.newsid = newsid;
            params.albumid = albumid;
            // 如果回复为null，属于对“评论者”的评论。
            if (headId != null) {
                params.headid = headId;
                // 记录被回复评论的信息
                GetCommentListResult replied = currentComment;
                currentComment = new GetCommentListResult();
                currentComment.setHduserid(replied.getUserid());
                currentComment.setHdbodys(replied.getBodys());
                currentComment.setHdcommentid(replied.getCommentid());
                currentComment.setHdheadimg(replied.getHeadimg());
                currentComment.setHdlocke(replied.getUserlocke());
            } else {
                currentComment = new GetCommentListResult();
            }
            // 直接计入评论内容
            params.comment = et.getText().toString();
            // 添加评论的网络请求
            presenter.addComment(params);
            // 先生成一条本地数据，添加成功后插入adapter
            currentComment.setSupport(0);
            // The local copy takes the current time and the member's data now; it only enters the
            // list in addCommentSuccess, which also sets its id.
            currentComment.setAddtime(TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
            currentComment.setBodys(et.getText().toString());
            currentComment.setHeadimg(result.getHeadimg());
            currentComment.setUserid(result.getUserid());
            currentComment.setUserlocke(result.getLocke());
        }
    }

    private void showReportDialog(String commentId) {
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
        }
        // Rebinding captures this comment's id for the report.
        reportDialog.setOnClickCommit((reportId, reason) -> submitReport(commentId, reportId, reason));
        reportDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void submitReport(String commentId, int repoetId, String reason) {
        ReqCommentReport params = new ReqCommentReport();
        params.setCommentid(commentId);
        params.setReporttype(repoetId);
        params.setReason(reason);
        params.setUserid(BaseApplication.getInstance().getUserId());
        presenter.reportComment(params);
    }

    /**
     * Stores the presenter and calls its bindPresenter right away.
     */
    public void attachPresenter(CommentListActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void setPresenter(CommentListActivityContract.Presenter o) {
        attachPresenter((CommentListActivityContract.Presenter) o);
    }

    // 更新热门评论数据
    @Override
    public void updateHotCommentAdapter() {
        List<GetCommentListResult> hotList = presenter.getHotCommentList();
        // 更新热门评论数量
        hotCount = hotList.size();
        // Ends any pending load-more before the hot list replaces every row.
        adapter.loadMoreComplete();
        // hotCount mirrors the hot list's size, e.g. 3 hot comments start the latest section at
        // position 3; the headers and the insertion index both rely on it.
        adapter.setNewData(hotList);
    }

    // 更新最新评论数据
    @Override
    public void updateCommentAdapter() {
        List<GetCommentListResult> commentList = presenter.getCommentList();
        int size = commentList == null ? 0 : commentList.size();
        adapter.loadMoreComplete();
        // Page 1 follows a refresh: the latest comments go after the hot ones if there are any,
        // otherwise they replace the rows.
        if (pageIndex == 1) {
            // 如果热门评论有数据，就追加在热门评论之后。
            if (presenter.getHotCommentList() != null && presenter.getHotCommentList().size() > 0) {
                adapter.addData(commentList);
            } else {
                // 否则直接设置数据
                adapter.setNewData(commentList);
            }
            // 如果没有最新评论而且没有热门评论才需要显示空白
            if (size == 0 && (presenter.getHotCommentList() == null || presenter.getHotCommentList().size() == 0)) {
                // The empty page appears only when both lists are empty, and the call is posted to
                // the recycler view's message queue.
                recyclerView.post(this::showEmptyPage);
            } else {
                showSuccessLayout();
            }
            // Stops load-more when the first page does not fill the screen, then ends the
            // pull-to-refresh animation.
            adapter.disableLoadMoreIfNotFullPage();
            refreshLayout.refreshComplete();
        } else if (size > 0) {
            // 追加下一页数据
            adapter.addData(commentList);
        }
        // A page with fewer than 15 items counts as the last one, e.g. 9 results end load-more;
        // false keeps the end footer visible.
        if (size < 15)
            adapter.loadMoreEnd(false);
    }

    // 显示空白页面
    private void showEmptyPage(){
        showEmptyState();
    }

    // 添加评论成功
    @Override
    public void addCommentSuccess(String message, String commentId) {
        // 关闭写评论弹窗
        if (writeDialog != null) {
            writeDialog.dismiss();
        }
        // 弹出金币提示
        if (message != null && message.contains("金币")) {
            // The coin dialog opens only when the message mentions coins; it is created once and
            // later just receives the new message.
            if (coinDialog == null) {
                coinDialog = GoldDialog.newInstance(message);
            } else {
                coinDialog.updateMessage(message);
            }
            coinDialog.show(getFragmentManager(), getLocalClassName());
        }
        // 给评论注入评论id
        currentComment.setCommentid(commentId);
        // 插入到热门评论之后
        adapter.addData(hotCount, currentComment);
    }

    // 移除评论条目，删除评论的回调
    @Override
    public void removeCommentItem(int position){
        // Removes the row at the position passed with the delete request and closes the menu that
        // started it.
        adapter.remove(position);
        actionDialog.dismiss();
    }

    /**
     * ***************接入头部悬挂****************
     */
    @Override
    public int getHeaderLayout(int pos) {
        // Every sticky header uses the same layout; bindHeaderData chooses its label.
        return R.layout.news_layout_comment_stick_head;
    }

    @Override
    public void bindHeaderData(View header, int headerPos) {
        // Positions below hotCount belong to the hot section, so with hotCount 3, positions 0-2
        // show "热门评论 3" and later ones show the latest label with comnum.
        if (hotCount >= 0 && headerPos < hotCount) {
            ((TextView) header.findViewById(R.id.mType)).setText(Html.fromHtml("热门评论 " + (hotCount > 0 ? "<font color=\"#999999\">" + hotCount : "")));
        } else{
            ((TextView) header.findViewById(R.id.mType)).setText(Html.fromHtml("最新评论 " + (comnum > 0 ? "<font color=\"#999999\">" + comnum : "")));
        }
    }
    @Override
    public View getStatueLayout(int pos) {
        return null;
    }
    @Override
    public boolean isTeamFirst(int pos) {
        // A section starts at position 0 and at hotCount, so with 3 hot comments positions 0 and 3
        // begin sections.
        if(pos == 0 || pos == hotCount){
            return true;
        } else{
            return false;
        }
    }
    @Override
    public boolean isTeamLast(int pos) {
        // Only position hotCount-1, the last hot comment, ends a section; the latest section never
        // reports an end.
        if(pos + 1 == hotCount){
            return true;
        } else {
            return false;
        }
    }
    @Override
    public boolean isHeader(int pos) {
        // No row is itself a header; the decoration draws the headers.
        return false;
    }
    @Override
    public int getHeaderPositionForItem(int itemPos) {
        // Each item maps to itself, so bindHeaderData decides the section from the item's own
        // index.
        return itemPos;
    }
    @Override
    public void onStickHeadViewClick() { }
}
