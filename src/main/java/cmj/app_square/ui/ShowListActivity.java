/*
 * Shows a paged feed of user posts beneath a grid of at most four topics, and sends taps on them
 * to detail, topic, image-viewer, like, delete and report flows. The presenter loads data and
 * calls back updateShowList or updateTopicView, which read the lists back from it. The field
 * pageIndex is shared state: pull-to-refresh resets it to 1 and load-more raises it, and
 * updateShowList checks it to decide between replacing and appending rows. Every refresh and click
 * path calls the presenter, so setPresenter must have run before any of them.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.R;
import cmj.app_square.adapter.ShowAdapter;
import cmj.app_square.adapter.ShowTopicGridAdapter;
import cmj.app_square.contract.ShowListContract;
import cmj.app_square.presenter.ShowListPresenter;
import cmj.app_square.util.ShowImgUtil;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.IntentKeys;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.dialog.CommentDialogFragment;
import cmj.baselibrary.dialog.ReportDialog;
import app.baselibrary.util.ActivityUtils;
import app.baselibrary.util.LoginUtil;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Registered with the component router under the /showlist path.
 */
@RouteNode(path = "/showlist", desc = "我秀列表")
public class ShowListActivity extends BaseActivity implements ShowListContract.View {

    private TopHeadView topHead;
    private ImageView topicMoreButton;
    private RecyclerView showRecyclerView;
    private RefreshLayout refreshLayout;

    private RecyclerView hotRecyclerView;
    private ShowTopicGridAdapter topicAdapter;

    private ShowAdapter showAdapter;
    private ShowListContract.Presenter presenter;

    private CommentDialogFragment moreDialog;
    private ReportDialog reportDialog;

    /**
     * One-based number of the last feed page requested; 1 means the next delivered page replaces
     * the list, higher values mean it is appended.
     */
    private int pageIndex = 1;

    @Override
    public void setPresenter(ShowListContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_show_list;
    }

    @Override
    public void initView() {
        topHead = findViewById(R.id.mTopHeadView);
        topicMoreButton = findViewById(R.id.mShowTopicMore);
        refreshLayout = findViewById(R.id.mRefreshLayout);

        hotRecyclerView = findViewById(R.id.mHotRecyclerView);
        // Four columns match the four-topic cap applied in updateTopicView, so the hot topics fill
        // one row.
        hotRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        showRecyclerView = findViewById(R.id.mRecyclerView);
        showRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        topHead.setTopShareListener(this::openAddShow);
        topicMoreButton.setOnClickListener(ShowListActivity::openTopicSelect);
    }

    private void openAddShow(View view) {
        UIRouter.getInstance().openUri(this, "jzrb://square/showadd", null);
    }

