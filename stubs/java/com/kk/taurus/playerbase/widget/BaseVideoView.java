// Stand-in for PlayerBase (com.kk.taurus.playerbase), which no registry here serves.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.provider.IDataProvider;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiver;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频视图：用 MediaPlayer 播放 DataSource，画面画在 SurfaceView 上，
 * 接收者组里的封面层按等级叠在上面；播放器事件、错误事件发给接收者和外部监听者，
 * 接收者的事件交给 OnVideoViewEventHandler 和外部监听者。
 */
public class BaseVideoView extends FrameLayout {
    private static final int TIMER_INTERVAL = 1000;

    private final SurfaceView renderView;
    private final FrameLayout coverContainer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestureDetector;
    private final Map<View, Integer> coverLevels = new HashMap<>();

    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private int state = IPlayer.STATE_IDLE;
    private DataSource dataSource;
    private boolean preparing;
    private boolean startOnPrepared;
    private int startPosition;
    private boolean buffering;

    private IDataProvider dataProvider;
    private IReceiverGroup receiverGroup;
    private OnVideoViewEventHandler eventHandler;
    private OnPlayerEventListener onPlayerEventListener;
    private OnReceiverEventListener onReceiverEventListener;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        // Rendering is always this SurfaceView; the library picks its render view through
        // setRenderType.
        renderView = new SurfaceView(context);
        renderView.getHolder().addCallback(surfaceCallback);
        addView(renderView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coverContainer = new FrameLayout(context);
        addView(coverContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    // ---------------------------------------------------------------- 设置

    public void setReceiverGroup(IReceiverGroup receiverGroup) {
        if (this.receiverGroup == receiverGroup) {
            return;
        }
        if (this.receiverGroup != null) {
            this.receiverGroup.removeOnReceiverGroupChangeListener(groupChangeListener);
            this.receiverGroup.forEach(this::detachReceiver);
        }
        this.receiverGroup = receiverGroup;
        if (receiverGroup != null) {
            receiverGroup.forEach(this::attachReceiver);
            receiverGroup.addOnReceiverGroupChangeListener(groupChangeListener);
        }
    }

    public void setEventHandler(OnVideoViewEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        this.onPlayerEventListener = onPlayerEventListener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener onReceiverEventListener) {
        this.onReceiverEventListener = onReceiverEventListener;
    }

    /** 有数据提供者时，setDataSource 先交给它取得播放地址 */
    public void setDataProvider(IDataProvider dataProvider) {
        if (this.dataProvider != null) {
            this.dataProvider.destroy();
        }
        this.dataProvider = dataProvider;
        if (dataProvider != null) {
            dataProvider.setOnProviderListener(providerListener);
        }
    }

    // ---------------------------------------------------------------- 播放控制

    public void setDataSource(DataSource dataSource) {
        stopTimer();
        if (mediaPlayer != null && state != IPlayer.STATE_IDLE) {
            mediaPlayer.reset();
            state = IPlayer.STATE_IDLE;
        }
        this.dataSource = dataSource;
        startPosition = 0;
        if (dataProvider != null) {
            dataProvider.cancel();
            dataProvider.handleSourceData(dataSource);
        } else {
            open(dataSource);
        }
    }

    public void start() {
        startOnPrepared = true;
        switch (state) {
            case IPlayer.STATE_INITIALIZED:
                prepare();
                break;
            case IPlayer.STATE_PREPARED:
            case IPlayer.STATE_PAUSED:
            case IPlayer.STATE_PLAYBACK_COMPLETE:
                startPlayer();
                break;
            case IPlayer.STATE_STOPPED:
            case IPlayer.STATE_ERROR:
                rePlay(0);
                break;
            default:
                // 等数据提供者给出地址，或已在播放
                break;
        }
    }

    public void pause() {
        startOnPrepared = false;
        if (state == IPlayer.STATE_STARTED) {
            mediaPlayer.pause();
            state = IPlayer.STATE_PAUSED;
            stopTimer();
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
        }
    }

    public void resume() {
        if (state == IPlayer.STATE_PAUSED) {
            mediaPlayer.start();
            state = IPlayer.STATE_STARTED;
            startTimer();
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, null);
        }
    }

    public void seekTo(int msc) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msc);
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(EventKey.INT_DATA, msc);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO, bundle);
        }
    }

    public void stop() {
        startOnPrepared = false;
        if (dataProvider != null) {
            dataProvider.cancel();
        }
        stopTimer();
        if (isInPlaybackState()) {
            mediaPlayer.stop();
            state = IPlayer.STATE_STOPPED;
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
        }
    }

    /** 从 msc 毫秒处重新播放当前的 DataSource */
    public void rePlay(int msc) {
        if (dataSource == null) {
            return;
        }
        stopTimer();
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            state = IPlayer.STATE_IDLE;
        }
        open(dataSource);
        startPosition = msc;
        startOnPrepared = true;
        if (state == IPlayer.STATE_INITIALIZED) {
            prepare();
        }
    }

    /** 停止并释放播放器，之后需重新 setDataSource */
    public void stopPlayback() {
        stop();
        if (dataProvider != null) {
            dataProvider.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = IPlayer.STATE_END;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY, null);
    }

    public int getState() {
        return state;
    }

    public boolean isInPlaybackState() {
        return state == IPlayer.STATE_PREPARED || state == IPlayer.STATE_STARTED
                || state == IPlayer.STATE_PAUSED || state == IPlayer.STATE_PLAYBACK_COMPLETE;
    }

    public boolean isPlaying() {
        return state == IPlayer.STATE_STARTED;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : 0;
    }

    // ---------------------------------------------------------------- MediaPlayer

    private void open(DataSource source) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mp -> onPrepared());
            mediaPlayer.setOnCompletionListener(mp -> onCompletion());
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                onError(OnErrorEventListener.ERROR_EVENT_COMMON, what, extra);
                return true;
            });
            mediaPlayer.setOnInfoListener((mp, what, extra) -> onInfo(what));
            mediaPlayer.setOnSeekCompleteListener(mp ->
                    dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE, null));
        }
        preparing = false;
        buffering = false;
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(source.getData()));
        } catch (Exception e) {
            onError(OnErrorEventListener.ERROR_EVENT_IO, 0, 0);
            return;
        }
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        state = IPlayer.STATE_INITIALIZED;
        Bundle bundle = BundlePool.obtain();
        bundle.putSerializable(EventKey.SERIALIZABLE_DATA, source);
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, bundle);
    }

    private void prepare() {
        if (preparing) {
            return;
        }
        preparing = true;
        try {
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            onError(OnErrorEventListener.ERROR_EVENT_COMMON, 0, 0);
        }
    }

    private void onPrepared() {
        preparing = false;
        state = IPlayer.STATE_PREPARED;
        if (startPosition > 0) {
            mediaPlayer.seekTo(startPosition);
            startPosition = 0;
        }
        if (startOnPrepared) {
            startPlayer();
        }
    }

    private void startPlayer() {
        mediaPlayer.start();
        state = IPlayer.STATE_STARTED;
        startTimer();
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
    }

    private void onCompletion() {
        state = IPlayer.STATE_PLAYBACK_COMPLETE;
        stopTimer();
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
    }

    private void onError(int eventCode, int what, int extra) {
        preparing = false;
        state = IPlayer.STATE_ERROR;
        stopTimer();
        Bundle bundle = BundlePool.obtain();
        bundle.putInt(EventKey.INT_ARG1, what);
        bundle.putInt(EventKey.INT_ARG2, extra);
        dispatchErrorEvent(eventCode, bundle);
    }

    private boolean onInfo(int what) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                buffering = true;
                dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START, null);
                return true;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                buffering = false;
                dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END, null);
                return true;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START, null);
                return true;
            default:
                return false;
        }
    }

    private final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            if (state != IPlayer.STATE_STARTED) {
                return;
            }
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(EventKey.INT_ARG1, getCurrentPosition());
            bundle.putInt(EventKey.INT_ARG2, getDuration());
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE, bundle);
            handler.postDelayed(this, TIMER_INTERVAL);
        }
    };

    private void startTimer() {
        handler.removeCallbacks(timerTask);
        handler.post(timerTask);
    }

    private void stopTimer() {
        handler.removeCallbacks(timerTask);
    }

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            if (mediaPlayer != null && state != IPlayer.STATE_IDLE && state != IPlayer.STATE_ERROR) {
                mediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceHolder = null;
            if (mediaPlayer != null && state != IPlayer.STATE_IDLE && state != IPlayer.STATE_ERROR) {
                mediaPlayer.setDisplay(null);
            }
        }
    };

    private final IDataProvider.OnProviderListener providerListener = new IDataProvider.OnProviderListener() {
        @Override
        public void onProviderDataStart() {
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PROVIDER_DATA_START, null);
        }

        @Override
        public void onProviderDataSuccess(int code, Bundle bundle) {
            if (code != IDataProvider.PROVIDER_CODE_SUCCESS_MEDIA_DATA || bundle == null) {
                return;
            }
            DataSource source = (DataSource) bundle.getSerializable(EventKey.SERIALIZABLE_DATA);
            if (source == null) {
                return;
            }
            dataSource = source;
            open(source);
            if (startOnPrepared && state == IPlayer.STATE_INITIALIZED) {
                prepare();
            }
        }
    };

    // ---------------------------------------------------------------- 事件分发

    private void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        if (receiverGroup != null) {
            receiverGroup.forEach(receiver -> receiver.onPlayerEvent(eventCode, bundle));
        }
        if (onPlayerEventListener != null) {
            onPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    private void dispatchErrorEvent(int eventCode, Bundle bundle) {
        // Errors go only to the receivers here; the library also passes them to a listener set
        // with setOnErrorEventListener.
        if (receiverGroup != null) {
            receiverGroup.forEach(receiver -> receiver.onErrorEvent(eventCode, bundle));
        }
    }

    /** 某个接收者发出的事件：其它接收者、事件处理者、外部监听者依次收到 */
    private final OnReceiverEventListener internalReceiverEventListener = new OnReceiverEventListener() {
        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {
            if (receiverGroup != null) {
                receiverGroup.forEach(receiver -> receiver.onReceiverEvent(eventCode, bundle));
            }
            if (eventHandler != null) {
                eventHandler.onAssistHandle(BaseVideoView.this, eventCode, bundle);
            }
            if (onReceiverEventListener != null) {
                onReceiverEventListener.onReceiverEvent(eventCode, bundle);
            }
        }
    };

    private final PlayerStateGetter stateGetter = new PlayerStateGetter() {
        @Override
        public int getState() {
            return state;
        }

        @Override
        public int getCurrentPosition() {
            return BaseVideoView.this.getCurrentPosition();
        }

        @Override
        public int getDuration() {
            return BaseVideoView.this.getDuration();
        }

        @Override
        public boolean isBuffering() {
            return buffering;
        }
    };

    private final IReceiverGroup.OnReceiverGroupChangeListener groupChangeListener = new IReceiverGroup.OnReceiverGroupChangeListener() {
        @Override
        public void onReceiverAdd(String key, IReceiver receiver) {
            attachReceiver(receiver);
        }

        @Override
        public void onReceiverRemove(String key, IReceiver receiver) {
            detachReceiver(receiver);
        }
    };

    private void attachReceiver(IReceiver receiver) {
        receiver.bindReceiverEventListener(internalReceiverEventListener);
        receiver.bindStateGetter(stateGetter);
        if (receiver instanceof BaseCover) {
            BaseCover cover = (BaseCover) receiver;
            View view = cover.getView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // 按等级插入：等级高的在上层
            int index = coverContainer.getChildCount();
            for (int i = 0; i < coverContainer.getChildCount(); i++) {
                if (coverLevels.get(coverContainer.getChildAt(i)) > cover.getCoverLevel()) {
                    index = i;
                    break;
                }
            }
            coverLevels.put(view, cover.getCoverLevel());
            coverContainer.addView(view, index, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void detachReceiver(IReceiver receiver) {
        receiver.bindReceiverEventListener(null);
        receiver.bindStateGetter(null);
        if (receiver instanceof BaseCover) {
            View view = ((BaseCover) receiver).getView();
            coverContainer.removeView(view);
            coverLevels.remove(view);
        }
    }

    // ---------------------------------------------------------------- 手势

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures always reach the receivers here; the library lets setGestureEnable switch this
        // off.
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            forEachGestureListener(OnTouchGestureListener::onEndGesture);
        }
        return handled || super.onTouchEvent(event);
    }

    private interface GestureCall {
        void call(OnTouchGestureListener listener);
    }

    private void forEachGestureListener(GestureCall call) {
        if (receiverGroup != null) {
            receiverGroup.forEach(receiver -> {
                if (receiver instanceof OnTouchGestureListener) {
                    call.call((OnTouchGestureListener) receiver);
                }
            });
        }
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            forEachGestureListener(listener -> listener.onDown(e));
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            forEachGestureListener(listener -> listener.onSingleTapUp(e));
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            forEachGestureListener(listener -> listener.onDoubleTap(e));
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            forEachGestureListener(listener -> listener.onScroll(e1, e2, distanceX, distanceY));
            return true;
        }
    };
}
