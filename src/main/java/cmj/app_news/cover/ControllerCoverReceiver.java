/*
 * Player overlay with transport controls: a top bar with back and title, and a bottom bar with
 * play/pause, a seek bar, elapsed and total time, and a full-screen button. Player events update
 * the icon, title and progress, and taps toggle the bars. Receiver-group values switch the top
 * bar, the full-screen button and its icon, and the title. Whenever the bars become visible, a
 * main-thread Handler schedules them to hide after AUTO_HIDE_DELAY, and play/pause or a finished
 * seek restarts that timer. Back and full-screen taps are not handled here; they are sent on to
 * other receivers as events.
 */
package cmj.app_news.cover;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cmj.app_news.R;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;

/** 播放控制条：顶部返回和标题，底部播放/暂停、进度、时间和全屏切换；单击显示/隐藏，5 秒后自动隐藏 */
public class ControllerCoverReceiver extends BaseCover implements OnTouchGestureListener {
    /**
     * Milliseconds the bars stay up after being shown, or after a play/pause or seek, before
     * autoHide runs.
     */
    private static final int AUTO_HIDE_DELAY = 5000;

    private View topContainer;
    private View bottomContainer;
    private TextView titleView;
    private ImageView stateIcon;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private SeekBar seekBar;
    private ImageView switchScreenIcon;

    /**
     * Set from the controller_top_enable group value and false until that value arrives; the top
     * bar shows only when this and controllerVisible are both true.
     */
    private boolean topEnable;
    /**
     * Whether the bars are meant to be shown; onSingleTapUp flips it.
     */
    private boolean controllerVisible;
    /**
     * True while the user drags the seek bar, so timer updates don't move the thumb under the
     * finger.
     */
    private boolean seeking;
    /**
     * Bound to the main looper, so autoHide runs on the UI thread and can change view visibility.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can cancel exactly the pending hide.
     */
    private final Runnable autoHide = () -> setControllerVisible(false);

    public ControllerCoverReceiver(Context context) {
        super(context);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        topContainer = findViewById(R.id.layout_top);
        bottomContainer = findViewById(R.id.layout_bottom);
        titleView = (TextView) findViewById(R.id.tv_title);
        stateIcon = (ImageView) findViewById(R.id.iv_play_state);
        currentTimeView = (TextView) findViewById(R.id.tv_current_time);
        totalTimeView = (TextView) findViewById(R.id.tv_total_time);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        switchScreenIcon = (ImageView) findViewById(R.id.iv_switch_screen);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        stateIcon.setOnClickListener(v -> togglePlayState());
        switchScreenIcon.setOnClickListener(this::onSwitchScreenClick);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        // The bars start hidden; this call also cancels any pending hide.
        setControllerVisible(false);
        // Paired with the unregister call in onReceiverUnBind; without it, none of the four group
        // keys reach this cover.
        getGroupValue().registerOnGroupValueUpdateListener(groupValueListener);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        // Cancels a pending hide so autoHide doesn't fire after the cover is unbound.
        handler.removeCallbacks(autoHide);
        getGroupValue().unregisterOnGroupValueUpdateListener(groupValueListener);
    }

    private void onBackClick(View v) {
        // -100: back request
        notifyReceiverEvent(-100, null);
    }

    private void onSwitchScreenClick(View v) {
        // -104: toggle full screen
        notifyReceiverEvent(-104, null);
    }

    /**
     * Switches only between started and paused; in any other state, such as stopped or completed,
     * nothing is requested but the hide timer still restarts. With no state getter it returns
     * before touching the timer.
     */
    private void togglePlayState() {
        PlayerStateGetter stateGetter = getPlayerStateGetter();
        if (stateGetter == null) {
            return;
        }
        if (stateGetter.getState() == IPlayer.STATE_STARTED) {
            requestPause(null);
        } else if (stateGetter.getState() == IPlayer.STATE_PAUSED) {
            requestResume(null);
        }
        scheduleAutoHide();
    }

