/*
 * Touch overlay that turns drags into seek, brightness and volume changes and shows the current
 * value in a small box. onDown captures the position, duration, music volume and window
 * brightness. onScroll fixes the gesture type on the first move and computes each value from the
 * total drag since the touch began, applying brightness and volume at once. onEndGesture sends the
 * seek only when the finger lifts, then hides the box.
 */
package cmj.app_news.cover;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cmj.app_news.R;

import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;

/** 手势层（全屏时）：横向滑动调进度，左半边上下滑调亮度，右半边上下滑调音量 */
public class GestureCoverReceiver extends BaseCover implements OnTouchGestureListener {
    private static final int GESTURE_NONE = 0;
    private static final int GESTURE_SEEK = 1;
    private static final int GESTURE_BRIGHTNESS = 2;
    private static final int GESTURE_VOLUME = 3;

    private View gestureBox;
    private TextView gestureText;
    private AudioManager audioManager;

    /**
     * GESTURE_NONE until a scroll decides the type; reset on each down and at the end of each
     * gesture.
     */
    private int gesture = GESTURE_NONE;
    /**
     * These start values are captured in onDown; scroll offsets are added to them rather than to
     * live values, so the result depends on the total drag, not on how many scroll callbacks
     * arrive.
     */
    private int startPosition;
    private int seekPosition;
    private int duration;
    private int startVolume;
    private float startBrightness;

    public GestureCoverReceiver(Context context) {
        super(context);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        gestureBox = findViewById(R.id.layout_gesture_box);
        gestureText = (TextView) findViewById(R.id.tv_gesture_text);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        gestureBox.setVisibility(View.GONE);
    }

    @Override
    public void onDown(MotionEvent event) {
        gesture = GESTURE_NONE;
        PlayerStateGetter stateGetter = getPlayerStateGetter();
        // With no state getter, both start and duration are 0, which later keeps a horizontal drag
        // from turning into a seek.
        startPosition = stateGetter != null ? stateGetter.getCurrentPosition() : 0;
        duration = stateGetter != null ? stateGetter.getDuration() : 0;
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        startBrightness = getWindowBrightness();
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null || e2 == null) {
            return;
        }
        View view = getView();
        float dx = e2.getX() - e1.getX();
        // Reversed so that an upward drag is positive, since screen y grows downward.
        float dy = e1.getY() - e2.getY();
        if (gesture == GESTURE_NONE) {
            // Mostly horizontal movement, ties included, means seek, but only when a duration is
            // known; otherwise the type stays NONE and the next scroll decides again. Vertical
            // movement means brightness on the left half and volume on the right half, and the
            // choice holds for the rest of the touch.
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                gesture = duration > 0 ? GESTURE_SEEK : GESTURE_NONE;
            } else {
                gesture = e1.getX() < view.getWidth() / 2f ? GESTURE_BRIGHTNESS : GESTURE_VOLUME;
            }
        }
        switch (gesture) {
            case GESTURE_SEEK:
                // A full view width spans the whole duration: with width 1000, dx 250, duration
                // 600000 and start 60000, the result is 60000 + 0.25 × 600000 = 210000 ms (03:30),
                // clamped to 0..duration.
                seekPosition = (int) Math.max(0, Math.min(duration, startPosition + dx / view.getWidth() * duration));
                showGesture(formatTime(seekPosition) + "/" + formatTime(duration));
                break;
            case GESTURE_BRIGHTNESS:
                // A full view height spans the whole brightness range, clamped to 0.01..1: with
                // start 0.5 and a 300 px upward drag on a 1000 px view, the result is 0.8, shown
                // as 80%.
                float brightness = Math.max(0.01f, Math.min(1f, startBrightness + dy / view.getHeight()));
                setWindowBrightness(brightness);
                showGesture("亮度 " + (int) (brightness * 100) + "%");
                break;
            case GESTURE_VOLUME:
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // With max 15, start 5 and a drag up half the height, the volume is 5 + 7.5 =
                // 12.5, truncated to 12 and shown as 80%; flag 0 sets the volume with no system UI
                // or sound.
                int volume = (int) Math.max(0, Math.min(maxVolume, startVolume + dy / view.getHeight() * maxVolume));
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                // The maxVolume check avoids dividing by zero.
                showGesture("音量 " + (maxVolume > 0 ? volume * 100 / maxVolume : 0) + "%");
                break;
            default:
                break;
        }
    }

    @Override
    public void onEndGesture() {
        // Brightness and volume were already applied during the scroll; only a seek waits until
        // the finger lifts.
        if (gesture == GESTURE_SEEK) {
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(EventKey.INT_DATA, seekPosition);
            requestSeek(bundle);
        }
        gesture = GESTURE_NONE;
        gestureBox.setVisibility(View.GONE);
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {

    }

    @Override
    public void onDoubleTap(MotionEvent event) {

    }

    private void showGesture(String text) {
        gestureText.setText(text);
        gestureBox.setVisibility(View.VISIBLE);
    }

    private float getWindowBrightness() {
        if (getContext() instanceof Activity) {
            float brightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
            // A negative window value means the window follows the system brightness
            // (WindowManager uses -1 for that), so 0.5 is used as the start value; the same
            // applies when the context is not an Activity.
            if (brightness >= 0) {
                return brightness;
            }
        }
        return 0.5f;
    }

    private void setWindowBrightness(float brightness) {
        if (getContext() instanceof Activity) {
            // Only an Activity context has a window to change; the edited attributes take effect
            // only once they are passed back through setAttributes.
            WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
            params.screenBrightness = brightness;
            ((Activity) getContext()).getWindow().setAttributes(params);
        }
    }

    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.news_layout_gesture_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return 0;
    }
}
