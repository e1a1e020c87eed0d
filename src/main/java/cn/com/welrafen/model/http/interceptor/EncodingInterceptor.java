/*
 * Rewrites outgoing requests before they are sent; those whose URL starts with FaceApis.HOST pass
 * through untouched. Upload requests are moved to the scheme, host and port of the upload path
 * from the init parameters. Every other request becomes a POST. For paths EncryptUtils.needEncrypt
 * accepts, the body parameters plus the app's public key go into a query string, which is turned
 * into JSON and RSA-encrypted with the server key from the init parameters. For all other paths
 * the parameters are re-sent as a URL-encoded form.
 */
package cn.com.welrafen.model.http.interceptor;

import android.text.TextUtils;

import cn.com.welrafen.common.Constants;
import cn.com.welrafen.model.http.api.FaceApis;
import cn.com.welrafen.model.http.api.FileUploadApis;
import cn.com.welrafen.model.http.encode.EncryptUtils;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.params.ClientParams;
import cn.com.welrafen.utils.rsa.RsaUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EncodingInterceptor implements Interceptor {
    public static final String TAG = "EncodingInterceptor";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (!request.url().toString().startsWith(FaceApis.HOST)) {
            if (request.url().toString().startsWith(FileUploadApis.HOST)
                    || request.url().toString().startsWith(SearchHistoryModel.getInstance().getInitParam().getImgUploadPath())) {// 这里是上传文件
                // Rehosts only when the upload path differs from FileUploadApis.HOST; path and
                // query of the original URL are kept.
                if (!FileUploadApis.HOST.equals(SearchHistoryModel.getInstance().getInitParam().getImgUploadPath())) {
                    HttpUrl url = HttpUrl.parse(
                            SearchHistoryModel.getInstance().getInitParam().getImgUploadPath());
                    HttpUrl newUrl = request.url().newBuilder().host(url.host())
                            .scheme(url.scheme())
                            .port(url.port())
                            .build();
                    request = request.newBuilder().url(newUrl).build();
                }
                // builder was made from the original request, so the rewritten URL is copied into
                // it here while the original method, headers and body stay.
                HttpUrl.Builder urlBuilder = request.url().newBuilder();
                builder.url(urlBuilder.build());
            } else {
                if (EncryptUtils.needEncrypt(request.url().url())) {//需要加密
                    Map<String, String> params = new HashMap<>();
                    params.put("publicKey", Constants.publicKey);
                    // A query such as a=1&b=x becomes {"a":"1","b":"x"} before encryption; values
                    // stay percent-encoded because pathsToJson does not decode them.
                    String queryString = pathsToJson(setupQuery(params, request));

                    byte[] encryptData = RsaUtils.encrypt(queryString.getBytes(),
                            SearchHistoryModel.getInstance().getInitParam().getPublicKey());

                    RequestBody requestBody = RequestBody.create(request.body().contentType(), encryptData);
                    builder.post(requestBody);
                } else {
                    // Same merge as above but with no extra parameters and no encryption; the
                    // result is sent as a form POST whatever the original method was.
                    String queryString = setupQuery(new HashMap<String, String>(), request);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"),
                            queryString);
                    builder.post(requestBody);
                }
            }
        }
        return chain.proceed(builder.build());
    }

    /**
     * Writes the body into an in-memory buffer and reads it back as UTF-8. A null body gives "".
     * On IOException the placeholder text is returned, which is not JSON, so it takes the
     * query-string path.
     */
    private String bodyToString(final RequestBody request) {
        String str = "did not work";
        try {
            final RequestBody copy = request;
            final Buffer buffer = new Buffer();
            if (copy != null) {
                copy.writeTo(buffer);
            } else {
                return "";
            }
            str = buffer.readUtf8();
        } catch (final IOException e) {
        }
        return str;
    }

    /**
     * Merges the extra params with those parsed from the body, then appends each one to the
     * request URL's own query. Parameters already in the URL therefore come first: URL ?a=1 with
     * body b=2 yields "a=1&b=2".
     */
    private String setupQuery(Map<String, String> params, Request request) {
        Map<String, String> parames;
        String bodyStr = bodyToString(request.body());
        if (isJson(bodyStr)) {//这是json
            parames = ClientParams.mergeJsonParams(params, bodyStr);
        } else {//不是json就当作urlparams处理
            parames = ClientParams.mergeQueryParams(params, bodyStr);
        }
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        // Add each param to the url query.
        if (parames.size() > 0) {
            for (Map.Entry<String, String> entry : parames.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // Percent-encoded, as a form body needs; null when there are no params.
        String query = urlBuilder.build().encodedQuery();
        return query == null ? "" : query;
    }

    /**
     * 将以&=连接的字符串转换为json
     *
     * @param paramst
     * @return
     */
    private String pathsToJson(String paramst) {
        String body = paramst;
        if (!TextUtils.isEmpty(body)) {
            JSONObject jsonObject = new JSONObject();
            try {
                String[] bodys = body.split("&");
                for (String b : bodys) {
                    // A piece without exactly one "=" gets an empty value: "k=" and "k=a=b" both
                    // map k to "". A repeated key keeps its last value, since put replaces.
                    String values[] = b.split("=");
                    String value = values.length == 2 ? values[1] : "";
                    jsonObject.put(values[0], value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            body = jsonObject.toString();
        }
        return body;
    }

    /**
     * 判断为是否是json字符串
     *
     * @param content
     * @return
     */
    private boolean isJson(String content) {
        // Either a JSON object or a JSON array counts as JSON; empty or form text fails both
        // parses and yields false.
        try {
            new JSONObject(content);
        } catch (JSONException e) {
            try {
                new JSONArray(content);
            } catch (JSONException e1) {
                return false;
            }
        }
        return true;
    }

}