    /**
     * Keeps controllerVisible and both bars in step: showing starts the hide timer and hiding
     * cancels it.
     */
    private void setControllerVisible(boolean visible) {
        controllerVisible = visible;
        topContainer.setVisibility(visible && topEnable ? View.VISIBLE : View.GONE);
        bottomContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            scheduleAutoHide();
        } else {
            handler.removeCallbacks(autoHide);
        }
    }

    /**
     * Removing first leaves at most one pending autoHide, so repeated calls push the deadline back
     * instead of stacking hides.
     */
    private void scheduleAutoHide() {
        handler.removeCallbacks(autoHide);
        handler.postDelayed(autoHide, AUTO_HIDE_DELAY);
    }

    private void updateProgress(int current, int duration) {
        // The max is set before the progress because SeekBar clamps progress to the current max:
        // after a reset to max 0, setting 30000 first would clamp it to 0.
        seekBar.setMax(duration);
        seekBar.setProgress(current);
        currentTimeView.setText(formatTime(current));
        totalTimeView.setText(formatTime(duration));
    }

    private static String formatTime(int millis) {
        // Minutes and seconds, truncated, with no hours: 75500 ms gives 75 s, shown as 01:15, and
        // 3725000 ms shows as 62:05.
        int seconds = millis / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                // Clears the bar and both times to 00:00 before the new source reports any
                // progress.
                updateProgress(0, 0);
                DataSource dataSource = (DataSource) bundle.getSerializable(EventKey.SERIALIZABLE_DATA);
                // The title is replaced only when the new source has one; otherwise the previous
                // title stays.
                if (dataSource != null && dataSource.getTitle() != null) {
                    titleView.setText(dataSource.getTitle());
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_RESUME:
                stateIcon.setImageResource(R.drawable.news_ic_video_pause);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE:
                stateIcon.setImageResource(R.drawable.news_ic_video_play);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE:
                // While dragging, timer updates are dropped; otherwise INT_ARG1 and INT_ARG2 are
                // passed as the current position and the duration in milliseconds.
                if (!seeking) {
                    updateProgress(bundle.getInt(EventKey.INT_ARG1), bundle.getInt(EventKey.INT_ARG2));
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_STOP:
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                // On stop or completion the icon reverts to play and the bars hide.
                stateIcon.setImageResource(R.drawable.news_ic_video_play);
                setControllerVisible(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // Any error hides the bars, along with their pending hide timer.
        setControllerVisible(false);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
        // A single tap flips visibility, while a double tap below toggles play/pause.
        setControllerVisible(!controllerVisible);
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
        togglePlayState();
    }

    @Override
    public void onDown(MotionEvent event) {

    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

    }

    @Override
    public void onEndGesture() {

    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.news_layout_controller_cover, null);
    }

    @Override
    public int getCoverLevel() {
        // Compared with the other covers in this package, the gesture and loading covers use 0 and
        // the error cover uses 2.
        return 1;
    }

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags update the elapsed label here; programmatic changes from
            // updateProgress already set it.
            if (fromUser) {
                currentTimeView.setText(formatTime(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The hide timer is cancelled for the whole drag so the bars can't disappear mid-seek.
            seeking = true;
            handler.removeCallbacks(autoHide);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            seeking = false;
            // The seek is sent once, on release, with the thumb position in the same milliseconds
            // as the duration used for the max.
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(EventKey.INT_DATA, seekBar.getProgress());
            requestSeek(bundle);
            scheduleAutoHide();
        }
    };

    private final IReceiverGroup.OnGroupValueUpdateListener groupValueListener = new IReceiverGroup.OnGroupValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            // Limits group-value callbacks to these four keys; any other key never reaches
            // onValueUpdate.
            return new String[]{"controller_top_enable", "screen_switch_enable", "isLandscape", "data_source"};
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            switch (key) {
                case "controller_top_enable":
                    // Applied immediately, but the top bar appears only if the bars are currently
                    // visible.
                    topEnable = (boolean) value;
                    topContainer.setVisibility(controllerVisible && topEnable ? View.VISIBLE : View.GONE);
                    break;
                case "screen_switch_enable":
                    switchScreenIcon.setVisibility((boolean) value ? View.VISIBLE : View.GONE);
                    break;
                case "isLandscape":
                    // Chooses the exit-fullscreen icon in landscape and the enter-fullscreen icon
                    // otherwise.
                    switchScreenIcon.setImageResource((boolean) value ?
                            R.drawable.news_ic_video_exit_fullscreen : R.drawable.news_ic_video_fullscreen);
                    break;
                case "data_source":
                    // Sets the title from a data source published through the group values rather
                    // than through a player event.
                    DataSource dataSource = (DataSource) value;
                    titleView.setText(dataSource.getTitle());
                    break;
                default:
                    break;
            }
        }
    };
}
