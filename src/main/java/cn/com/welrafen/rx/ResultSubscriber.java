package cn.com.welrafen.rx;

import cn.com.welrafen.eventbus.RxBusHelper;
import cn.com.welrafen.model.http.ApiException;
import cn.com.welrafen.model.http.response.HttpResult;

import com.google.gson.JsonParseException;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Observer for request results. An HttpResult reaching a subscriber whose type argument is not
 * HttpResult itself is unwrapped here: a refusal becomes an ApiException, a success hands its data
 * (possibly null) to onSuccess. A refusal for an expired session (RELOGIN_CODE) goes to
 * onApiException, which posts it on the bus (the app then asks the user to log in again); other
 * refusals go to onApiError and, unless that is overridden, on to onError(Throwable, String) /
 * onFailure(Throwable, String) with everything else.
 */
public abstract class ResultSubscriber<T> extends DisposableObserver<Object> {

    /** The code of a refusal because the session is unknown, ended or expired. */
    public static final int RELOGIN_CODE = 1000;

    public abstract void onSuccess(T t) throws Exception;

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(Object value) {
        try {
            if (value instanceof HttpResult && !takesHttpResult()) {
                HttpResult result = (HttpResult) value;
                if (!result.isSuccess()) {
                    dispose();
                    onError((Throwable) new ApiException(result.getMsg(), result.getCode(), result.getCode()));
                    return;
                }
                value = result.getData();
            }
            onSuccess((T) value);
        } catch (Exception e) {
            dispose();
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException && ((ApiException) e).getCode() == RELOGIN_CODE) {
            onApiException((ApiException) e);
        } else if (e instanceof ApiException) {
            onApiError((ApiException) e);
        } else {
            onError(e, messageOf(e));
        }
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public void onApiException(ApiException e) {
        RxBusHelper.post(e);
    }

    public void onApiError(ApiException e) {
        onFailure(e);
    }

    public void onFailure(ApiException e) {
        onError(e);
    }

    public void onError(ApiException e) {
        onError((Throwable) e, e.getMessage());
    }

    public void onError(Throwable t, String message) {
        onFailure(t, message);
    }

    public void onFailure(Throwable t, String message) {
    }

    public void onFinish() {
    }

    /**
     * True when the subscriber's type argument is HttpResult (or Object), so the envelope is
     * delivered as it came.
     */
    private boolean takesHttpResult() {
        Class<?> c = getClass();
        while (c.getSuperclass() != null && c.getSuperclass() != ResultSubscriber.class) {
            c = c.getSuperclass();
        }
        Type type = c.getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return true;
        }
        Type arg = resolve(((ParameterizedType) type).getActualTypeArguments()[0], c);
        if (arg instanceof ParameterizedType) {
            arg = ((ParameterizedType) arg).getRawType();
        }
        return !(arg instanceof Class) || ((Class<?>) arg).isAssignableFrom(HttpResult.class);
    }

    /** Follows a type variable of declarer down the subscriber's class chain to its actual argument. */
    private Type resolve(Type arg, Class<?> declarer) {
        while (arg instanceof TypeVariable && declarer != getClass()
                && ((TypeVariable<?>) arg).getGenericDeclaration() == declarer) {
            int i = Arrays.asList(declarer.getTypeParameters()).indexOf(arg);
            Class<?> sub = getClass();
            while (sub.getSuperclass() != declarer) {
                sub = sub.getSuperclass();
            }
            Type sup = sub.getGenericSuperclass();
            if (i < 0 || !(sup instanceof ParameterizedType)) {
                return arg;
            }
            arg = ((ParameterizedType) sup).getActualTypeArguments()[i];
            declarer = sub;
        }
        return arg;
    }

    static String messageOf(Throwable e) {
        if (e instanceof ApiException) {
            return e.getMessage();
        } else if (e instanceof HttpException) {
            return "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        } else if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        } else if (e instanceof IOException) {
            return "网络异常";
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            return "数据解析错误";
        }
        return e.getMessage() == null ? e.toString() : e.getMessage();
    }
}
