/*
 * Shows the comments or the likes the user has received, chosen by the injected isComment flag,
 * and lets each row be swiped away to delete it. initView finds the views and shows the loading
 * state. initData then builds the adapter on that list and creates the presenter, which is kept
 * only once it arrives through setPresenter. The presenter's updateView callback reads the
 * matching list back from the presenter and fills the adapter. A swipe passes the row to the
 * presenter's matching delete call, and leaving reports which list was shown.
 */
package cmj.app_mine.user;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.UserCommentSupportAdapter;
import cmj.app_mine.presenter.UserCommentSupportPresenter;
import cmj.app_mine.contract.UserCommentSupportContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetUserCommentSupportResult;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

@RouteNode(path = "/usercommentsupport", desc = "用户收到的评论或者点赞")
public class UserCommentSupportActivity extends BaseActivity implements UserCommentSupportContract.View{
    /**
     * Read by initView, initData, the swipe handler, updateView and onBackPressed, so it must be
     * injected before initView runs; otherwise it keeps its default false and the screen acts as
     * the likes list.
     */
    @Autowired boolean isComment;//是评论还是点赞
    private TopHeadView topHeadView;
    private RecyclerView recyclerView;
    private View bottomLayout;
    private TextView clearAllView;
    private CheckedTextView clearOtherView;
    private UserCommentSupportAdapter adapter;
    private UserCommentSupportContract.Presenter presenter;
    /**
     * Only the value 1 makes updateView replace the list; any other value appends rows and drives
     * the load-more footer.
     */
    private int pageIndex = 1;//当前是第几页

    @Override
    public void setPresenter(UserCommentSupportContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    /**
     * Depends on initView having already assigned recyclerView, since the adapter and the swipe
     * helper both attach to it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Created once and captured by the swipe listener, so every redraw during a swipe reuses
        // the same white 36-pixel text paint.
        final Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(this, R.color.white));
        paint.setTextSize(36);
        adapter = new UserCommentSupportAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        //这个是滑动删除的 回调
        ItemDragAndSwipeCallback dragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        //滑动删除的item回调类 也是条目侧滑删除的东西
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragAndSwipeCallback);
        //然后将条目点击或者设置过得事件与回调类  联合到一起去
        itemTouchHelper.attachToRecyclerView(recyclerView);
        //这个是条目可以侧滑的的东西
        adapter.enableSwipeItem();
        //设置条目的滑动删除事件
        adapter.setOnItemSwipeListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            // Looks up the row by its adapter position and hands it to the comment or the like
            // delete call according to isComment; the presenter must already be set by then.
            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                //如果是评论的
                if (isComment) {
                    presenter.delCommentHistory((GetUserCommentSupportResult) adapter.getItem(pos));
                }else {
                    presenter.delSupportHistory((GetUserCommentSupportResult) adapter.getItem(pos));
                }
            }

            // Fills the whole canvas with red, then draws the hint text at x 50, y 150: one
            // message while the finger still drags the row, the other while it settles after
            // release.
            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
                canvas.drawColor(ContextCompat.getColor(UserCommentSupportActivity.this, R.color.base_red));
                if (isCurrentlyActive) {
                    canvas.drawText("向左滑动删除", 50, 150, paint);
                } else {
                    canvas.drawText("向右取消删除", 50, 150, paint);
                }
            }
        });
        //这个就是初始化presenter
        new UserCommentSupportPresenter(this, isComment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_comment_support;
    }

    /**
     * Only the likes list replaces the title, so the comment list keeps the layout's own title.
     */
    @Override
    public void initView() {
        topHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);
        topHeadView.setLeftImageClickListener(this::onBackClick);
        if (!isComment) {
            topHeadView.setTitle("点赞");
        }
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bottomLayout = findViewById(R.id.mBottomLayout);
        clearAllView = (TextView) findViewById(R.id.mClearAll);
        clearOtherView = (CheckedTextView) findViewById(R.id.mClearOther);
        clearAllView.setOnClickListener(UserCommentSupportActivity::onClearAll);
        clearOtherView.setOnClickListener(UserCommentSupportActivity::onClearOther);
        // The empty-state image depends on isComment, so the flag must already be injected here.
        initStatusLayout(recyclerView, isComment ? R.drawable.wu_pinglun : R.drawable.wo_wudianzan, "暂无无内容", new OnStatusChildClickListener() {
            @Override
            public void onCustomerChildClick(View view) {

            }

            @Override
            public void onEmptyChildClick(View view) {

            }

            @Override
            public void onErrorChildClick(View view) {

            }
        });
        //显示正在加载中的界面
        showLoadingState();
    }

    private static void onClearAll(View view) {

    }
    private static void onClearOther(View view) {

    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Stores the presenter before calling bindPresenter, so any callback made from bindPresenter
     * already finds this.presenter assigned.
     */
    public void attachPresenter(UserCommentSupportContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * Example: on page 1 with an empty or null list the adapter is cleared and the empty state is
     * posted; on a later page 7 rows are appended and load-more ends, while 10 rows leave it open
     * for another page.
     */
    @Override
    public void updateView() {
        List<GetUserCommentSupportResult> dataList = isComment ? presenter.getCommentData() : presenter.getSupportData();
        //先判断一下这一页下载下来的数据有多少
        int size = dataList == null ? 0 : dataList.size();
        //先判断当前是不是第一页
        if (pageIndex == 1) {
            //如果是第一页，那么刷新数据
            adapter.setNewData(dataList);
            adapter.notifyDataSetChanged();
            // Posting defers the empty state to the list view's message queue, so it runs after
            // the adapter change just made.
            if (size == 0) {
                recyclerView.post(this::showEmpty);//如果空了，显示空布局
            }
        } else {
            //下一页
            //如果数据大于0
            if (size > 0) {
                //则加载数据到List中去并刷新View
                adapter.addData(dataList);
            }
            //如果有下一页，让他显示“正在加载” ，如果没有下一页则显示“没有了” (正常来说小于最大值，就应该是没有数据了)。
            if (size < 10) {
                //隐藏掉加载更多
                adapter.loadMoreEnd(false);
            } else {
                //显示加载更多
                adapter.loadMoreComplete();
            }
        }
    }

    private void showEmpty() {
        showEmptyState();
    }

    /**
     * Result 1 marks the comment list and 2 the likes list, letting the caller tell which screen
     * closed.
     */
    @Override
    public void onBackPressed() {
        setResult(isComment ? 1 : 2);
        finish();
    }

    @Override
    public View getStatueLayout(int customerLayoutId) {
        return null;
    }

    public static final String commentTag = "UserCommentActivity";
    public static final String supportTag = "UserSupportActivity";
}
