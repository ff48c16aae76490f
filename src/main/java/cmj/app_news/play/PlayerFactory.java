/*
 * Builds playerbase ReceiverGroups with preset cover receivers for a video player, through a
 * lazily created singleton. The three group types build on each other. The basic group holds
 * loading, complete and error covers, the controller group adds a controller cover, and the
 * gesture group adds a gesture cover on top of that. Each one-argument overload delegates with a
 * null listener. Every call creates new receiver instances bound to the given context, so two
 * players never share a group.
 */
package cmj.app_news.play;

import android.content.Context;

import cmj.app_news.cover.ControllerCoverReceiver;
import cmj.app_news.cover.CompleteCoverReceiver;
import cmj.app_news.cover.ErrorCoverReceiver;
import cmj.app_news.cover.GestureCoverReceiver;
import cmj.app_news.cover.LoadingCoverReceiver;

import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

public class PlayerFactory {
    private static PlayerFactory instance;
    private PlayerFactory() {}
    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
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

    public ReceiverGroup createBasicGroup(Context context) {
        return createBasicGroup(context, null);
    }
    public ReceiverGroup createBasicGroup(Context context, GroupValue onReceiverEventListener) {
        // Each receiver is stored under a string key. The same keys, such as "loading_cover", are
        // used across all three methods, so a given cover has one name whichever group holds it.
        ReceiverGroup group = new ReceiverGroup(onReceiverEventListener);
        group.addReceiver("loading_cover", new LoadingCoverReceiver(context));
        group.addReceiver("complete_cover", new CompleteCoverReceiver(context));
        group.addReceiver("error_cover", new ErrorCoverReceiver(context));
        return group;
    }

    public ReceiverGroup createControllerGroup(Context context) {
        return createControllerGroup(context, null);
    }

    public ReceiverGroup createControllerGroup(Context context, GroupValue onReceiverEventListener) {
        ReceiverGroup group = new ReceiverGroup(onReceiverEventListener);
        group.addReceiver("loading_cover", new LoadingCoverReceiver(context));
        group.addReceiver("controller_cover", new ControllerCoverReceiver(context));
        group.addReceiver("complete_cover", new CompleteCoverReceiver(context));
        group.addReceiver("error_cover", new ErrorCoverReceiver(context));
        return group;
    }

    public ReceiverGroup createGestureGroup(Context context) {
        return createGestureGroup(context, null);
    }

    public ReceiverGroup createGestureGroup(Context context, GroupValue onReceiverEventListener) {
        ReceiverGroup group = new ReceiverGroup(onReceiverEventListener);
        group.addReceiver("loading_cover", new LoadingCoverReceiver(context));
        group.addReceiver("controller_cover", new ControllerCoverReceiver(context));
        // The gesture cover is added after the controller cover and before the complete and error
        // covers, following the same insertion order as the other groups.
        group.addReceiver("gesture_cover", new GestureCoverReceiver(context));
        group.addReceiver("complete_cover", new CompleteCoverReceiver(context));
        group.addReceiver("error_cover", new ErrorCoverReceiver(context));
        return group;
    }
}
