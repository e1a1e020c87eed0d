/*
 * Static front end to the shared RxBus that posts events and builds subscriptions. Each
 * subscription filters by event class, switches to the thread picked by a ThreadMode constant, and
 * routes each event into an EventCallback. Every subscription is added to the caller's
 * CompositeDisposable, so disposing that container ends delivery.
 */
package cn.com.welrafen.eventbus;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * EventBus 事件总线
 */
public class RxBusHelper {

    public static void post(Object object) {
        RxBus.getInstance().post(object);
    }

    public static void postSticky(Object object) {
        RxBus.getInstance().postSticky(object);
    }

    public static void clearSticky() {
        RxBus.getInstance().clearSticky();
    }

    public static void removeSticky(Object object) {
        RxBus.getInstance().removeSticky(object);
    }

    public static <T> void subscribe(Class<T> eventType, int threadMode, CompositeDisposable compositeSubscription, EventCallback<T> callback) {
        //订阅事件至线程
        compositeSubscription.add(createSubscription(eventType, threadMode, callback));
    }

    /**
     * Like subscribe, but matching sticky events that were already posted are delivered too.
     */
    public static <T> void subscribeSticky(Class<T> eventType, int threadMode, CompositeDisposable compositeSubscription, EventCallback<T> callback) {
        compositeSubscription.add(createSubscriptionInternal(eventType, threadMode, callback, true));
    }

    private static <T> Disposable createSubscription(Class<T> eventType, int threadMode, EventCallback<T> callback) {
        return createSubscriptionInternal(eventType, threadMode, callback, false);
    }

    private static <T> Disposable createSubscriptionInternal(Class<T> eventType, int threadMode, final EventCallback<T> callback, boolean sticky) {
        Flowable<T> rxBusEventOb = sticky ? RxBus.getInstance().observeWithSticky(eventType) : RxBus.getInstance().observe(eventType);
        // Any mode other than MAIN, IO or COMPUTATION, for example 0, throws here before anything
        // subscribes, so nothing is added to the composite.
        switch (threadMode) {
            case ThreadMode.MAIN:
                rxBusEventOb = rxBusEventOb.observeOn(AndroidSchedulers.mainThread());
                break;
            case ThreadMode.IO:
                rxBusEventOb = rxBusEventOb.observeOn(Schedulers.io());
                break;
            case ThreadMode.COMPUTATION:
                rxBusEventOb = rxBusEventOb.observeOn(Schedulers.computation());
                break;
            default:
                throw new IllegalStateException("Unknown thread mode: " + threadMode);
        }
        // onComplete runs after every single event, in the finally block, not only at stream end.
        // An exception from onEvent goes to onError, and the subscription keeps receiving later
        // events.
        return rxBusEventOb.subscribe(new Consumer<T>() {
            @Override
            public void accept(T event) throws Exception {
                try {
                    callback.onEvent(event);
                } catch (Exception e) {
                    callback.onError(e);
                } finally {
                    callback.onComplete();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            // Reached only when the stream itself fails, which ends the subscription. The callback
            // then gets onError followed by onComplete.
            public void handleError(Throwable throwable) throws Exception {
                callback.onError(throwable);
                callback.onComplete();
            }
        });
    }

    /**
     * Int codes for the delivery thread; createSubscriptionInternal maps each one to a scheduler.
     */
    public interface ThreadMode{
        int MAIN         = 1;
        int IO           = 2;
        int COMPUTATION  = 3;
    }
}
