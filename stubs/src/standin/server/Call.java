/*
 * Stand-in for the app's backend: one request as the endpoints see it. Its params are the decoded
 * form / JSON / decrypted fields (plus the URL query and the text parts of a multipart body), its
 * parts the multipart parts, and its user the one the session in the app's common params belongs to.
 */
package standin.server;

import java.util.List;
import java.util.Map;

public final class Call {

    final BackendServer server;
    final Store store;
    /** Path relative to /api/ ("login/login.htm"), or the whole path for paths outside /api/. */
    final String path;
    final Map<String, String> params;
    final List<Wire.Part> parts;

    Call(BackendServer server, Store store, String path, Map<String, String> params, List<Wire.Part> parts) {
        this.server = server;
        this.store = store;
        this.path = path;
        this.params = params;
        this.parts = parts;
    }

    /** The param's value, or null when absent or empty. */
    String param(String name) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? null : v;
    }

    String param(String name, String fallback) {
        String v = param(name);
        return v == null ? fallback : v;
    }

    String require(String name) throws ApiError {
        String v = param(name);
        if (v == null) throw ApiError.fail("缺少参数" + name);
        return v;
    }

    int intParam(String name, int fallback) throws ApiError {
        String v = param(name);
        if (v == null) return fallback;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.fail("参数" + name + "格式错误");
        }
    }

    double doubleParam(String name, double fallback) throws ApiError {
        String v = param(name);
        if (v == null) return fallback;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.fail("参数" + name + "格式错误");
        }
    }

    boolean boolParam(String name) {
        String v = param(name);
        return v != null && (v.equalsIgnoreCase("true") || v.equals("1"));
    }

    /** The first part with this name, or null. */
    Wire.Part part(String name) {
        for (Wire.Part p : parts) {
            if (name.equals(p.name)) return p;
        }
        return null;
    }

    /**
     * The session the request carries: a token param (Wire.TOKEN_PARAMS), else the user id param.
     * Null when it carries none; an unknown, ended or expired one asks the app to log in again.
     */
    Model.Session session() throws ApiError {
        for (String name : Wire.TOKEN_PARAMS) {
            String token = param(name);
            if (token != null) {
                Model.Session s = store.liveSession(token);
                if (s == null) throw new ApiError(Wire.RELOGIN, "登录已失效，请重新登录");
                return s;
            }
        }
        String userId = param(Wire.USER_ID_PARAM);
        if (userId != null) {
            Model.Session s = store.liveSessionOfUser(userId);
            if (s == null) throw new ApiError(Wire.RELOGIN, "登录已失效，请重新登录");
            return s;
        }
        return null;
    }

    /** The logged-in user; without a session the app is asked to log in again. */
    Model.User user() throws ApiError {
        Model.Session s = session();
        if (s == null) throw new ApiError(Wire.RELOGIN, "请先登录");
        return store.users.get(s.userId);
    }

    /** The logged-in user, or null when the request carries no session at all. */
    Model.User optionalUser() throws ApiError {
        Model.Session s = session();
        return s == null ? null : store.users.get(s.userId);
    }
}
