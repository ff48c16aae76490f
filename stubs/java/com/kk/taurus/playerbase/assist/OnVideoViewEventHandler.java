// Stand-in for PlayerBase (com.kk.taurus.playerbase), which no registry here serves.
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.widget.BaseVideoView;

/** 接收者事件的处理：执行暂停、继续、拖动、重试、重播请求；子类可再处理自己的事件 */
public class OnVideoViewEventHandler {

    public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
        switch (eventCode) {
            case InterEvent.CODE_REQUEST_PAUSE:
                assist.pause();
                break;
            case InterEvent.CODE_REQUEST_RESUME:
                assist.resume();
                break;
            case InterEvent.CODE_REQUEST_SEEK:
                if (bundle != null) {
                    assist.seekTo(bundle.getInt(EventKey.INT_DATA));
                }
                break;
            case InterEvent.CODE_REQUEST_RETRY:
                assist.rePlay(bundle != null ? bundle.getInt(EventKey.INT_DATA) : 0);
                break;
            case InterEvent.CODE_REQUEST_REPLAY:
                assist.rePlay(0);
                break;
            // Stop, reset and any other request codes do nothing here, though the library's
            // handler acts on stop and reset.
            default:
                break;
        }
    }
}
