package cn.com.welrafen.rx;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber for Flowable results (uploads). Each item goes to onSuccess; an exception thrown
 * there is handed to onError. Errors reach onError(Throwable, String) and then
 * onFailure(Throwable, String).
 */
public abstract class JsonArraySubscriber<T> extends DisposableSubscriber<T> {

    @Override
    public void onNext(T t) {
        try {
            onSuccess(t);
        } catch (Exception e) {
            dispose();
            onError(e);
        }
    }

    public void onSuccess(T t) throws Exception {
    }

    @Override
    public void onError(Throwable t) {
        onError(t, ResultSubscriber.messageOf(t));
    }

    public void onError(Throwable t, String message) {
        onFailure(t, message);
    }

    public void onFailure(Throwable t, String message) {
    }

    @Override
    public void onComplete() {
        onCompleted();
    }

    public void onCompleted() {
    }
}
