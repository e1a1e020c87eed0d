package cn.com.welrafen.model.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.App;
import cn.com.welrafen.model.entity.LoginEntity;
import cn.com.welrafen.model.entity.sp.Param;
import cn.com.welrafen.model.http.api.BmobApis;
import cn.com.welrafen.model.http.api.BmobTwoApis;
import cn.com.welrafen.model.http.api.FaceApis;
import cn.com.welrafen.model.http.api.FileUploadApis;
import cn.com.welrafen.model.http.api.MainApis;
import cn.com.welrafen.model.http.api.RelayApis;
import cn.com.welrafen.model.http.api.TestApis;
import cn.com.welrafen.model.http.response.HttpResult;
import cn.com.welrafen.model.json.FaceDrivingLicenceEntity;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.service.InitService;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's network layer as App builds it (DaggerAppComponent over NetworkModule and the di/module
 * factories), pointed at the backend stand-in by the domain setting.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    private static RetrofitHelper api() {
        return App.getAppComponent(AppDriver.app()).getRetrofitHelper();
    }

    private static Map<String, String> params(String... namesAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    /** InitService as the splash starts it: fetches and keeps the Param. */
    private static Param loadParam() {
        InitService.start(AppDriver.app());
        AppDriver.runStartedServices();
        return SearchHistoryModel.getInstance().getInitParam();
    }

    private static String sendCode(String phone) {
        HttpResult sent = api().sendCode(params("userAccount", phone, "sendMessageSign", "false")).blockingFirst();
        assertTrue(sent.getMsg(), sent.isSuccess());
        return Backend.get().lastSmsCode(phone);
    }

    @Test
    public void smsCodeEncryptedLoginAndEncryptedUserReadBack() {
        Param param = loadParam();
        assertNotNull("the server's key for the encrypted paths", param.getPublicKey());
        String phone = "13000000002";
        String code = sendCode(phone);
        assertNotNull(code);

        final LoginEntity[] loggedIn = new LoginEntity[1];
        api().login(params("userAccount", phone, "verificationCode", code))
                .subscribe(new ResultSubscriber<LoginEntity>() {
                    @Override
                    public void onSuccess(LoginEntity entity) {
                        loggedIn[0] = entity;
                    }
                });
        assertNotNull(loggedIn[0]);
        assertFalse(loggedIn[0].getTokenId().isEmpty());
        SearchHistoryModel.getInstance().getUser().loginIn(loggedIn[0]);

        LoginEntity me = api().getUserByUserId().compose(RxTransformers.<LoginEntity>handleResult()).blockingFirst();
        assertEquals(loggedIn[0].getUserId(), me.getUserId());
        assertEquals(phone, me.getUserAccount());
    }

    @Test
    public void wrongCodeReachesThePresenterAsTheServersApiException() {
        loadParam();
        String phone = "13000000003";
        String code = sendCode(phone);
        String wrong = code.equals("0000") ? "1111" : "0000";

        final Throwable[] failure = new Throwable[1];
        api().login(params("userAccount", phone, "verificationCode", wrong))
                .subscribe(new ResultSubscriber<LoginEntity>() {
                    @Override
                    public void onSuccess(LoginEntity entity) {
                        throw new AssertionError("logged in with a wrong code");
                    }

                    @Override
                    public void onFailure(Throwable t, String message) {
                        failure[0] = t;
                    }
                });
        assertTrue(String.valueOf(failure[0]), failure[0] instanceof ApiException);
        assertEquals("验证码错误", failure[0].getMessage());
    }

    @Test
    public void firstLaunchUploadIsServedBackUnderTheImagePath() throws Exception {
        Param first = SearchHistoryModel.getInstance().getInitParam();
        assertEquals("127.0.0.1", HttpUrl.parse(first.getImgUploadPath()).host());

        File image = new File(AppDriver.app().getCacheDir(), "upload.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        Files.write(image.toPath(), bytes);
        JSONArray uploaded = api().uploadImage(image).compose(RxTransformers.parseResult(JSONArray.class)).blockingFirst();
        String name = uploaded.getJSONObject(0).getString("photoBig");

        String url = loadParam().getImgDownPath() + name;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            assertArrayEquals(bytes, response.body().bytes());
        }
    }

    @Test
    public void everyBaseUrlIsThisMachineWhenTheDomainIsSet() {
        for (String base : new String[]{MainApis.HOST, RelayApis.HOST, FileUploadApis.HOST, BmobApis.HOST,
                BmobTwoApis.URL_BASE, FaceApis.HOST, TestApis.HOST}) {
            assertEquals(base, "127.0.0.1", HttpUrl.parse(base).host());
        }
        MultipartBody.Part image = MultipartBody.Part.createFormData("image_file", "licence.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3, 4}));
        FaceDrivingLicenceEntity licence = api().drivingLicence(MultipartBody.Part.createFormData("api_key", "k"),
                MultipartBody.Part.createFormData("api_secret", "s"),
                RequestBody.create(MediaType.parse("multipart/form-data"), "This is a description"), image).blockingFirst();
        assertFalse(licence.getCards().get(0).getName().isEmpty());
    }
}
