// Stand-in for PlayerBase (com.kk.taurus.playerbase), which no registry here serves.
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;

import com.kk.taurus.playerbase.assist.InterEvent;

/** 接收者基类：拿到所在的组、播放器状态，并能向播放器发事件和请求 */
public abstract class BaseReceiver implements IReceiver {
    private final Context context;
    private IReceiverGroup receiverGroup;
    private OnReceiverEventListener onReceiverEventListener;
    private PlayerStateGetter stateGetter;

    public BaseReceiver(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public final void bindGroup(IReceiverGroup receiverGroup) {
        this.receiverGroup = receiverGroup;
    }

    @Override
    public final void bindReceiverEventListener(OnReceiverEventListener onReceiverEventListener) {
        this.onReceiverEventListener = onReceiverEventListener;
    }

    @Override
    public final void bindStateGetter(PlayerStateGetter stateGetter) {
        this.stateGetter = stateGetter;
    }

    protected final GroupValue getGroupValue() {
        return receiverGroup.getGroupValue();
    }

    /** 没装进播放器时为 null */
    protected final PlayerStateGetter getPlayerStateGetter() {
        return stateGetter;
    }

    @Override
    public void onReceiverBind() {
    }

    @Override
    public void onReceiverUnBind() {
    }

    /** 发给播放器（再转给事件处理者和外部监听者） */
    protected final void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (onReceiverEventListener != null) {
            onReceiverEventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    protected final void requestPause(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_PAUSE, bundle);
    }

    protected final void requestResume(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_RESUME, bundle);
    }

    /** bundle 的 EventKey.INT_DATA 为目标位置（毫秒） */
    protected final void requestSeek(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_SEEK, bundle);
    }

    /** bundle 的 EventKey.INT_DATA 为开始位置（毫秒） */
    protected final void requestRetry(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_RETRY, bundle);
    }

    protected final void requestReplay(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_REPLAY, bundle);
    }
}
