/*
 * Error overlay that stays hidden until the player reports an error, then shows a retry button and
 * sends receiver event -111. It tracks the last playback position from timer updates and resets it
 * to 0 when a new source is set. On retry it hides itself and asks the player to retry from that
 * position.
 */
package cmj.app_news.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cmj.app_news.R;

import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;

/** 播放出错：显示提示和重试按钮，重试时从出错前的位置接着播 */
public class ErrorCoverReceiver extends BaseCover {
    private TextView retryButton;
    /**
     * Last known position in milliseconds from timer updates; it is 0 for a fresh source, so a
     * retry before any update starts from the beginning.
     */
    private int lastPosition;

    public ErrorCoverReceiver(Context context) {
        super(context);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        retryButton = (TextView) findViewById(R.id.tv_retry);
        retryButton.setOnClickListener(this::onRetryClick);
        setCoverVisibility(View.GONE);
    }

    private void onRetryClick(View v) {
        // Hidden before the retry request so the overlay doesn't stay over the video while it
        // reloads.
        setCoverVisibility(View.GONE);
        Bundle bundle = BundlePool.obtain();
        bundle.putInt(EventKey.INT_DATA, lastPosition);
        requestRetry(bundle);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                lastPosition = 0;
                // A new source also clears any error left showing from the previous one.
                setCoverVisibility(View.GONE);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE:
                lastPosition = bundle.getInt(EventKey.INT_ARG1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        setCoverVisibility(View.VISIBLE);
        // -111: error cover shown
        notifyReceiverEvent(-111, null);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.news_layout_error_cover, null);
    }

    @Override
    public int getCoverLevel() {
        // The highest level among this package's covers.
        return 2;
    }
}
