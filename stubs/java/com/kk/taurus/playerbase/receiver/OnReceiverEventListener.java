// Stand-in for PlayerBase (com.kk.taurus.playerbase), which no registry here serves.
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

/** 接收者（封面层）发出的事件 */
public interface OnReceiverEventListener {
    void onReceiverEvent(int eventCode, Bundle bundle);
}
