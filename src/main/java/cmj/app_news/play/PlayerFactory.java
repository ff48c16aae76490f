package cmj.app_news.play;

import android.content.Context;

import cmj.app_news.cover.ControllerCoverReceiver;
import cmj.app_news.cover.CompleteCoverReceiver;
import cmj.app_news.cover.ErrorCoverReceiver;
import cmj.app_news.cover.GestureCoverReceiver;
import cmj.app_news.cover.LoadingCoverReceiver;

import com.kk.taurus.playerbase.receiver.f;
import com.kk.taurus.playerbase.receiver.g;

public class PlayerFactory {
    private static PlayerFactory instance;
    private PlayerFactory() {}
    public static PlayerFactory getInstance() {
        if (instance == null) {
            synchronized (PlayerFactory.class) {
                if (instance == null) {
                    instance = new PlayerFactory();
                }
            }
        }
        return instance;
    }

    public g createBasicGroup(Context context) {
        return createControllerGroup(context, null);
    }
    public g createBasicGroup(Context context, f onReceiverEventListener) {
        g group = new g(onReceiverEventListener);
        group.addReceiver("loading_cover", new LoadingCoverReceiver(context));
        group.addReceiver("complete_cover", new CompleteCoverReceiver(context));
        group.addReceiver("error_cover", new ErrorCoverReceiver(context));
        return group;
    }

    public g createControllerGroup(Context context) {
        return createControllerGroup(context, null);
    }

    public g createControllerGroup(Context context, f onReceiverEventListener) {
        g group = new g(onReceiverEventListener);
        group.addReceiver("loading_cover", new LoadingCoverReceiver(context));
        group.addReceiver("controller_cover", new ControllerCoverReceiver(context));
        group.addReceiver("complete_cover", new CompleteCoverReceiver(context));
        group.addReceiver("error_cover", new ErrorCoverReceiver(context));
        return group;
    }

    public g createGestureGroup(Context context) {
        return createGestureGroup(context, null);
    }

    public g createGestureGroup(Context context, f onReceiverEventListener) {
        g group = new g(onReceiverEventListener);
        group.addReceiver("loading_cover", new LoadingCoverReceiver(context));
        group.addReceiver("controller_cover", new ControllerCoverReceiver(context));
        group.addReceiver("gesture_cover", new GestureCoverReceiver(context));
        group.addReceiver("complete_cover", new CompleteCoverReceiver(context));
        group.addReceiver("error_cover", new ErrorCoverReceiver(context));
        return group;
    }
}
