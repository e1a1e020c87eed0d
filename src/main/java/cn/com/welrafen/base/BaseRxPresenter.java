/*
 * Base presenter that holds the attached view, a RetrofitHelper for subclasses and a lazily
 * created CompositeDisposable of RxJava subscriptions. detachView drops the view and disposes the
 * subscriptions, while unsubscribe only disposes them.
 */
package cn.com.welrafen.base;

import cn.com.welrafen.eventbus.EventCallback;
import cn.com.welrafen.eventbus.RxBusHelper;
import cn.com.welrafen.model.http.RetrofitHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

// RxJava解除订阅关系
public class BaseRxPresenter<T extends BaseView> implements BasePresenter<T> {

    /**
     * Null before attachView and after detachView, so code that runs later must check it before
     * use.
     */
    protected T view; //View层，MVP绑定的宿主
    public CompositeDisposable disposables; //用于存储活动中事件

    protected RetrofitHelper retrofitHelper; // 存储服务器网路信息

    public BaseRxPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    // 封装RxJava的解除绑定处理
    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    protected void addSubscribe(Disposable disposable) {
        // Same as addDisposable.
        addDisposable(disposable);
    }

    // 订阅相应事件
    protected <U> void subscribeEvent(Class<U> eventType, EventCallback<U> callback){
        if(disposables == null){
            disposables = new CompositeDisposable();
        }
        // The bus subscription goes into disposables and ends with clearDisposables.
        RxBusHelper.subscribe(eventType, 1, disposables, callback);
    }

    // 清除事件相关
    protected void clearDisposables() {
        if (disposables != null) {
            disposables.dispose();
            // Set to null because a disposed CompositeDisposable disposes later additions at once.
            // The next add creates a new one.
            disposables = null;
        }
    }

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        clearDisposables();
    }

    @Override
    public void unsubscribe() {
        // The view stays attached, and later subscriptions start a fresh composite.
        clearDisposables();
    }
}
