// Stand-in for PlayerBase (com.kk.taurus.playerbase), which no registry here serves.
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

/** 接收者：放进 ReceiverGroup，收播放器事件、错误事件和其它接收者的事件 */
public interface IReceiver {
    void bindGroup(IReceiverGroup receiverGroup);

    void bindReceiverEventListener(OnReceiverEventListener onReceiverEventListener);

    void bindStateGetter(PlayerStateGetter stateGetter);

    void onReceiverBind();

    void onReceiverUnBind();

    void onPlayerEvent(int eventCode, Bundle bundle);

    void onErrorEvent(int eventCode, Bundle bundle);

    void onReceiverEvent(int eventCode, Bundle bundle);
}
