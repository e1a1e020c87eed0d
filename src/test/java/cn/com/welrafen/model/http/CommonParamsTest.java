package cn.com.welrafen.model.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.Gson;

import cn.com.welrafen.model.entity.LoginEntity;
import cn.com.welrafen.model.http.api.MainApis;
import cn.com.welrafen.model.http.interceptor.EncodingInterceptor;
import cn.com.welrafen.model.search.SearchHistoryModel;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/** The common params EncodingInterceptor puts on every form request: the caller's values, the session, the sign. */
@RunWith(RobolectricTestRunner.class)
public class CommonParamsTest {

    /** The params of a Retrofit @FormUrlEncoded body as EncodingInterceptor sends it on. */
    private static Map<String, String> sent(String... namesAndValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.add(namesAndValues[i], namesAndValues[i + 1]);
        }
        final Buffer body = new Buffer();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new EncodingInterceptor()).addInterceptor(chain -> {
            chain.request().body().writeTo(body);
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
        }).build();
        client.newCall(new Request.Builder().url(MainApis.HOST + "address/addUsualAddress.htm").post(form.build()).build()).execute();
        Map<String, String> params = new HashMap<>();
        for (String pair : body.readUtf8().split("&")) {
            String[] nameAndValue = pair.split("=", 2);
            params.put(nameAndValue[0], URLDecoder.decode(nameAndValue[1], "UTF-8"));
        }
        return params;
    }

    /** The sign rule: names in order, "name=value" joined by '&', the secret appended, MD5 in lower-case hex. */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void loggedInFormRequestCarriesDecodedValuesSessionAndSign() throws Exception {
        LoginEntity login = new Gson().fromJson("{\"userId\":\"U13000000004\",\"tokenId\":\"T-4\"}", LoginEntity.class);
        SearchHistoryModel.getInstance().getUser().loginIn(login);

        Map<String, String> params = sent("addressDetail", "人民大道 200号&3楼", "tips", "A+B=C");

        assertEquals("人民大道 200号&3楼", params.get("addressDetail"));
        assertEquals("A+B=C", params.get("tips"));
        assertEquals("U13000000004", params.get("userId"));
        assertEquals("T-4", params.get("tokenId"));
        assertEquals(md5("addressDetail=人民大道 200号&3楼&tips=A+B=C&tokenId=T-4&userId=U13000000004SIGN_SECRET_PLACEHOLDER"),
                params.get("sign"));
    }

    @Test
    public void loggedOutRequestCarriesNoSession() throws Exception {
        LoginEntity login = new Gson().fromJson("{\"userId\":\"U13000000005\",\"tokenId\":\"T-5\"}", LoginEntity.class);
        SearchHistoryModel.getInstance().getUser().loginIn(login);
        SearchHistoryModel.getInstance().getUser().loginOut();

        Map<String, String> params = sent("page", "1");

        assertEquals("1", params.get("page"));
        assertFalse(params.containsKey("userId"));
        assertFalse(params.containsKey("tokenId"));
        assertEquals(md5("page=1SIGN_SECRET_PLACEHOLDER"), params.get("sign"));
    }
}
