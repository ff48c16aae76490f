/*
 * Plays one video and lists its comments below it. initData checks the routed videoItem. It then
 * either starts playback at once from that list item (videoId below 1) or leaves playback to
 * updateView, which uses the loaded details (videoId above 0). It also creates the presenter. The
 * shared PlayerController singleton owns playback: this activity attaches its container, swaps the
 * gesture receiver on orientation changes, and pauses and resumes playback with its lifecycle.
 * Comments load page by page through the presenter, which calls back into updateCommentAdapter;
 * collecting, sharing, liking and posting comments also go through the presenter.
 */
package cmj.app_news.ui.news;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.cover.GestureCoverReceiver;
import cmj.app_news.adapter.CommentAdapter;
import cmj.app_news.impl.AnalyticsTracker;
import cmj.app_news.play.PlayerController;
import cmj.app_news.play.PlayerFactory;
import cmj.app_news.play.PlayerLifecycleHelper;
import cmj.app_news.ui.news.presenter.VideoDetailsPresenter;
import cmj.app_news.ui.news.contract.VideoDetailsContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetVideoDetailsResult;
import cmj.baselibrary.data.result.GetVideoListResult;
import cmj.baselibrary.data.result.VideoBean;
import cmj.baselibrary.dialog.GoldDialog;
import cmj.baselibrary.dialog.ShareDialogFragment;
import cmj.baselibrary.dialog.WriteCommentDialog;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.ShareHelper;
import app.baselibrary.util.TimeUtils;
import cmj.baselibrary.weight.animation.ItemAnimation;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

