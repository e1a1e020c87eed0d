/*
 * Process-wide event bus built on a serialized PublishProcessor. Posted events reach current
 * subscribers only, and each subscriber filters them by class. Sticky events are also kept in a
 * list. Each observeWithSticky subscription replays a snapshot of that list, taken at subscribe
 * time, merged with live events.
 */
package cn.com.welrafen.eventbus;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.subscribers.SerializedSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * RxBus 基于RxJava实现的类似 EventBus 的单例模式。
 *
 */
public class RxBus<T> {

    /**
     * Single shared bus typed to Object, created lazily by getInstance.
     */
    private static volatile RxBus<Object> instance;

    private final FlowableProcessor<T> rawSubject;

    private final SerializedSubscriber<T> subject;

    private List<T> stickyEvents;

    private RxBus() {
        // toSerialized lets several threads post without interleaving onNext calls. A
        // PublishProcessor drops events posted while nobody is subscribed.
        this.rawSubject = PublishProcessor.<T>create().toSerialized();
        this.subject = new SerializedSubscriber<T>(rawSubject);
        this.stickyEvents = new ArrayList<T>();
    }

    protected static synchronized RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    protected <E extends T> void post(E event) {
        subject.onNext(event);
    }

    /**
     * The event is both stored and emitted. Current subscribers get it live, and later
     * observeWithSticky subscribers get it from the list until it is removed or cleared.
     */
    public <E extends T> void postSticky(E event) {
        stickyEvents.add(event);
        subject.onNext(event);
    }

    public <E extends T> void removeSticky(E event) {
        stickyEvents.remove(event);
    }

    public void clearSticky() {
        stickyEvents.clear();
    }

    protected <E extends T> Flowable<E> observe(Class<E> eventType) {
        //返回指定类别的事件
        return observeSubject(eventType);
    }

    public <E extends T> Flowable<E> observeWithSticky(Class<E> eventType) {
        return Flowable.merge(observeSubject(eventType),
                observeStickyEvents(eventType));
    }

    protected boolean hasObservers() {
        return rawSubject.hasSubscribers();
    }

    private <E extends T> Flowable<E> observeSubject(Class<E> eventType) {
        return rawSubject.ofType(eventType);
    }

    private <E extends T> Flowable<E> observeStickyEvents(final Class<E> eventType) {
        return Flowable.fromIterable(new ArrayList<T>(stickyEvents))
                .ofType(eventType);
    }

}
