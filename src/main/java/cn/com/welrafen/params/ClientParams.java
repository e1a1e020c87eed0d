/*
 * Builds the request parameter map. mergeJsonParams and mergeQueryParams each copy the caller's
 * params into a new LinkedHashMap, overlay the body's fields, then pass the copy through
 * withCommonParams. That step adds userId and tokenId for a logged-in user, turns null values into
 * empty strings and, when the map has entries, lets SignUtils.addSign sign it in place.
 */
package cn.com.welrafen.params;

import android.text.TextUtils;

import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.utils.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共请求参数：把请求体里的参数和调用方给的参数合并，加上当前用户的 userId、tokenId，最后签名 (sign)。
 */
public class ClientParams {

    /**
     * Merges a JSON body (an object's top-level fields; nested values as JSON text) into the
     * params.
     */
    public static Map<String, String> mergeJsonParams(Map<String, String> params, String json) {
        // A copy keeps the caller's map unchanged; a body field with the same key overwrites the
        // caller's value.
        Map<String, String> merged = new LinkedHashMap<>(params);
        try {
            // Text that starts with [ after trimming is parsed as an array and stored whole under
            // data; anything else is parsed as an object. Unparseable text is only logged, and the
            // params go on without body fields.
            Object value = json.trim().startsWith("[") ? new JSONArray(json) : new JSONObject(json);
            if (value instanceof JSONObject) {
                JSONObject object = (JSONObject) value;
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object v = object.opt(key);
                    // JSON null becomes an empty string; nested objects and arrays become their
                    // JSON text, and numbers and booleans become their string form.
                    merged.put(key, v == null || v == JSONObject.NULL ? "" : String.valueOf(v));
                }
            } else {
                merged.put("data", value.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return withCommonParams(merged);
    }

    /**
     * Merges a form body ("a=1&b=2", percent-encoded) into the params.
     */
    public static Map<String, String> mergeQueryParams(Map<String, String> params, String query) {
        Map<String, String> merged = new LinkedHashMap<>(params);
        if (!TextUtils.isEmpty(query)) {
            // Example: "a=1&&b" yields a→"1" and b→"", and the empty pair between the two & is
            // skipped.
            for (String pair : query.split("&")) {
                if (pair.length() == 0) {
                    continue;
                }
                int i = pair.indexOf('=');
                String key = i < 0 ? pair : pair.substring(0, i);
                String value = i < 0 ? "" : pair.substring(i + 1);
                merged.put(decode(key), decode(value));
            }
        }
        return withCommonParams(merged);
    }

    /**
     * Changes and returns the same map. userId and tokenId are set only for a logged-in user and
     * only when non-empty, and they overwrite any params with the same names.
     */
    private static Map<String, String> withCommonParams(Map<String, String> params) {
        UserEntity user = SearchHistoryModel.getInstance().getUser();
        if (user != null && user.isLogin()) {
            if (!TextUtils.isEmpty(user.getUserId())) {
                params.put("userId", user.getUserId());
            }
            if (!TextUtils.isEmpty(user.getToken())) {
                params.put("tokenId", user.getToken());
            }
        }
        // Runs after the user fields are added, so no null value reaches the signer even if the
        // caller's params held one.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
        if (!params.isEmpty()) {
            // Signing comes last, so the sign covers the user fields and every body field.
            SignUtils.addSign(params);
        }
        return params;
    }

    /**
     * Percent-decodes as UTF-8, with + becoming a space; a malformed escape such as a lone %
     * leaves the text as it came.
     */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