    /**
     * Static, so it serves as a method reference without the instance; it opens the full topic
     * list with the select flag set to false.
     */
    private static void openTopicSelect(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ShowTopicListActivity.SELECT_EXTRA, false);
        ActivityUtils.startActivity(bundle, ShowTopicListActivity.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        topicAdapter = new ShowTopicGridAdapter();
        topicAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        topicAdapter.bindToRecyclerView(hotRecyclerView);
        topicAdapter.setOnItemClickListener(ShowListActivity::openTopicDetail);

        // The adapter starts empty; rows arrive only through updateShowList.
        showAdapter = new ShowAdapter(null);
        showAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The spacer from createSpacerView becomes the first row, above every post.
        showAdapter.addHeaderView(createSpacerView());
        showAdapter.bindToRecyclerView(showRecyclerView);
        showAdapter.setOnItemClickListener(this::openShowDetail);
        showAdapter.setOnItemChildClickListener(this::onShowItemClick);
        // Reaching the list end calls loadNextPage, which requests the following page.
        showAdapter.setOnLoadMoreListener(this::loadNextPage, showRecyclerView);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // The reset must come before bindPresenter so the page it delivers replaces the
                // list instead of being appended.
                pageIndex = 1;
                presenter.bindPresenter();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });

        // The new presenter is not kept here; the presenter field is filled only when setPresenter
        // is called.
        new ShowListPresenter(this);
    }

    /**
     * Storing the presenter also starts the first load, since bindPresenter runs straight away.
     */
    public void attachPresenter(ShowListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateShowList() {
        // Treated as the latest page alone: it becomes the whole list on page 1 and is appended
        // after the existing rows on later pages.
        List<GetShowListResult> data = presenter.getShowListData();
        int length = 0;
        if (data != null) {
            length = data.size();
        }

        // Page 1 comes from the first load or a refresh, so it replaces the rows and stops the
        // refresh spinner.
        if (pageIndex == 1) {
            showAdapter.setNewData(data);
            refreshLayout.finishRefresh();
        } else {
            if (length > 0) {
                showAdapter.addData(data);
            }
            // Called even when the page is empty, so the load-more footer leaves its loading
            // state.
            showAdapter.loadMoreComplete();
        }

        // Fewer than a full page means there is nothing more to load
        if (length < 10) {
            // For example, a page of 7 items, or a null list counted as 0, ends paging.
            showAdapter.loadMoreEnd(false);
        }
    }

    @Override
    public void updateTopicView() {
        List<GetShowTopicListResult> data = presenter.getTopicList();
        // The grid shows at most four topics
        if (data != null && data.size() > 4) {
            // Trims the presenter's own list in place, from the end: with 6 topics it removes
            // index 5, then index 4, leaving the first 4.
            int length = data.size();
            while (length > 4) {
                data.remove(length - 1);
                length--;
            }
        }
        topicAdapter.setNewData(data);
    }

    private static void openTopicDetail(BaseQuickAdapter adapter, View view, int position) {

        // Passed as a Serializable under "keydata", the same key ShowTopicListActivity uses for
        // topics.
        GetShowTopicListResult topic = (GetShowTopicListResult) adapter.getItem(position);

        Bundle bundle = new Bundle();
        bundle.putSerializable("keydata", topic);
        ActivityUtils.startActivity(bundle, TopicDetailsActivity.class);
    }

    private void openShowDetail(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The post travels to the detail screen as a JSON string, not as a Serializable.
        bundle.putString(IntentKeys.DATA_JSON, JSON.toJSONString(adapter.getItem(position)));
        UIRouter.getInstance().openUri(this, "jzrb://square/showdetail", bundle);
    }

    private void onShowItemClick(BaseQuickAdapter adapter, View view, int position) {

        GetShowListResult showItem;
        // A null item, such as a position with no data, ignores the click.
        if ((showItem = (GetShowListResult) adapter.getItem(position)) == null) {
            return;
        }

        if (view.getId() == R.id.one_xiala) {
            if (moreDialog == null) {
                moreDialog = new CommentDialogFragment();
            }
            // Listeners are set again each time the reused dialog opens, so its buttons act on
            // this item and position; the report button leads to confirmDelete.
            moreDialog.setReportClickListener(v -> this.confirmDelete(showItem, v));
            moreDialog.setDeleteClickListener(v -> this.deleteShow(position, v));

            moreDialog.setShowReply(false);
            // A logged-in user sees delete on their own posts and report on all others; a
            // logged-out user sees only report, so exactly one of the two is shown.
            moreDialog.setShowDelete(BaseApplication.getInstance().isLogin() && showItem.getUserid().equals(BaseApplication.getInstance().getUserId()));
            moreDialog.setShowReport(!BaseApplication.getInstance().isLogin() || !showItem.getUserid().equals(BaseApplication.getInstance().getUserId()));
            moreDialog.show(getFragmentManager(), getLocalClassName());

        } else if (view.getId() == R.id.one_zan) {
            // A post can be liked once; the row is marked liked and its count raised right after
            // the request goes to the presenter.
            if (showItem.getIsparised() != 1) {
                presenter.addSupport(new ReqShowDel(showItem.getShowid(), BaseApplication.getInstance().getUserId()));
                ((GetShowListResult) showAdapter.getItem(position)).setIsparised(1);
                ((GetShowListResult) showAdapter.getItem(position)).setPraisenum(((GetShowListResult) showAdapter.getItem(position)).getPraisenum() + 1);
                showAdapter.updateLikeCount((GetShowListResult) showAdapter.getData().get(position), position);
            } else {
                showToastTips("您已点赞~");
            }
        } else {

            // Any other child view is taken as an image tap; openImageViewer picks the start index
            // from its id.
            this.openImageViewer(view, ShowImgUtil.getOriginalImages(showItem.getImgs()));
        }
    }


    /**
     * Runs from the report button: it needs a login, closes the action dialog, then opens the
     * report dialog for this show.
     */
    private void confirmDelete(GetShowListResult showItem, View view) {
        if (LoginUtil.checkLogin(this)) {
            moreDialog.dismiss();
            showReportDialog(showItem.getShowid());
        }
    }

    /**
     * The position saved when the dialog opened goes to the presenter, which hands it back through
     * removeShowItem.
     */
    private void deleteShow(int position, View view) {
        if (LoginUtil.checkLogin(this)) {
            presenter.delShow(new ReqShowDel(((GetShowListResult) showAdapter.getItem(position)).getShowid(),
                    BaseApplication.getInstance().getUserId()), position);
        }
    }

    @Override
    public void removeShowItem(int position) {
        showAdapter.remove(position);
        // Relies on moreDialog, which onShowItemClick creates before any delete can be requested.
        moreDialog.dismiss();
    }

    private void loadNextPage() {
        // The increment comes before the request so updateShowList sees a page above 1 and
        // appends.
        pageIndex += 1;
        presenter.getShowListDataFromNet(pageIndex);
    }

    private void openImageViewer(View v, List<String> data) {
        if (data == null) {
            return;
        }

        // Copied into an array so the JSON sent to the viewer is a plain array of image paths.
        String[] mPaths = new String[data.size()];
        for (int i = 0; i < data.size(); ++i) {
            mPaths[i] = data.get(i);
        }

        Bundle bundle = new Bundle();
        bundle.putString("mPaths", JSON.toJSONString(mPaths));

        // Image views show_img_0 to show_img_8 map to start indexes 0 to 8; any other id opens
        // nothing.
        if (v.getId() == R.id.show_img_0) {
            UIRouter.getInstance().openUri(this, "jzrb://news/scanimage?mPositon=0", bundle);
        } else if (v.getId() == R.id.show_img_1) {
            UIRouter.getInstance().openUri(this, "jzrb://news/scanimage?mPositon=1", bundle);
        } else if (v.getId() == R.id.show_img_2) {
            UIRouter.getInstance().openUri(this, "jzrb://news/scanimage?mPositon=2", bundle);
        } else if (v.getId() == R.id.show_img_3) {
            UIRouter.getInstance().openUri(this, "jzrb://news/scanimage?mPositon=3", bundle);
        } else if (v.getId() == R.id.show_img_4) {
            UIRouter.getInstance().openUri(this, "jzrb://news/scanimage?mPositon=4", bundle);
        } else if (v.getId() == R.id.show_img_5) {
            UIRouter.getInstance().openUri(this, "jzrb://news/scanimage?mPositon=5", bundle);
        } else if (v.getId() == R.id.show_img_6) {
            UIRouter.getInstance().openUri(this, "jzrb://news/scanimage?mPositon=6", bundle);
        } else if (v.getId() == R.id.show_img_7) {
            UIRouter.getInstance().openUri(this, "jzrb://news/scanimage?mPositon=7", bundle);
        } else if (v.getId() == R.id.show_img_8) {
            UIRouter.getInstance().openUri(this, "jzrb://news/scanimage?mPositon=8", bundle);
        }

    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    public View createSpacerView() {
        View convertView = new View(this);
        // Width -1 is MATCH_PARENT; the height comes from the base_dp_7 dimension.
        convertView.setLayoutParams(new RecyclerView.LayoutParams(-1,
                (int) this.getResources().getDimension(R.dimen.base_dp_7)));
        convertView.setBackgroundResource(R.color.base_status_layout_background_color);
        return convertView;
    }

    private void showReportDialog(final String showId) {
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
        }
        // The commit listener is rebound to the current show id because the dialog instance is
        // reused.
        reportDialog.setOnClickCommit((type, reason) -> this.submitReport(showId, type, reason));
        reportDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void submitReport(String showId, int type, String reason) {
        ReqShowReport reportRequest = new ReqShowReport();
        reportRequest.setShowid(showId);
        reportRequest.setReason(reason);
        // The report names the current user as reporter, next to the show id and reason.
        reportRequest.setUserid(BaseApplication.getInstance().getUserId());
        presenter.reportShow(reportRequest);
    }
}
