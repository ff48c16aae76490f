/*
 * Process-wide event bus in which post pushes objects into one shared processor, and subscribers
 * read them either all together or filtered by class. The single instance is created lazily on the
 * first getInstance call through the holder class.
 */
package cmj.app_government.bus;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class RxBus {


    private final FlowableProcessor<Object> subject;

    private RxBus() {
        // Serialized so that posts from several threads reach subscribers one at a time, and a
        // PublishProcessor hands subscribers only items posted after they subscribe.
        subject = PublishProcessor.create().toSerialized();
    }

    public static RxBus getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void post(Object msg) {
        subject.onNext(msg);
    }

    public <T> Flowable<T> toObservable(Class<T> type) {
        // ofType passes on only items that are instances of the given class, subclasses included.
        return subject.ofType(type);
    }

    public Flowable<Object> asFlowable() {
        return subject;
    }

    public boolean hasSubscribers() {
        return subject.hasSubscribers();
    }

    /**
     * Ends the stream for every subscriber, and later posts are not delivered.
     */
    public void complete() {
        subject.onComplete();
    }

    private static class InstanceHolder {
        private static final RxBus INSTANCE = new RxBus();
    }
}
