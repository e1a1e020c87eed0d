/*
 * Builds reusable steps that compose onto both Observable and Flowable: thread switching, a
 * progress dialog that lasts as long as a subscription, and envelope unwrapping. Every public
 * factory delegates to one of three private builders (schedulers, loadingDialog or mapping), so
 * each alias behaves exactly like the builder it calls. The envelope steps run checked or
 * checkedUpload first; these throw ApiException for a refused result, and map passes the exception
 * down the stream as an error. Parsing happens on whichever thread map runs on, which is set by
 * the scheduler steps placed around it.
 */
package cn.com.welrafen.rx;

import android.text.TextUtils;

import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.http.ApiException;
import cn.com.welrafen.model.http.response.FileUploadResult;
import cn.com.welrafen.model.http.response.HttpResult;

import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONObject;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

/**
 * Transformers for request streams. Each one works on Observable and on Flowable.
 * Scheduler steps keep the element type; loading steps show the view's progress dialog while the
 * request runs and deliver on the main thread; result steps check the HttpResult (or
 * FileUploadResult) envelope, turn a refusal into an ApiException and hand on the payload. A
 * success whose payload is null hands on the envelope itself (RxJava carries no null), which
 * ResultSubscriber delivers to onSuccess as null.
 */
public class RxTransformers {

    /**
     * One shared Gson instance; parse uses it to write a payload to JSON text and to read that
     * text back as the requested class.
     */
    private static final Gson GSON = new Gson();

    /**
     * One transformer usable with Observable.compose and Flowable.compose.
     */
    public abstract static class Transformer<U, D> implements ObservableTransformer<U, D>, FlowableTransformer<U, D> {
    }

    // ---------------------------------------------------------------- schedulers

    public static <T> Transformer<T, T> applySchedulers() {
        // Subscribes on io and delivers on the main thread; rxSchedulers, flowableSchedulers and
        // applyFlowableSchedulers return the same step.
        return schedulers(true, true);
    }

    public static <T> Transformer<T, T> rxSchedulers() {
        return schedulers(true, true);
    }

    public static <T> Transformer<T, T> flowableSchedulers() {
        return schedulers(true, true);
    }

    public static <T> Transformer<T, T> applyFlowableSchedulers() {
        return schedulers(true, true);
    }

    /**
     * Only moves the subscription to io; items reach the downstream on whichever thread emits
     * them.
     */
    public static <T> Transformer<T, T> ioThread() {
        return schedulers(true, false);
    }

    /**
     * Only moves delivery to the main thread; the upstream work keeps the thread it was subscribed
     * on.
     */
    public static <T> Transformer<T, T> mainThread() {
        return schedulers(false, true);
    }

