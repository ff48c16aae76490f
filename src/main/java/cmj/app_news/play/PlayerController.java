/*
 * Process-wide holder of one BaseVideoView that pages move between containers instead of each
 * creating its own player. attachContainer creates the view on first use, moves it into the given
 * container and applies the current receiver group, while setReceiverGroup swaps covers without
 * touching playback. Player and receiver events from the view are forwarded to every registered
 * listener. release tears the view down and clears the data source, so the next attachContainer
 * builds a new view.
 */
package cmj.app_news.play;

import android.os.Bundle;
import android.view.ViewGroup;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局唯一的播放器：列表和视频详情页共用一个视频视图，
 * 换页面时把它挂到新的容器里、换上新页面的接收者组，播放不中断。
 */
public class PlayerController {
    private static PlayerController instance;

    private BaseVideoView videoView;
    private ReceiverGroup receiverGroup;
    private DataSource dataSource;
    /**
     * Neither list holds duplicates, because each add method checks contains first.
     */
    private final List<OnPlayerEventListener> playerEventListeners = new ArrayList<>();
    private final List<OnReceiverEventListener> receiverEventListeners = new ArrayList<>();

    private PlayerController() {
    }

    public static PlayerController getInstance() {
        if (instance == null) {
            synchronized (PlayerController.class) {
                if (instance == null) {
                    instance = new PlayerController();
                }
            }
        }
        return instance;
    }

    public void addPlayerEventListener(OnPlayerEventListener listener) {
        if (!playerEventListeners.contains(listener)) {
            playerEventListeners.add(listener);
        }
    }

    public void removePlayerEventListener(OnPlayerEventListener listener) {
        playerEventListeners.remove(listener);
    }

    public void addReceiverEventListener(OnReceiverEventListener listener) {
        if (!receiverEventListeners.contains(listener)) {
            receiverEventListeners.add(listener);
        }
    }

    public void removeReceiverEventListener(OnReceiverEventListener listener) {
        receiverEventListeners.remove(listener);
    }

    /**
     * Same as addReceiverEventListener; both names lead to the same list, as do the two remove
     * methods.
     */
    public void addOnReceiverEventListener(OnReceiverEventListener listener) {
        addReceiverEventListener(listener);
    }

    public void removeOnReceiverEventListener(OnReceiverEventListener listener) {
        removeReceiverEventListener(listener);
    }

    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        this.receiverGroup = receiverGroup;
        // If the view doesn't exist yet, the group is only stored, and the next attachContainer
        // applies it.
        if (videoView != null) {
            videoView.setReceiverGroup(receiverGroup);
        }
    }

    public void attachReceiverGroup(ReceiverGroup receiverGroup) {
        setReceiverGroup(receiverGroup);
    }

    /** 把视频视图挂到 container；dataSource 不为空时从头播放它，为空时保持当前播放 */
    public void attachContainer(ViewGroup container, DataSource dataSource) {
        if (videoView == null) {
            // Built on the application context so the shared view doesn't hold the first page's
            // activity.
            videoView = new BaseVideoView(container.getContext().getApplicationContext());
            videoView.setEventHandler(new OnVideoViewEventHandler());
            // Wired once at creation; every later event goes through the dispatch methods to the
            // current listener lists.
            videoView.setOnPlayerEventListener(this::dispatchPlayerEvent);
            videoView.setOnReceiverEventListener(this::dispatchReceiverEvent);
        }
        // A View can have only one parent and addView throws if it still has one, so it is removed
        // from the old container first.
        if (videoView.getParent() != container) {
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            container.addView(videoView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The stored group is re-applied on every attach, even when the container hasn't changed.
        videoView.setReceiverGroup(receiverGroup);
        // A null source keeps whatever is playing; a non-null one replaces it and plays from the
        // start, even if it is the same video.
        if (dataSource != null) {
            this.dataSource = dataSource;
            videoView.setDataSource(dataSource);
            videoView.start();
        }
    }

    /** 把视频视图从所在的容器取下（不停止播放） */
    public void detachContainer() {
        if (videoView != null && videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public boolean isInPlaybackState() {
        return videoView != null && videoView.isInPlaybackState();
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    /** 在当前容器里播放当前的视频：暂停的接着播，停止的从头播 */
    public void play() {
        // Does nothing without a view, a remembered source and a container holding the view.
        if (videoView == null || dataSource == null || videoView.getParent() == null) {
            return;
        }
        // Paused resumes in place; any other non-playing state sets the source again and starts
        // from the beginning; already playing does nothing.
        if (videoView.getState() == IPlayer.STATE_PAUSED) {
            videoView.resume();
        } else if (!videoView.isPlaying()) {
            videoView.setDataSource(dataSource);
            videoView.start();
        }
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void resume() {
        if (videoView != null) {
            videoView.resume();
        }
    }

    public void stop() {
        if (videoView != null) {
            videoView.stop();
        }
    }

    /** 释放播放器，下次 attachContainer 时重新创建 */
    public void release() {
        if (videoView == null) {
            return;
        }
        // Playback stops before the group is dropped and the view is detached; clearing both
        // references makes the next attach start fresh.
        videoView.stopPlayback();
        videoView.setReceiverGroup(null);
        detachContainer();
        videoView = null;
        dataSource = null;
    }

    private void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        // Iterates over a copy so a listener can add or remove listeners during dispatch without a
        // ConcurrentModificationException.
        for (OnPlayerEventListener listener : new ArrayList<>(playerEventListeners)) {
            listener.onPlayerEvent(eventCode, bundle);
        }
    }

    private void dispatchReceiverEvent(int eventCode, Bundle bundle) {
        for (OnReceiverEventListener listener : new ArrayList<>(receiverEventListeners)) {
            listener.onReceiverEvent(eventCode, bundle);
        }
    }
}