@RouteNode(path = "/videodetails")
public class VideoDetailsActivity extends BaseActivity implements VideoDetailsContract.View,
        OnPlayerEventListener, OnReceiverEventListener {
    private FrameLayout mVideoContainer;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private AppCompatImageButton mShareBtn;
    private AppCompatCheckBox mCollectBtn;
    /**
     * Parsed from the "data" JSON extra; initData finishes the activity if it, or its news id, is
     * null.
     */
    @Autowired
    GetVideoListResult videoItem;
    /**
     * Read from the "videoid" extra, and 0 when absent. It picks where playback starts: below 1 in
     * initData, above 0 in updateView.
     */
    @Autowired
    int videoId;
    private VideoDetailsContract.Presenter presenter;
    private CommentAdapter mCommentAdapter;
    private WriteCommentDialog mCommentDialog;
    private FrameLayout mCommentsViewLayout;
    private TextView mCommentsLayout;
    private TextView mCommentsNum;
    private TextView mTitle;
    private TextView mContent;
    private TextView mTimeTV;
    private GoldDialog mRewardDialog;
    private ShareDialogFragment mShareDialog;
    private View mCommentNewsTip;
    private ReceiverGroup mPlayerReceiverGroup;
    private PlayerLifecycleHelper playerLifecycle;
    /**
     * Updated on each configuration change, and read by onReceiverEvent to choose which
     * orientation to request.
     */
    private boolean mIsLandscape;
    /**
     * 1-based page of the last comment request. A refresh resets it to 1, load-more increments it,
     * and updateCommentAdapter uses it to decide between replacing and appending.
     */
    private int mCommentPage = 1;
    /**
     * Copied from videoItem in initData, and used for the comment list link, the share callback
     * and new comments.
     */
    private String mNewsId;

    @Override
    public void setPresenter(VideoDetailsContract.Presenter presenter) {
        attachPresenter((VideoDetailsContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (videoItem == null || videoItem.getNewsid() == null) {
            finish();
            return;
        }
        mNewsId = videoItem.getNewsid();
        // onStart, onStop and onBackPressed all use this helper.
        playerLifecycle = new PlayerLifecycleHelper(this);
        // Example: opened without a "videoid" extra, videoId is 0, so the list item's URL plays at
        // once; with videoid 5, playback waits until updateView has the details.
        if (videoId < 1) {
            playVideo(videoItem.getThumbnail(), videoItem.getTitle(), videoItem.getVideourl());
        }
        // The presenter is not stored here; the presenter field is set only when setPresenter is
        // called, which also binds it.
        new VideoDetailsPresenter(this, videoItem.getVideoid(), videoItem.getNewsid());
    }

    private void playVideo(String imgurl, String title,String url) {
        VideoBean videoBean = new VideoBean();

        videoBean.setCover(imgurl);
        // An empty display name, so the data source title is blank.
        videoBean.setDisplayName("");
        videoBean.setPath(url);
        // The listener is registered on every call; onDestroy removes it.
        PlayerController.getInstance().addOnReceiverEventListener((OnReceiverEventListener) this);
        // A new gesture receiver group replaces whatever group the controller held before.
        mPlayerReceiverGroup = PlayerFactory.getInstance().createGestureGroup(this);
        mPlayerReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        PlayerController.getInstance().setReceiverGroup(mPlayerReceiverGroup);
        DataSource dataSource = new DataSource(videoBean.getPath());
        dataSource.setTitle(videoBean.getDisplayName());

        // Keep the running playback when the same source is already playing.
        boolean isDiffDataSource = false;
        DataSource currentDataSource = PlayerController.getInstance().getDataSource();
        if (currentDataSource != null) {
            // The sources count as different only when one is already current and its path
            // differs; with none current, this stays false.
            isDiffDataSource = !currentDataSource.getData().equals(dataSource.getData());
        }
        boolean assignDataSource = PlayerController.getInstance().isInPlaybackState();
        DataSource assignDataSource2 = null;
        // Case trace: the same URL already playing gives in-playback true and different false, so
        // null is passed and the container is attached without restarting. With nothing playing,
        // or a different URL, the new source is handed over.
        if (!assignDataSource || isDiffDataSource) {
            assignDataSource2 = dataSource;
        }
        // The group always gets the new source, even when playback keeps the old one.
        mPlayerReceiverGroup.getGroupValue().putObject("data_source", dataSource);
        PlayerController.getInstance().attachContainer(mVideoContainer, assignDataSource2);

    }


    @Override
    public int getLayoutId() {
        // Window features must be requested before the content view is set, so this relies on
        // getLayoutId being read before that happens.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.news_activity_video_details;
    }

    @Override
    public void initView() {
        // Keeps the screen on and hides the status bar while this screen shows.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mVideoContainer = findViewById(R.id.layoutContainer);
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCommentAdapter = new CommentAdapter();
        mRecyclerView.setAdapter(mCommentAdapter);
        mCommentAdapter.openLoadAnimation(new ItemAnimation());
        // The header holds the title, explain text, time and newest-comments tip, so data
        // positions in the adapter are offset by the header count.
        mCommentAdapter.addHeaderView(createCommentHeader());


        mCommentAdapter.setOnLoadMoreListener(this::loadNextCommentPage, mRecyclerView);
        mCommentAdapter.setOnItemChildClickListener(this::onSupportClick);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A refresh always restarts from page 1, and updateCommentAdapter then replaces
                // the list.
                mCommentPage = 1;
                presenter.requestCommentData(mCommentPage);
            }

            @Override
            public void onRefreshComplete(boolean isRefresh) {

            }
        });
        mCollectBtn = findViewById(R.id.mCollectBtn);
        mShareBtn = findViewById(R.id.mShareBtn);
        mCommentsViewLayout = findViewById(R.id.mCommentsViewLayout);

        mCommentsNum = findViewById(R.id.mCommentsNum);
        mCommentsViewLayout.setOnClickListener(this::openCommentList);
        findViewById(R.id.mCommentsBtn).setOnClickListener(this::triggerCommentsClick);
        mCollectBtn.setOnClickListener(this::onCollectClick);
        mShareBtn.setOnClickListener(this::onShareClick);
        mCommentsLayout = findViewById(R.id.mCommentsLayout);
        mCommentsLayout.setOnClickListener(this::onCommentLayoutClick);

    }

    private void loadNextCommentPage() {
        mCommentPage++;
        presenter.requestCommentData(mCommentPage);
    }

    private void onSupportClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.mSupportNum && !mCommentAdapter.getItem(position).isSupport()) {
            presenter.addCommentSupport(new ReqComment(mCommentAdapter.getItem(position).getCommentid(), BaseApplication.getInstance().getUserId()));
            // Local state changes right away, before the request's result arrives: the comment is
            // marked liked and its count rises by one, for example from 12 to 13.
            mCommentAdapter.getItem(position).setSupport(true);
            mCommentAdapter.getItem(position).setSupport(mCommentAdapter.getItem(position).getSupport() + 1);
            // Adapter positions include the header view, so the data position is shifted by the
            // header count.
            mCommentAdapter.notifyItemChanged(position + mCommentAdapter.getHeaderLayoutCount());

        } else {
            showToastTips("您已经点过赞了", true);
        }
    }

    private void openCommentList(View view) {
        // Opens the comment list through the router, with the news id as a query parameter.
        UIRouter.getInstance().openUri(this, "jzrb://news/commentlist?newsid=" + mNewsId, null);
    }

    private void triggerCommentsClick(View view) {
        // Reuses mCommentsViewLayout's click handler, so both controls open the comment list.
        mCommentsViewLayout.performClick();

    }

    private void onCollectClick(View view) {
        // A collect request is sent only when the login check passes.
        if (LoginUtil.checkLogin(this)) {
            presenter.requestCollect();
        }
    }

    private void onShareClick(View view) {
        GetVideoDetailsResult videoDetails = presenter.getVideoDetails();
        // Sharing needs loaded details; without them, a failure tip shows instead.
        if (videoDetails == null) {
            showToastTips("分享失败", false);
            return;
        }
        // The dialog is created once, from the details read at the first successful click, and
        // then reused; its share callback carries the news id.
        if (mShareDialog == null) {
            mShareDialog = ShareDialogFragment.newInstance(new ShareData(videoDetails.getTitle(), videoDetails.getExplain(),
                    videoDetails.getThumbnail(), videoDetails.getShareurl()));
            mShareDialog.setShareCallback(ShareHelper.ShareCallback.NEWS, mNewsId);

        }
        mShareDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void onCommentLayoutClick(View view) {
        showWriteCommentDialog();
    }

    private View createCommentHeader() {

        View headerView = LayoutInflater.from(this).inflate(R.layout.news_video_details_header, mRecyclerView, false);
        mTitle = headerView.findViewById(R.id.mTitle);
        mContent = headerView.findViewById(R.id.mContent);
        mTimeTV = headerView.findViewById(R.id.mTimeTV);
        mCommentNewsTip = headerView.findViewById(R.id.mCommentNewsTip);
        return headerView;
    }


    @Override
    public void onResume() {


        super.onResume();
        // Playback resumes only if the flag saved in onPause says it was playing, so a video the
        // user paused stays paused.
        if (BaseApplication.getInstance().isVideoPlaying()) {
            PlayerController.getInstance().resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the helper created in initData; onStop stops it.
        playerLifecycle.startListening();
    }

    @Override
    public void onPause() {

        super.onPause();
        // The playing state is read before pausing, because pausing would make isPlaying return
        // false.
        BaseApplication.getInstance().setVideoPlaying(PlayerController.getInstance().isPlaying());
        PlayerController.getInstance().pause();
    }

    @Override
    protected void onStop() {

        super.onStop();
        playerLifecycle.stopListening();
    }

    private void disableGestureControl() {
        // In portrait, the gesture receiver is removed and the top controller is turned off.
        mPlayerReceiverGroup.removeReceiver("gesture_cover");
        mPlayerReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);

        // A null source re-attaches the container while keeping the current playback.
        PlayerController.getInstance().attachContainer(mVideoContainer, null);
    }

    private void enableGestureControl() {
        // In landscape, a fresh gesture receiver is added under the same key that portrait
        // removes.
        mPlayerReceiverGroup.addReceiver("gesture_cover", new GestureCoverReceiver(this));
        mPlayerReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);

        PlayerController.getInstance().attachContainer(mVideoContainer, null);
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
        // Matches the registration made in playVideo.
        PlayerController.getInstance().removeOnReceiverEventListener((OnReceiverEventListener) this);

    }

    @Override
    public void onPlayerEvent(int i, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -104:
                // Requests the opposite orientation: portrait (1) when currently landscape,
                // landscape (0) otherwise.
                setRequestedOrientation(mIsLandscape ? 1 : 0);
                return;
            case -100:
                // This event is handled like the back button, which in landscape toggles the
                // orientation instead of leaving.
                onBackPressed();
                return;
            default:
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        this.mIsLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Before playVideo has run there is no receiver group, so only the landscape flag is kept.
        if (mPlayerReceiverGroup == null) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enableGestureControl();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            disableGestureControl();
        }

        // Receivers in the group read this flag from the shared group values.
        mPlayerReceiverGroup.getGroupValue().putBoolean("isLandscape", mIsLandscape);

    }

    @Override
    public void onBackPressed() {
        // In landscape, back first returns to portrait; only a back press in portrait leaves the
        // screen.
        if (!playerLifecycle.isPortrait()) {
            playerLifecycle.toggleOrientation();
            return;
        }
        super.onBackPressed();

    }


    @Override
    public void updateView() {
        GetVideoDetailsResult videoDetail = presenter.getVideoDetails();

        if (videoDetail != null) {
            // The second of the two playback entry points, paired with the videoId < 1 check in
            // initData.
            if (videoId > 0) {
                playVideo(videoDetail.getThumbnail(),videoDetail.getTitle(),videoDetail.getVideourl());
            }
            mContent.setText(videoDetail.getExplain());
            mTitle.setText(videoDetail.getTitle());
            mCommentsNum.setText(String.valueOf(videoDetail.getCommentnum()));
            mTimeTV.setText(TimeUtils.formatTime(videoDetail.getCreatetime(), "yyyy年MM月dd日 HH:mm"));
            AnalyticsTracker.trackPage("视频",videoDetail.getTitle());
        }
    }

    @Override
    public void updateCommentAdapter() {
        List<GetCommentListResult> commentList = presenter.getCommentList();
        // Ends the load-more spinner before deciding whether more data remains.
        mCommentAdapter.loadMoreComplete();
        if (commentList != null && commentList.size() > 0) {
            // Page 1 replaces the data, shows the newest-comments tip and ends the
            // pull-to-refresh; later pages append.
            if (mCommentPage == 1) {
                mCommentNewsTip.setVisibility(View.VISIBLE);
                mCommentAdapter.setNewData(commentList);
                mCommentAdapter.disableLoadMoreIfNotFullPage();
                mRefreshLayout.refreshComplete();
            } else {
                mCommentAdapter.addData(commentList);
            }
            // A page with fewer than 10 items is taken as the last one: for example, page 3
            // returning 7 items appends them and stops further loading.
            if (commentList.size() < 10) {
                mCommentAdapter.loadMoreEnd();
            }
        } else {
            // An empty or null result ends the refresh and stops load-more.
            mRefreshLayout.refreshComplete();
            mCommentAdapter.loadMoreEnd();
        }

    }

    @Override
    public void addCommentSuccess(String msg) {
        // The write dialog closes on any successful comment.
        if (mCommentDialog != null) {
            mCommentDialog.dismiss();
        }
        // The reward dialog shows only when the message contains a particular word; it is created
        // once, and later calls update its text.
        if (msg != null&&msg.contains("金币")) {
            if (mRewardDialog == null) {
                mRewardDialog = GoldDialog.newInstance(msg);
            } else {
                mRewardDialog.setMessage(msg);
            }
            mRewardDialog.show(getFragmentManager(), getLocalClassName());
        }

    }

    @Override
    public void updateCollect(boolean isCollect) {
        mCollectBtn.setChecked(isCollect);
    }

    public void attachPresenter(VideoDetailsContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();

    }

    private void showWriteCommentDialog() {
        // The dialog and its commit listener are created once and then reused.
        if (mCommentDialog == null) {
            mCommentDialog = new WriteCommentDialog();
            mCommentDialog.setOnCommitListener(this::submitComment);
        }
        mCommentDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void submitComment(EditText editText) {
        // Checks run in order: empty text, then fewer than 5 characters (3 characters, for
        // example, gets a prompt), then login. Only after all three pass is a request built.
        if (editText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        }
        if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }
        if (LoginUtil.checkLogin(this)) {
            ReqAddComment addComment = new ReqAddComment();
            addComment.userid = BaseApplication.getInstance().getUserId();
            addComment.newsid = mNewsId;
            addComment.comment = editText.getText().toString();
            presenter.addComment(addComment);
        }
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

}
