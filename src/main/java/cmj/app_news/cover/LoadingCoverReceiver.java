/*
 * Loading overlay whose visibility follows player events. It shows when data starts being
 * provided, a source is set, buffering starts or a seek begins. It hides on start, first rendered
 * frame, buffering end, seek complete, pause, stop, destroy, completion or any error. When
 * attached, it also reads the player's current state, so a cover attached mid-playback starts in
 * the right state instead of waiting for the next event.
 */
package cmj.app_news.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cmj.app_news.R;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;

/** 加载中：设置地址、缓冲、拖动时显示，开始播放后隐藏 */
public class LoadingCoverReceiver extends BaseCover {

    public LoadingCoverReceiver(Context context) {
        super(context);
    }

    @Override
    protected void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        PlayerStateGetter stateGetter = getPlayerStateGetter();
        // Visible if the player is buffering or has been initialized but not yet started; with no
        // state getter it stays hidden.
        setLoadingVisible(stateGetter != null && (stateGetter.isBuffering()
                || stateGetter.getState() == IPlayer.STATE_INITIALIZED));
    }

    private void setLoadingVisible(boolean visible) {
        setCoverVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_PROVIDER_DATA_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
            case OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO:
                setLoadingVisible(true);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END:
            case OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE:
            case OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE:
            case OnPlayerEventListener.PLAYER_EVENT_ON_STOP:
            case OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY:
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                setLoadingVisible(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // Any error hides the spinner.
        setLoadingVisible(false);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.news_layout_loading_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return 0;
    }
}
