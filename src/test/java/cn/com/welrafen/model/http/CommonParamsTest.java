package cn.com.welrafen.model.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.Gson;

import cn.com.welrafen.model.entity.LoginEntity;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.params.ClientParams;
import cn.com.welrafen.utils.SignUtils;
import okhttp3.FormBody;
import okio.Buffer;

/** The common params every form request carries: the caller's values, the session, the sign. */
@RunWith(RobolectricTestRunner.class)
public class CommonParamsTest {

    /** The body a Retrofit @FormUrlEncoded call writes. */
    private static String formBody(String... namesAndValues) throws Exception {
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            builder.add(namesAndValues[i], namesAndValues[i + 1]);
        }
        Buffer buffer = new Buffer();
        builder.build().writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void loggedInFormRequestCarriesDecodedValuesSessionAndSign() throws Exception {
        LoginEntity login = new Gson().fromJson("{\"userId\":\"U13000000004\",\"tokenId\":\"T-4\"}", LoginEntity.class);
        SearchHistoryModel.getInstance().getUser().loginIn(login);

        Map<String, String> params = ClientParams.mergeQueryParams(new HashMap<String, String>(),
                formBody("addressDetail", "人民大道 200号&3楼", "tips", "A+B=C"));

        assertEquals("人民大道 200号&3楼", params.get("addressDetail"));
        assertEquals("A+B=C", params.get("tips"));
        assertEquals("U13000000004", params.get("userId"));
        assertEquals("T-4", params.get("tokenId"));
        Map<String, String> unsigned = new HashMap<>(params);
        unsigned.remove("sign");
        assertEquals(SignUtils.generateSign(unsigned), params.get("sign"));
    }

    @Test
    public void loggedOutRequestCarriesNoSession() throws Exception {
        LoginEntity login = new Gson().fromJson("{\"userId\":\"U13000000005\",\"tokenId\":\"T-5\"}", LoginEntity.class);
        SearchHistoryModel.getInstance().getUser().loginIn(login);
        SearchHistoryModel.getInstance().getUser().loginOut();

        Map<String, String> params = ClientParams.mergeQueryParams(new HashMap<String, String>(), formBody("page", "1"));

        assertEquals("1", params.get("page"));
        assertFalse(params.containsKey("userId"));
        assertFalse(params.containsKey("tokenId"));
    }
}