    /**
     * io adds subscribeOn(Schedulers.io()) and main adds observeOn(mainThread()). The same two
     * flags drive both branches, so Observable and Flowable streams get identical threading.
     */
    private static <T> Transformer<T, T> schedulers(final boolean io, final boolean main) {
        return new Transformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // With io false, the upstream passes through with no subscribeOn.
                Observable<T> o = io ? upstream.subscribeOn(Schedulers.io()) : upstream;
                return main ? o.observeOn(AndroidSchedulers.mainThread()) : o;
            }

            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                // Mirrors the Observable branch for Flowable.
                Flowable<T> f = io ? upstream.subscribeOn(Schedulers.io()) : upstream;
                return main ? f.observeOn(AndroidSchedulers.mainThread()) : f;
            }
        };
    }

    // ---------------------------------------------------------------- loading dialogs

    public static <T> Transformer<T, T> showLoading(BaseView view, String msg) {
        // messageOnly defaults to false here; the aliases below differ only in their names and in
        // whether they take that flag.
        return loadingDialog(view, msg, false);
    }

    public static <T> Transformer<T, T> showLoading(BaseView view, String msg, boolean messageOnly) {
        return loadingDialog(view, msg, messageOnly);
    }

    public static <T> Transformer<T, T> showProgress(BaseView view, String msg) {
        return loadingDialog(view, msg, false);
    }

    public static <T> Transformer<T, T> withProgress(BaseView view, String msg, boolean messageOnly) {
        return loadingDialog(view, msg, messageOnly);
    }

    public static <T> Transformer<T, T> loading(BaseView view, String msg) {
        return loadingDialog(view, msg, false);
    }

    public static <T> Transformer<T, T> loading(BaseView view, String msg, boolean messageOnly) {
        return loadingDialog(view, msg, messageOnly);
    }

    public static <T> Transformer<T, T> withLoading(BaseView view, String msg) {
        return loadingDialog(view, msg, false);
    }

    public static <T> Transformer<T, T> withLoading(BaseView view, String msg, boolean messageOnly) {
        return loadingDialog(view, msg, messageOnly);
    }

    public static <T> Transformer<T, T> withLoadingDialog(BaseView view, String msg, boolean messageOnly) {
        return loadingDialog(view, msg, messageOnly);
    }

    public static <T> Transformer<T, T> flowableLoading(BaseView view, String msg) {
        return loadingDialog(view, msg, false);
    }

    public static <T> Transformer<T, T> flowableLoading(BaseView view, String msg, boolean messageOnly) {
        return loadingDialog(view, msg, messageOnly);
    }

    public static <T> Transformer<T, T> flowableLoadingDialog(BaseView view, String msg, boolean messageOnly) {
        return loadingDialog(view, msg, messageOnly);
    }

    public static <T> Transformer<T, T> withFlowableProgress(BaseView view, String msg, boolean messageOnly) {
        return loadingDialog(view, msg, messageOnly);
    }

    /**
     * Shows the dialog on subscription and dismisses it when the stream ends or is disposed. A
     * null view shows nothing; an empty message shows the view's default loading text.
     */
    private static <T> Transformer<T, T> loadingDialog(final BaseView view, final String msg, final boolean messageOnly) {
        // Shared by both branches. doFinally runs it once after complete, error or dispose, so the
        // dialog closes however the stream ends.
        final Action dismiss = new Action() {
            @Override
            public void run() {
                if (view != null) {
                    view.dismissProgressDialog();
                }
            }
        };
        return new Transformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // observeOn sits above doFinally, so a complete or error reaches dismiss on the
                // main thread. doOnSubscribe runs on the thread that subscribes, so show is called
                // from that thread.
                return upstream.observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable d) {
                                show(view, msg, messageOnly);
                            }
                        })
                        .doFinally(dismiss);
            }

            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                // The same arrangement for Flowable, with the subscription in place of a
                // Disposable.
                return upstream.observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Subscription>() {
                            @Override
                            public void accept(Subscription s) {
                                show(view, msg, messageOnly);
                            }
                        })
                        .doFinally(dismiss);
            }
        };
    }

    /**
     * A null view does nothing. A null or empty msg uses the view's plain showLoading; otherwise
     * the text and messageOnly go to showProgressDialog.
     */
    private static void show(BaseView view, String msg, boolean messageOnly) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            view.showLoading();
        } else {
            view.showProgressDialog(msg, messageOnly);
        }
    }

    // ---------------------------------------------------------------- envelope handling

    /**
     * HttpResult&lt;T&gt; → T.
     */
    public static <T> Transformer<HttpResult<T>, T> handleResult() {
        // A refused envelope throws from checked and becomes the stream's error. A success emits
        // its data, or the envelope itself when data is null, because map cannot emit null. For
        // example, a success carrying "ok" emits "ok", and a success with no data emits the
        // HttpResult.
        return mapping(new Function<Object, Object>() {
            @Override
            public Object apply(Object o) throws Exception {
                HttpResult result = checked(o);
                return result.getData() == null ? result : result.getData();
            }
        });
    }

    /**
     * The same step as handleResult, as is handleDescribedResult below.
     */
    public static <T> Transformer<HttpResult<T>, T> handleJsonResult() {
        return handleResult();
    }

    public static <T> Transformer<HttpResult<T>, T> handleDescribedResult() {
        return handleResult();
    }

    /**
     * FileUploadResult&lt;T&gt; → T.
     */
    public static <T> Transformer<FileUploadResult<T>, T> handleFlowableListResult() {
        // For upload envelopes, a refusal throws from checkedUpload. A success with no result also
        // throws ApiException, using the server message or a default failure text, so the
        // subscriber never receives an empty upload.
        return mapping(new Function<Object, Object>() {
            @Override
            public Object apply(Object o) throws Exception {
                FileUploadResult result = checkedUpload(o);
                if (result.getResult() == null) {
                    throw new ApiException(result.getMsg() == null ? "上传失败" : result.getMsg(), result.getCode(), result.getCode());
                }
                return result.getResult();
            }
        });
    }

    /**
     * Envelope → the server's message text.
     */
    public static Transformer<Object, String> handleString() {
        // handleString, handleStringResult, handleFlowableResult and applyFlowableResult each
        // return handleMessage.
        return handleMessage();
    }

    public static Transformer<Object, String> handleStringResult() {
        return handleMessage();
    }

    public static Transformer<Object, String> handleFlowableResult() {
        return handleMessage();
    }

    public static Transformer<Object, String> applyFlowableResult() {
        return handleMessage();
    }

    public static <T> Transformer<Object, T> handleMessage() {
        return mapping(new Function<Object, Object>() {
            @Override
            public Object apply(Object o) throws Exception {
                // Picks the checker by envelope class, so both HttpResult and FileUploadResult
                // streams work; any other item fails its cast inside checked and the stream ends
                // with that error.
                String msg = o instanceof FileUploadResult ? checkedUpload(o).getMsg() : checked(o).getMsg();
                // A null message becomes an empty string, because map may not emit null.
                return msg == null ? "" : msg;
            }
        });
    }

    /**
     * Envelope → its payload parsed as the given class (JSONObject, JSONArray or a Gson type).
     */
    public static <T> Transformer<Object, T> parseResult(final Class<T> clazz) {
        return mapping(new Function<Object, Object>() {
            @Override
            public Object apply(Object o) throws Exception {
                // The payload is data for an HttpResult and result for a FileUploadResult; both
                // checkers throw on refusal before any parsing starts.
                Object payload = o instanceof FileUploadResult ? checkedUpload(o).getResult() : checked(o).getData();
                Object parsed = parse(payload, clazz);
                // A successful upload that parses to nothing ends in an error, while an HttpResult
                // success with nothing parsed hands on the envelope itself.
                if (parsed == null && o instanceof FileUploadResult) {
                    FileUploadResult result = (FileUploadResult) o;
                    throw new ApiException(result.getMsg() == null ? "上传失败" : result.getMsg(), result.getCode(), result.getCode());
                }
                return parsed == null ? o : parsed;
            }
        });
    }

    /**
     * parseData, parseJson, handleClass and both Class-taking handleJsonResult variants build this
     * same step.
     */
    public static <T> Transformer<Object, T> parseData(Class<T> clazz) {
        return parseResult(clazz);
    }

    public static <T> Transformer<Object, T> parseJson(Class<T> clazz) {
        return parseResult(clazz);
    }

    public static <T> Transformer<Object, T> handleClass(Class<T> clazz) {
        return parseResult(clazz);
    }

    public static <T> Transformer<Object, T> handleJsonResult(Class<T> clazz) {
        return parseResult(clazz);
    }

    public static <T> Transformer<Object, T> handleFlowableJsonResult(Class<T> clazz) {
        return parseResult(clazz);
    }

    /**
     * The cast is unchecked, so an item that is not an HttpResult fails with ClassCastException. A
     * refusal becomes an ApiException carrying the message, with the result's code passed for both
     * int arguments.
     */
    private static HttpResult checked(Object o) throws ApiException {
        HttpResult result = (HttpResult) o;
        if (!result.isSuccess()) {
            throw new ApiException(result.getMsg(), result.getCode(), result.getCode());
        }
        return result;
    }

    /**
     * Applies the same rule as checked, to FileUploadResult envelopes.
     */
    private static FileUploadResult checkedUpload(Object o) throws ApiException {
        FileUploadResult result = (FileUploadResult) o;
        if (!result.isSuccess()) {
            throw new ApiException(result.getMsg(), result.getCode(), result.getCode());
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(Object data, Class<T> clazz) throws Exception {
        if (data == null) {
            return null;
        }
        if (clazz.isInstance(data)) {
            return (T) data;
        }
        String json = data instanceof String ? (String) data : GSON.toJson(data);
        if (clazz == JSONObject.class) {
            return (T) new JSONObject(json);
        } else if (clazz == JSONArray.class) {
            return (T) new JSONArray(json);
        }
        return GSON.fromJson(json, clazz);
    }

    /**
     * Wraps one untyped Function for both stream kinds. The casts to D are unchecked, so the
     * element type a caller declares must match what the mapper actually emits, including the
     * envelope handed on when a payload is null.
     */
    private static <U, D> Transformer<U, D> mapping(final Function<Object, Object> mapper) {
        return new Transformer<U, D>() {
            @Override
            @SuppressWarnings("unchecked")
            public ObservableSource<D> apply(Observable<U> upstream) {
                return (ObservableSource<D>) upstream.map(mapper);
            }

            @Override
            @SuppressWarnings("unchecked")
            public Publisher<D> apply(Flowable<U> upstream) {
                return (Publisher<D>) upstream.map(mapper);
            }
        };
    }
}
