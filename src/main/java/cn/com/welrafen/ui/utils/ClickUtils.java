/*
 * Turns a view's clicks into throttled callbacks: RxBinding emits each click, throttleFirst keeps
 * the first click of each window, and onNext calls the caller's Action.
 */
package cn.com.welrafen.ui.utils;

import android.view.View;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ClickUtils {

    // Runs the action at most once per 500 ms of clicks.
    public static void setOnThrottledClick(View view, Action action) {
        // The Disposable is discarded, so nothing here ends the subscription, and any error
        // reaches the empty onError and is dropped.
        com.jakewharton.rxbinding2.view.RxView.clicks(view).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                action.perform();
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public interface Action {

        void perform();
    }

}
