/*
 * Screen for one live broadcast identified by liveId. Once the presenter has loaded the details,
 * updateView either plays the live stream or replay in the video view or shows the cover images in
 * a banner. It also builds a two-page pager for details and discussion, kept in step with a tab
 * bar. While the broadcast is live, it connects a socket client that feeds both fragments. The
 * presenter drives later changes through updateLiveState, updateTimerView and updateFlowerView.
 * The activity itself handles sharing, comments, sending flowers with a fade-up animation, and
 * switching the video between portrait and full-screen landscape.
 */
package cmj.app_news.ui.live;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import cmj.app_news.R;
import cmj.app_news.adapter.LiveDetailsViewPagerAdapter;
import cmj.app_news.impl.AnalyticsTracker;
import cmj.app_news.play.PlayerFactory;
import cmj.app_news.play.VideoDataProvider;
import cmj.app_news.ui.live.contract.LiveDetailsActivityContract;
import cmj.app_news.ui.live.liveupdate.UpdateLiveDiscuss;
import cmj.app_news.ui.live.liveupdate.UpdateLiveHost;
import cmj.app_news.ui.live.presenter.LiveDetailsActivityPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.request.ReqAddLiveDiscuss;
import cmj.baselibrary.data.result.GetLiveDetailsResult;
import cmj.baselibrary.data.result.VideoBean;
import cmj.baselibrary.dialog.ShareDialogFragment;
import cmj.baselibrary.dialog.WriteCommentDialog;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.ScreenUtils;
import app.baselibrary.util.ShareHelper;
import app.baselibrary.util.TimeUtils;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerImageLoader;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.Arrays;

@RouteNode(path = "/LiveDetailsVC", desc = "直播详情页")
public class LiveDetailsActivity extends BaseActivity implements LiveDetailsActivityContract.View {

    private Banner banner;
    private BaseVideoView videoView;
    private View bottomLayout;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private AppCompatImageButton flowerButton;
    private TextView flowersNumView;
    private TextView flowerTimeView;
    private TextView stateView;
    private ImageView flowerIcon;

    private ShareDialogFragment shareDialog;
    private LiveDetailsActivityContract.Presenter presenter;
    private LiveDetailsViewPagerAdapter pagerAdapter;
    private LiveDetailsFragment detailsFragment;
    private LiveDiscussFragment discussFragment;
    private WriteCommentDialog commentDialog;

    private UpdateLiveDiscuss discussUpdater;
    private UpdateLiveHost hostUpdater;
    private ReceiverGroup receiverGroup;
    /**
     * Mirrors the orientation last reported to onConfigurationChanged; back handling and the
     * player's events read it to choose between rotating back and leaving.
     */
    private boolean landscape;
    private ObjectAnimator flowerAnimator;
    /**
     * Filled from the launch intent's "liveid" extra by the generated injector class.
     */
    @Autowired
    String liveId;//直播id

