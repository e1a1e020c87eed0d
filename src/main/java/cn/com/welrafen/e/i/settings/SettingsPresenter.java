/*
 * Drives a settings screen through three Rx flows: logging the current user out on the server,
 * reporting the on-disk cache size, and clearing that cache before reporting the new size. Every
 * chain goes through RxTransformers.applySchedulers and a progress transformer bound to the view,
 * and is registered with addDisposable so the base presenter can dispose it. The cache-size lookup
 * in fetchCacheSize is shared. bindService subscribes to it directly, and unbindService chains it
 * after the clear step, so both hand the size string to view.showError.
 */
package cn.com.welrafen.e.i.settings;

import android.content.Context;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.ServiceBindContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.http.ApiException;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.utils.CacheUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import javax.inject.Inject;

public class SettingsPresenter extends BaseRxPresenter<ServiceBindContract.ServiceBindView> implements ServiceBindContract.ServiceBindPresenter {
    @Inject
    public SettingsPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    /**
     * 退出登录
     */
    @Override
    public void loadConfig() {

        // The user comes from the SearchHistoryModel singleton, and its phone is read before any
        // request is built, so getUser must return a non-null user here.
        final SearchHistoryModel model = SearchHistoryModel.getInstance();
        final UserEntity user = model.getUser();

        // handleResult unwraps the server reply to a String, and withProgress shows the 正在退出
        // dialog around the request.
        addDisposable(retrofitHelper.logout(user.getPhone())
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .compose(RxTransformers.withProgress(view, "正在退出", false))
                .subscribeWith(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Success, API error and other errors all end the same way: the local user
                        // is logged out and view.showLoading13 is called. The local logout
                        // therefore happens even when the server call fails.
                        user.loginOut();
                        view.showLoading13();
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        //退出登录
                        user.loginOut();
                        view.showLoading13();
                    }

                    @Override
                    public void onError(Throwable throwable, String message) {
                        //退出登录
                        user.loginOut();
                        view.showLoading13();
                    }
                }));
    }

    /**
     * 显示缓存数据
     *
     * @param context Context
     */
    @Override
    public void bindService(Context context) {

        // There is no handleResult step here because fetchCacheSize emits a plain String rather
        // than a server reply, and the progress dialog is given no text.
        addDisposable(fetchCacheSize(context)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.withProgress(view, null, false))
                .subscribeWith(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The cache size string reaches the view through showError.
                        view.showError(result);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        view.showToastText(e.getMessage());
                    }

                    @Override
                    public void onError(Throwable throwable, String message) {
                        view.showToastText(message);
                    }
                }));
    }

    /**
     * 获取缓存数据的大小
     *
     * @param context Context
     * @return Observable
     */
    private Observable<String> fetchCacheSize(Context context) {
        // Wrapping CacheUtils.getCacheSize in map means the size is computed only when the chain
        // is subscribed. An exception it throws travels down the chain to the subscriber's error
        // path instead of escaping to the caller.
        return Observable.just(context)
                .map(new Function<Context, String>() {
                    @Override
                    public String apply(Context context) throws Exception {
                        return CacheUtils.getCacheSize(context);
                    }
                });
    }

    /**
     * 清除缓存
     *
     * @param context Context
     */
    @Override
    public void unbindService(final Context context) {
        // doOnNext clears the cache first, then flatMap swaps in a fresh size lookup, so the
        // reported size is measured after clearing. An exception in either step skips onSuccess
        // and ends in the failure toast below.
        addDisposable(Observable.just(context)
                .doOnNext(new Consumer<Context>() {
                    @Override
                    public void accept(Context context) throws Exception {
                        CacheUtils.clearCache(context);
                    }
                })
                .flatMap(new Function<Context, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Context context) throws Exception {
                        return fetchCacheSize(context);
                    }
                })
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.withProgress(view, null, false))
                .subscribeWith(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // On success the view gets the success toast first, then the new size
                        // through showError.
                        view.showToastText(context.getString(R.string.clear_cache_successfully));
                        view.showError(result);
                    }

                    @Override
                    public void onApiError(ApiException e) {

                    }

                    @Override
                    public void onError(Throwable throwable, String message) {
                        view.showToastText(context.getString(R.string.clear_cache_failed));
                    }
                }));
    }
}
