package cn.com.welrafen.model.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.reflect.TypeToken;

import cn.com.welrafen.model.entity.LoginEntity;
import cn.com.welrafen.model.entity.order.UsingCarInfo;
import cn.com.welrafen.model.http.jsonpars.CustomGsonConverterFactory;
import cn.com.welrafen.model.http.response.FileUploadResult;
import cn.com.welrafen.model.http.response.HttpResult;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

/** How an answer of the server becomes what a presenter gets: converter, result transformers, subscriber. */
@RunWith(RobolectricTestRunner.class)
public class ResponseRulesTest {

    private static <T> T convert(Type type, String json) throws Exception {
        @SuppressWarnings("unchecked")
        retrofit2.Converter<ResponseBody, T> converter = (retrofit2.Converter<ResponseBody, T>)
                CustomGsonConverterFactory.create().responseBodyConverter(type, new Annotation[0], null);
        return converter.convert(ResponseBody.create(MediaType.parse("application/json;charset=UTF-8"), json));
    }

    /** What a presenter's subscriber got. */
    static final class Got {
        final List<Object> successes = new ArrayList<>();
        Throwable failure;
        String message;
    }

    /** A presenter's subscriber of LoginEntity (an anonymous class, as the presenters write them). */
    private static ResultSubscriber<LoginEntity> loginSubscriber(final Got got) {
        return new ResultSubscriber<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity t) {
                got.successes.add(t);
            }

            @Override
            public void onFailure(Throwable t, String message) {
                got.failure = t;
                got.message = message;
            }
        };
    }

    @Test
    public void untypedDataKeepsTheServersTextSoLongNumbersSurvive() throws Exception {
        HttpResult<Object> pay = convert(HttpResult.class,
                "{\"code\":0,\"msg\":\"ok\",\"data\":{\"tradeNumber\":20191206123456789,\"money\":12.50}}");
        JSONObject payInfo = Observable.just(pay).compose(RxTransformers.handleJsonResult(JSONObject.class)).blockingFirst();
        assertEquals("20191206123456789", payInfo.getString("tradeNumber"));

        FileUploadResult<Object> upload = convert(FileUploadResult.class,
                "{\"code\":0,\"msg\":\"ok\",\"result\":[{\"fileName\":\"a.png\",\"photoBig\":\"IMG1.png\"}]}");
        JSONArray files = Flowable.just(upload).compose(RxTransformers.parseResult(JSONArray.class)).blockingFirst();
        assertEquals("IMG1.png", files.getJSONObject(0).getString("photoBig"));

        HttpResult<LoginEntity> typed = convert(new TypeToken<HttpResult<LoginEntity>>() { }.getType(),
                "{\"code\":0,\"msg\":\"ok\",\"data\":{\"userId\":\"U7\",\"tokenId\":\"T7\"}}");
        assertEquals("T7", typed.getData().getTokenId());
    }

    @Test
    public void refusalReachesThePresenterAsApiExceptionWithTheServersMessage() throws Exception {
        HttpResult<LoginEntity> refused = convert(new TypeToken<HttpResult<LoginEntity>>() { }.getType(),
                "{\"code\":1,\"msg\":\"验证码错误\"}");

        Got got = new Got();
        Observable.just(refused).compose(RxTransformers.<LoginEntity>handleResult()).subscribe(loginSubscriber(got));
        assertTrue(got.successes.isEmpty());
        assertEquals("验证码错误", got.message);
        assertEquals(1, ((ApiException) got.failure).getCode());

        // A subscriber of the envelope itself (the SMS code request's) gets the refusal as it came.
        final Got envelope = new Got();
        Observable.just((HttpResult) refused).subscribe(new ResultSubscriber<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                envelope.successes.add(result);
            }
        });
        assertFalse(((HttpResult) envelope.successes.get(0)).isSuccess());
    }

    @Test
    public void successWithoutDataReachesOnSuccessAsNull() throws Exception {
        HttpResult<UsingCarInfo> none = convert(new TypeToken<HttpResult<UsingCarInfo>>() { }.getType(),
                "{\"code\":0,\"msg\":\"没有进行中的订单\"}");
        final Got got = new Got();
        Observable.just(none).compose(RxTransformers.<UsingCarInfo>handleResult()).subscribe(new ResultSubscriber<UsingCarInfo>() {
            @Override
            public void onSuccess(UsingCarInfo info) {
                got.successes.add(info);
            }

            @Override
            public void onFailure(Throwable t, String message) {
                got.failure = t;
            }
        });
        assertNull(got.failure);
        assertEquals(1, got.successes.size());
        assertNull(got.successes.get(0));
    }
}
