package cmj.app_government.bus;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.d;

public class RxBus {


    private final FlowableProcessor<Object> subject;

    private RxBus() {
        subject = d.U().ad();
    }

    public static RxBus getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void post(Object msg) {
        subject.onNext(msg);
    }

    public <T> Flowable<T> toObservable(Class<T> type) {
        return subject.b(type);
    }

    public Flowable<Object> asFlowable() {
        return subject;
    }

    public boolean hasSubscribers() {
        return subject.W();
    }

    public void complete() {
        subject.onComplete();
    }

    private static class InstanceHolder {
        private static final RxBus INSTANCE = new RxBus();
    }
}
