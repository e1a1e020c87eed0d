package cn.com.welrafen.eventbus;

import io.reactivex.d.g;
import io.reactivex.i_2;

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

    /**
     * The new subscription goes into the caller's compositeSubscription rather than being
     * returned.
     */
    public static <T> void subscribe(Class<T> eventType, int threadMode, io.reactivex.b.b compositeSubscription, EventCallback<T> callback) {
        //订阅事件至线程
        compositeSubscription.a(createSubscription(eventType, threadMode, callback));
    }

    public static <T> void subscribeSticky(Class<T> eventType, int threadMode, io.reactivex.b.b compositeSubscription, EventCallback<T> callback) {
        compositeSubscription.a(createSubscriptionInternal(eventType, threadMode, callback, true));
    }

    private static <T> io.reactivex.b.c createSubscription(Class<T> eventType, int threadMode, EventCallback<T> callback) {
        return createSubscriptionInternal(eventType, threadMode, callback, false);
    }

    private static <T> io.reactivex.b.c createSubscriptionInternal(Class<T> eventType, int threadMode, final EventCallback<T> callback, boolean sticky) {
        i_2<T> rxBusEventOb = sticky ? RxBus.getInstance().observeWithSticky(eventType) : RxBus.getInstance().observe(eventType);
        // A threadMode outside ThreadMode throws here, before any callback is attached.
        switch (threadMode) {
            case ThreadMode.MAIN:
                rxBusEventOb.c(io.reactivex.a.b.a.a());
                break;
            case ThreadMode.IO:
                rxBusEventOb.c(io.reactivex.i.a.b());
                break;
            case ThreadMode.COMPUTATION:
                rxBusEventOb.c(io.reactivex.i.a.d());
                break;
            default:
                throw new IllegalStateException("Unknown thread mode: " + threadMode);
        }
        return rxBusEventOb.b(new g<T>() {
            @Override
            public void accept(T event) throws Exception {
                // An exception from onEvent goes to onError instead of ending the stream.
                // onComplete runs after every event, whether or not it failed.
                try {
                    callback.onEvent(event);
                } catch (Exception e) {
                    callback.onError(e);
                } finally {
                    callback.onComplete();
                }
            }
        }, new g() {
            @Override
            public void accept(Object throwable) throws Exception {
                handleError((Throwable) throwable);
            }

            // A stream error also ends with onComplete, matching the per-event path above.
            public void handleError(Throwable throwable) throws Exception {
                callback.onError(throwable);
                callback.onComplete();
            }
        });
    }

    /**
     * Only these three values are accepted by subscribe and subscribeSticky. Anything else is
     * rejected.
     */
    public interface ThreadMode{
        int MAIN         = 1;
        int IO           = 2;
        int COMPUTATION  = 3;
    }
}
