/*
 * Subscriber hooks: onEvent and onError must be implemented, while onComplete defaults to a no-op.
 */
package cn.com.welrafen.eventbus;

public abstract class EventCallback<T>{
    public abstract void onEvent(T t);
    public abstract void onError(Throwable throwable);
    public  void onComplete(){}
}
