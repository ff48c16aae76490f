/*
 * Shows one topic's header (title, lead text, images, discussion count, creator and date) above a
 * paged list of posts, and handles taps on those posts. initView binds the views and the app-bar
 * tint listener. initData restores the topic and its id from the bundle, sets up the adapter with
 * its header, then creates a TopicDetailPresenter for this view. The presenter reports back
 * through updateShowList, updateTopicView and removeShowItem. The page counter is shared by
 * loadNextPage and updateShowList and decides whether results replace the list or are appended to
 * it.
 */
package cmj.app_square.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.R;
import cmj.app_square.adapter.ShowAdapter;
import cmj.app_square.contract.TopicDetailContract;
import cmj.app_square.presenter.TopicDetailPresenter;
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
import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.TimeUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

public class TopicDetailsActivity extends BaseActivity implements TopicDetailContract.View {

    /**
     * Bundle keys that initData reads for the topic id (an int) and the serialized topic object.
     */
    public static final String idKey = "keyid";
    public static final String dataKey = "keydata";
    private AppCompatImageButton backButton, writeButton;
    private TextView headerText, timeText, discussText, createText;
    private ImageView topicImage, bgImage;
    private AppBarLayout appBar;
    private CollapsingToolbarLayout collapsingToolbar;
    private RecyclerView recyclerView;
    private ShowAdapter adapter;
    private TopicDetailContract.Presenter presenter;
    /**
     * Starts at 1; loadNextPage raises it before each request, and updateShowList reads it to
     * choose between replacing and appending.
     */
    private int topicId, page = 1;
    /**
     * Topic shown in the header; it comes from the restored bundle or, failing that, from
     * presenter.getTopicDetail().
     */
    private GetShowTopicListResult topicDetail;
    private CommentDialogFragment optionsDialog;
    private ReportDialog reportDialog;
    /**
     * Remembers the collapsed state so the collapsed tint is applied once per collapse, not on
     * every offset event.
     */
    private boolean appBarCollapsed;

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_topic_details;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initView() {
        collapsingToolbar = findViewById(R.id.mCollapsingToolbarLayout);
        backButton = findViewById(R.id.mBackIB);
        writeButton = findViewById(R.id.mWriteIB);
        bgImage = findViewById(R.id.mImageViewBg);
        topicImage = findViewById(R.id.mImageView);
        discussText = findViewById(R.id.mDiscussTV);
        createText = findViewById(R.id.mCreateTV);
        timeText = findViewById(R.id.mTimeTV);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        // The offset is 0 when fully expanded and falls to minus the total scroll range when
        // collapsed; with a range of 300, an offset of -300 counts as collapsed, while offsets in
        // between leave the icons with their last tint.
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {// 完全展开时
                appBarCollapsed = false;
                backButton.setColorFilter(getResources().getColor(android.R.color.white));
                writeButton.setColorFilter(getResources().getColor(android.R.color.white));
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() && !appBarCollapsed) {
                appBarCollapsed = true;
                backButton.setColorFilter(getResources().getColor(R.color.base_tint_select_color));
                writeButton.setColorFilter(getResources().getColor(R.color.base_tint_select_color));
            }
        });
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        backButton.setOnClickListener(this::onBackClick);
        writeButton.setOnClickListener(this::onWriteClick);
    }

    private void onBackClick(View view) {
        this.finish();
    }

    private void onWriteClick(View view) {
        Bundle bundle = new Bundle();
        // Uses the presenter's topic when none is cached yet, and passes it as a JSON string under
        // "topicData" to the add-post screen.
        bundle.putString("topicData", JSON.toJSONString(topicDetail == null ? presenter.getTopicDetail() : topicDetail));
        UIRouter.getInstance().openUri(this, "jzrb://square/showadd", bundle);
    }

    private View createHeaderView() {
        // The recycler view is given only for layout params and the view is not attached; the
        // adapter adds it as its header.
        View header = getLayoutInflater().inflate(R.layout.square_layout_topic_details_header, recyclerView, false);
        headerText = header.findViewById(R.id.mTextView);
        return header;
    }

    @Override
    public View getStatueLayout(int layout) {
        return null;
    }

    @Override
    public void setPresenter(TopicDetailContract.Presenter presenter) {
        attachPresenter((TopicDetailContract.Presenter) presenter);
    }

    public void attachPresenter(TopicDetailContract.Presenter presenter) {
        this.presenter = presenter;
        // bindPresenter runs as soon as the presenter is attached, and later calls such as
        // loadNextPage or the click handlers rely on this field being set.
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            topicDetail = (GetShowTopicListResult) savedInstanceState.getSerializable(dataKey);
            topicId = savedInstanceState.getInt(idKey, 0);
        }
        adapter = new ShowAdapter(null);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Binding comes before adding the header and the load-more listener, because both work on
        // the bound recycler view.
        adapter.bindToRecyclerView(recyclerView);
        adapter.addHeaderView(createHeaderView());
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemChildClickListener(this::onChildClick);
        adapter.setOnItemClickListener(this::onItemClick);

        // When the bundle carried the topic, the header is filled at once without waiting for the
        // presenter.
        if (topicDetail != null) {
            updateTopicView();
        }

        // A nonzero restored id wins; otherwise the id comes from the restored topic. The last
        // argument is true exactly when no topic object was restored.
        new TopicDetailPresenter(this, topicId == 0 ? topicDetail.getTopicid() : topicId, topicDetail == null);
    }

    private void loadNextPage() {
        // The page advances before the request, so the first load-more asks for page 2.
        page++;
        presenter.getShowListDataFromNet(page);
    }

    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The callback position counts data items only, without the header.
        GetShowListResult data = (GetShowListResult) adapter.getItem(position);
        if (data == null) return;
        if (view.getId() == R.id.one_xiala) {
            // A single dialog is reused, and its listeners are rebound on each open so they
            // capture the current item and position.
            if (null == optionsDialog) {
                optionsDialog = new CommentDialogFragment();
            }
            optionsDialog.setReportClickListener((v) -> onReportClick(data, v));
            optionsDialog.setDeleteClickListener((v) -> onDeleteClick(position, v));
            optionsDialog.setShowReply(false);
            // Delete shows only for a logged-in user who owns the post, and report shows in every
            // other case, so exactly one of the two is visible.
            optionsDialog.setShowDelete(BaseApplication.getInstance().isLogin() && data.getUserid().equals(BaseApplication.getInstance().getUserId()));
            optionsDialog.setShowReport(!BaseApplication.getInstance().isLogin() || !data.getUserid().equals(BaseApplication.getInstance().getUserId()));
            optionsDialog.show(getFragmentManager(), this.getLocalClassName());
        } else if (view.getId() == R.id.one_zan) {
            // A value of 1 marks the post as praised. The count and flag change locally as soon as
            // the request is sent, without waiting for its result.
            if (data.getIsparised() != 1) {
                presenter.addSupport(new ReqShowDel(data.getShowid(), BaseApplication.getInstance().getUserId()));
                this.adapter.getItem(position).setIsparised(1);
                this.adapter.getItem(position).setPraisenum(this.adapter.getItem(position).getPraisenum() + 1);
                // Converts the data position to an adapter row; with one header, data item 2 is
                // row 3.
                this.adapter.notifyItemChanged(position + this.adapter.getHeaderLayoutCount());
            } else {
                showToastTips("您已点赞~");
            }
        } else {
            // Any other child click counts as an image tap, and openImageViewer works out which
            // image from the view id.
            openImageViewer(view, ShowImgUtil.getOriginalImages(data.getImgs()));
        }
    }

    private void onReportClick(GetShowListResult data, View v) {
        // If the login check fails, the options dialog stays open and no report dialog appears.
        if (LoginUtil.checkLogin(this)) {
            optionsDialog.dismiss();
            showReportDialog(data.getShowid());
        }
    }

    private void onDeleteClick(int position, View v) {
        if (LoginUtil.checkLogin(this)) {
            // The position was captured when the dialog opened, and it is handed back to
            // removeShowItem once the delete completes.
            presenter.delShow(new ReqShowDel(adapter.getItem(position).getShowid(), BaseApplication.getInstance().getUserId()), position);
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The whole post is serialized to JSON under the SHOW_DETAIL key for the detail screen.
        bundle.putString(IntentKeys.SHOW_DETAIL, JSON.toJSONString(adapter.getItem(position)));
        UIRouter.getInstance().openUri(this, "jzrb://square/showdetail", bundle);
    }

    @Override
    public void updateShowList() {
        List<GetShowListResult> mData = presenter.getShowListData();
        int size = mData != null ? mData.size() : 0;
        // Page 1 replaces the adapter content, while later pages append and stop the load-more
        // spinner.
        if (page == 1) {
            adapter.setNewData(mData);
        } else {
            if (size > 0) adapter.addData(mData);
            adapter.loadMoreComplete();
        }
        // Fewer than 10 results means the last page; if page 3 returns 4 items, load-more stops.
        // Passing false keeps the end-of-list footer visible.
        if (size < 10) adapter.loadMoreEnd(false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateTopicView() {
        // Caches the presenter's topic the first time, so onWriteClick can use it afterwards.
        if (topicDetail == null) topicDetail = presenter.getTopicDetail();
        collapsingToolbar.setTitle(topicDetail.getTitle());
        // Prefixes a bold label to the lead text, and the details are parsed as HTML.
        headerText.setText(Html.fromHtml("<b><tt>导语: </tt></b>" + topicDetail.getDetails()));
        // The same image source is loaded twice: plainly into the topic image, and rounded into
        // the background view.
        ImageUtils.loadImage(this, topicDetail.getImages(), topicImage, ImageUtils.ImageType.FUPING);
        ImageUtils.loadRoundedImage(this, topicDetail.getImages(), bgImage);
        discussText.setText("讨论: " + topicDetail.getDiscusscount());
        createText.setText("创建: " + topicDetail.getUsername());
        // Shows the add time as a date only, without the time of day.
        timeText.setText("时间: " + TimeUtils.formatTime(topicDetail.getAddtime(), "yyyy-MM-dd"));
    }

    @Override
    public void removeShowItem(int position) {
        // Takes a data position, as passed to presenter.delShow, and then closes the options
        // dialog that started the delete.
        adapter.remove(position);
        optionsDialog.dismiss();
    }

    /****************
     * 打开图片预览
     **************/
    private void openImageViewer(View view, List<String> images) {
        if (images == null) {
            return;
        }
        // Copies the list into an array so the JSON under "mPaths" is a plain string array.
        String[] pathUrls = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            pathUrls[i] = images.get(i);
        }
        Bundle firstParam = new Bundle();
        firstParam.putString("mPaths", JSON.toJSONString(pathUrls));
        // Each of the nine image slots maps to its index in the mPositon query parameter; any
        // other view id opens nothing.
        if (view.getId() == R.id.show_img_0) {
            UIRouter.getInstance().openUri(this, "jzrb://news/scanimage?mPositon=0", firstParam);
        } else if (view.getId() == R.id.show_img_1) {
            UIRouter.getInstance().openUri(this, "jzrb://news/scanimage?mPositon=1", firstParam);
        } else if (view.getId() == R.id.show_img_2) {
            UIRouter.getInstance().openUri(this, "jzrb://news/scanimage?mPositon=2", firstParam);
        } else if (view.getId() == R.id.show_img_3) {
            UIRouter.getInstance().openUri(this, "jzrb://news/scanimage?mPositon=3", firstParam);
        } else if (view.getId() == R.id.show_img_4) {
            UIRouter.getInstance().openUri(this, "jzrb://news/scanimage?mPositon=4", firstParam);
        } else if (view.getId() == R.id.show_img_5) {
            UIRouter.getInstance().openUri(this, "jzrb://news/scanimage?mPositon=5", firstParam);
        } else if (view.getId() == R.id.show_img_6) {
            UIRouter.getInstance().openUri(this, "jzrb://news/scanimage?mPositon=6", firstParam);
        } else if (view.getId() == R.id.show_img_7) {
            UIRouter.getInstance().openUri(this, "jzrb://news/scanimage?mPositon=7", firstParam);
        } else if (view.getId() == R.id.show_img_8) {
            UIRouter.getInstance().openUri(this, "jzrb://news/scanimage?mPositon=8", firstParam);
        }
    }

    // 显示举报dialog
    private void showReportDialog(String showId) {
        // The dialog is created once and reused, and its commit callback is rebound each time to
        // the current show id.
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
        }
        reportDialog.setOnClickCommit((which, reportText) -> submitReport(showId, which, reportText));
        reportDialog.show(getFragmentManager(), this.getLocalClassName());
    }

    // 提交举报内容
    private void submitReport(String showId, int which, String reportText) {
        // The request carries the show id, the entered reason text and the current user id.
        ReqShowReport reqShowReport = new ReqShowReport();
        reqShowReport.setShowid(showId);
        reqShowReport.setReason(reportText);
        reqShowReport.setUserid(BaseApplication.getInstance().getUserId());
        presenter.reportShow(reqShowReport);
    }

}