    @Override
    public void setPresenter(LiveDetailsActivityContract.Presenter presenter) {
        attachPresenter((LiveDetailsActivityContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle bundle) {
        // The presenter built here is not kept; the presenter field is assigned only through
        // setPresenter and attachPresenter.
        new LiveDetailsActivityPresenter(this, liveId);
    }

    @Override
    public int getLayoutId() {
        // Window features must be requested before any content is set, so the no-title request is
        // made here, where the layout is chosen.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.news_activity_live_details;
    }

    @Override
    public void initView() {
        setStatusBarEnabled(false);
        // 设置屏幕为常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        banner = findViewById(R.id.mBanner);
        videoView = findViewById(R.id.videoView);
        bottomLayout = findViewById(R.id.bottomLayout);

        // tabEntities is initialized at its declaration, so it exists before this runs; these
        // titles match the page titles given to the adapter in updateView.
        tabEntities.add(new TabEntity("直播", 0, 0));
        tabEntities.add(new TabEntity("互动", 0, 0));
        tabLayout = findViewById(R.id.mTabLayout);
        tabLayout.setTabData(tabEntities);
        // A tab click moves the pager, and the page listener below moves the tab back, keeping
        // both in sync. The count badge on the discussion tab turns light red while that tab is
        // chosen and light gray otherwise.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                if (position == 1) {
                    tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_red_light));
                } else {
                    tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_title_lightGray));
                }
            }

            @Override
            public void onTabReselect(int position) {
                viewPager.setCurrentItem(position);
                if (position == 1) {
                    tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_red_light));
                } else {
                    tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_title_lightGray));
                }
            }
        });

        viewPager = findViewById(R.id.mViewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                tabLayout.setCurrentTab(i);
                if (i == 1) {
                    tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_red_light));
                } else {
                    tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_title_lightGray));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        flowerButton = findViewById(R.id.mFlowerBtn);
        // Stays disabled until updateView or updateFlowerView finds a positive flower count.
        flowerButton.setEnabled(false);
        flowersNumView = findViewById(R.id.mFlowersNum);
        flowerTimeView = findViewById(R.id.mFlowerTime);
        stateView = findViewById(R.id.mState);
        flowerIcon = findViewById(R.id.mSendFlowerSty);
        findViewById(R.id.mCommentsLayout).setOnClickListener(this::onCommentClick);
        findViewById(R.id.mShareBtn).setOnClickListener(this::onShareClick);
        flowerButton.setOnClickListener(this::onFlowerClick);
    }

    private void onCommentClick(View v) {
        showCommentDialog();
    }

    private void onShareClick(View v) {
        // Built once on the first click from the loaded details and reused afterwards. Only the
        // first image of a comma-separated banner list is shared; for example, "a.jpg,b.jpg" gives
        // "a.jpg".
        if (shareDialog == null) {
            shareDialog = ShareDialogFragment.newInstance(
                    new ShareData(
                            presenter.getLiveDetailsData().getTitle(),
                            presenter.getLiveDetailsData().getNotes(),
                            presenter.getLiveDetailsData().getBannerimg().contains(",") ?
                                    presenter.getLiveDetailsData().getBannerimg().split(",")[0] : presenter.getLiveDetailsData().getBannerimg(),
                            presenter.getLiveDetailsData().getShareurl())
            );
            shareDialog.setShareCallback(ShareHelper.ShareCallback.LIVE, liveId);
        }
        shareDialog.show(getFragmentManager(), getLocalClassName());
        // Tracked on every click, not only when the dialog is first built.
        AnalyticsTracker.trackShare("直播", presenter.getLiveDetailsData().getLiveid());
    }

    private void onFlowerClick(View v) {
        // Sends one flower per tap, then plays the icon animation without waiting for any result.
        presenter.sendFlower(1);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) flowerIcon.getLayoutParams();
        // Places the icon 10dp from the top with a right margin of 64dp, or 94dp when the timer
        // text is not empty, which shifts it further left.
        params.setMargins(0, (int) getResources().getDimension(R.dimen.base_dp_10),
                (int) getResources().getDimension(TextUtils.isEmpty(flowerTimeView.getText()) ? R.dimen.base_dp_64 : R.dimen.base_dp_94),
                0);
        // The animator fades the icon out over 1500 ms while raising it 50dp, speeding up as it
        // goes. It is created once and restarted on each tap, and each start begins again from
        // full alpha at the original position.
        if (flowerAnimator == null) {
            flowerIcon.setVisibility(View.VISIBLE);
            //设置属性动画
            flowerAnimator = ObjectAnimator.ofPropertyValuesHolder(flowerIcon,
                    PropertyValuesHolder.ofFloat("alpha", 1F, 0F),//透明度改变
                    PropertyValuesHolder.ofFloat("translationY", 0F, 0F - getResources().getDimension(R.dimen.base_dp_50)))//向上平移
                    .setDuration(1500);
            flowerAnimator.setInterpolator(new AccelerateInterpolator());
        }
        flowerAnimator.start();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateView() {
        GetLiveDetailsResult data = presenter.getLiveDetailsData();
        // 视频直播已开始，或回放地址可用时播放视频，否则显示封面图
        if (data.getLivestate() != 0 && data.getLivetype() == 1 && (data.getLivestate() != 2 || (data.getReplayurl() != null && data.getReplayurl().length() >= 8))) {
            videoView.setVisibility(View.VISIBLE);
            setupVideoPlayer(data);
        } else {
            banner.setBannerStyle(1);
            banner.setImageLoader(new BannerImageLoader());
            banner.setIndicatorGravity(1);
            // Banner images come from the same comma-separated field that the share dialog and the
            // player read.
            banner.setImages(Arrays.asList(data.getBannerimg().split(","))).start();
            banner.setVisibility(View.VISIBLE);
        }

        // Both fragments are created only here, after the details arrive, and receive the live
        // state; the same instances are later handed to the socket client.
        detailsFragment = LiveDetailsFragment.newInstance(liveId, data.getLivestate());
        discussFragment = LiveDiscussFragment.newInstance(liveId, data.getLivestate());
        pagerAdapter = new LiveDetailsViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(Arrays.asList(detailsFragment, discussFragment), Arrays.asList("直播", "互动"));
        viewPager.setAdapter(pagerAdapter);

        // The discussion tab badge appears only for a positive comment count, and it stays gray
        // until that tab is selected.
        if (data.getCommentcount() > 0) {
            tabLayout.showMsg(1, data.getCommentcount());
            tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_title_lightGray));
            tabLayout.setMsgMargin(1, 5, 5);
        }
        // A zero count leaves the number hidden and the flower button disabled, as initView set
        // them.
        if (data.getUserflower() > 0) {
            flowersNumView.setText(String.valueOf(data.getUserflower()));
            flowersNumView.setVisibility(View.VISIBLE);
            flowerButton.setEnabled(true);
        }

        // State 0 shows the scheduled start time in MM.dd HH:mm form; updateLiveState hides the
        // notice once the state becomes 1.
        if (data.getLivestate() == 0) {
            stateView.setVisibility(View.VISIBLE);
            stateView.setText("本次直播将于" + TimeUtils.format(data.getBegintime(), "MM.dd HH:mm") + "开始");
        }
        // Only a broadcast in state 1 opens the socket connection, using the server address from
        // the details and the current user id; onDestroy disconnects it.
        if (data.getLivestate() == 1) {
            LiveSocketClient.connect(data.getServerip(), data.getServerport(),
                    data.getLiveid(), 1, BaseApplication.getInstance().getUserId(),
                    detailsFragment, discussFragment);
        }

        AnalyticsTracker.trackView("直播", data.getLiveid());
    }

    @Override
    public void updateLiveState(int state) {
        // Only state 1 changes anything here; other states leave the start notice as it is.
        if (state == 1) {
            stateView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateTimerView(long millis) {
        // Formats the time as mm:ss. For example, 125000 ms gives min 2 and sec (125000 − 120000)
        // / 1000 = 5, shown as "02:05". Minutes above 99 appear in full, and zero or negative
        // values leave the last text shown.
        if (millis > 0) {
            long min = millis / 60000;
            long sec = (millis - min * 1000 * 60) / 1000;
            flowerTimeView.setText((min < 10 ? "0" + min : min) + ":" + (sec < 10 ? "0" + sec : sec));
        }
    }

    @Override
    public void updateFlowerView(boolean add, int strokeNum) {
        // The displayed text is the only record of the count, so it is parsed back, with empty
        // text counting as 0. For example, "1" with add false and strokeNum 1 becomes "0", which
        // hides the count and disables the button; any add shows and enables both.
        int total = 0;
        if (!TextUtils.isEmpty(flowersNumView.getText())) {
            total = Integer.valueOf(flowersNumView.getText().toString());
        }
        flowersNumView.setText(String.valueOf((add ? total += strokeNum : (total -= strokeNum))));
        if (!add && Integer.valueOf(flowersNumView.getText().toString()) == 0) {
            flowersNumView.setVisibility(View.GONE);
            flowerButton.setEnabled(false);
        } else {
            flowersNumView.setVisibility(View.VISIBLE);
            flowerButton.setEnabled(true);
        }
    }

    public void attachPresenter(LiveDetailsActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    public void setDiscussUpdater(UpdateLiveDiscuss discussUpdater) {
        this.discussUpdater = discussUpdater;
    }

    public void setHostUpdater(UpdateLiveHost hostUpdater) {
        this.hostUpdater = hostUpdater;
    }

    private void showCommentDialog() {
        // The dialog and its send listener are created once and reused for later comments.
        if (commentDialog == null) {
            commentDialog = new WriteCommentDialog();
            commentDialog.setOnSendListener(this::submitComment);
        }
        commentDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void submitComment(EditText editText) {
        // Empty input and input under 5 characters get different tips; for example, "good" (4
        // characters) is rejected. Nothing is sent unless the login check passes.
        if (editText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        }
        if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }
        if (LoginUtil.checkLogin(this)) {
            ReqAddLiveDiscuss reqAddLiveDiscuss = new ReqAddLiveDiscuss();
            reqAddLiveDiscuss.setUserid(BaseApplication.getInstance().getUserId());
            reqAddLiveDiscuss.setLiveid(liveId);
            reqAddLiveDiscuss.setContent(editText.getText().toString());
            presenter.requestAddDiscuss(reqAddLiveDiscuss);
        }
    }

    /**
     * Landscape fills the parent with no margins. Portrait uses the screen width and a 16:9 height
     * found by integer division; for example, 1080 × 9 / 16 = 607.
     */
    private void applyVideoLayout(boolean fullScreen) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
        if (fullScreen) {
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.width = ScreenUtils.getScreenWidth();
            layoutParams.height = layoutParams.width * 9 / 16;
        }
        videoView.setLayoutParams(layoutParams);
    }

    private void setupVideoPlayer(GetLiveDetailsResult data) {
        applyVideoLayout(false);
        videoView.setEventHandler(assistListener);
        // The controller group is kept in receiverGroup so that onConfigurationChanged can write
        // the orientation into its values.
        receiverGroup = PlayerFactory.getInstance().createControllerGroup(this, null);
        receiverGroup.getGroupValue().putBoolean("network_resource", true);
        receiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        receiverGroup.getGroupValue().putBoolean("is_has_next", true);
        videoView.setReceiverGroup(receiverGroup);
        // A single-entry list: a live broadcast (state 1) plays videourl, and any other state
        // plays replayurl, together with the title and the first banner image.
        VideoDataProvider videoDataProvider = new VideoDataProvider(
                Arrays.asList(new VideoBean(data.getTitle(), data.getBannerimg().split(",")[0],
                        data.getLivestate() == 1 ? data.getVideourl() : data.getReplayurl()))
        );
        videoView.setDataProvider(videoDataProvider);
        // The data source sets only id 0 and no URL; the address reaches the player only through
        // the provider's entry.
        DataSource dataSource = new DataSource();
        dataSource.setId(0L);
        videoView.setDataSource(dataSource);
        videoView.start();
    }

    /**
     * Handles player events by numeric code. -111 stops playback, and -104 flips the requested
     * orientation. -100 returns to portrait when in landscape and otherwise closes the screen.
     * Other codes get only the default handling.
     */
    private OnVideoViewEventHandler assistListener = new OnVideoViewEventHandler() {
        @Override
        public void onAssistHandle(BaseVideoView baseVideoView, int eventCode, Bundle bundle) {
            super.onAssistHandle(baseVideoView, eventCode, bundle);
            switch (eventCode) {
                case -111:
                    videoView.stop();
                    break;
                case -104:
                    setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case -100:
                    if (landscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sets the landscape flag, resizes the video and hides or shows the bottom bar, then
        // copies the flag into the controller group's values under "isLandscape".
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            applyVideoLayout(true);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            landscape = false;
            applyVideoLayout(false);
            bottomLayout.setVisibility(View.VISIBLE);
        }
        receiverGroup.getGroupValue().putBoolean("isLandscape", landscape);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first rotates to portrait instead of leaving.
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and closes the socket connection opened in updateView when the screen is
        // destroyed.
        videoView.stopPlayback();
        LiveSocketClient.disconnect(true);
    }

    @Override
    public View getStatueLayout(int state) {
        // No state layout is supplied to the base class.
        return null;
    }

    /**
     * Filled in initView and passed to the tab bar.
     */
    ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Tab data for the tab bar; both tabs are created with icon id 0.
     */
    private class TabEntity implements CustomTabEntity {
        public String title;
        public int selectedIcon;
        public int unselectedIcon;

        public TabEntity(String title, int selectedIcon, int unselectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unselectedIcon;
        }
    }
}
