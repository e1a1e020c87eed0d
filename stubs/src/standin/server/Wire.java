/*
 * Stand-in for the app's backend: the wire format in one place. The JSON envelope of the app's
 * model/http/response/HttpResult (and of FileUploadResult for uploads), its codes, and the decoding of
 * the bodies the app's EncodingInterceptor sends: form bodies (common params merged in), RSA-encrypted
 * JSON for the @Encrypt paths, multipart for uploads and for the OCR service.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Wire {

    private Wire() {
    }

    // ---- the envelope: the one of the app's HttpResult / FileUploadResult ----

    /** Name of the result code field of HttpResult. */
    public static final String CODE = "code";
    /** Name of the message field of HttpResult (getMsg()). */
    public static final String MSG = "msg";
    /** Name of the payload field of HttpResult (getData()); the app's converter reads "data". */
    public static final String DATA = "data";
    /** Name of the payload field of FileUploadResult (getResult()); the converter reads "result". */
    public static final String UPLOAD_RESULT = "result";

    /** The code of a successful answer (HttpResult.isSuccess()). */
    public static final int SUCCESS = 0;
    /** A refused request: wrong SMS code, bad input, a rule of the business says no. */
    public static final int FAIL = 1;
    /** Unknown, ended or expired session: the app asks the user to log in again. */
    public static final int RELOGIN = 1000;
    /** No such endpoint. */
    public static final int NOT_FOUND = 404;
    /** The server failed. */
    public static final int SERVER_ERROR = 500;

    /** The @Encrypt paths of the app's HttpUrlManager (relative to /api/). */
    public static final List<String> ENCRYPTED_PATHS = Arrays.asList(
            "login/login.htm",
            "user/getUserByUserId.htm",
            "address/queryUsualAddressList.htm",
            "account/init.htm",
            "invoice/initInvoiceInformation.htm");

    /** The param the app puts its own public key in, on the @Encrypt paths. */
    public static final String APP_PUBLIC_KEY = "publicKey";

    /** Param names the app's common params may carry the session in (LoginEntity.tokenId first). */
    public static final List<String> TOKEN_PARAMS = Arrays.asList("tokenId", "token");
    /** Param name of the user id among the common params. */
    public static final String USER_ID_PARAM = "userId";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty(CODE, code);
        o.addProperty(MSG, msg);
        if (data != null) o.add(DATA, GSON.toJsonTree(data));
        return o;
    }

    static JsonObject success(Object data, String msg) {
        return envelope(SUCCESS, msg == null ? "成功" : msg, data);
    }

    static JsonObject uploadEnvelope(int code, String msg, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty(CODE, code);
        o.addProperty(MSG, msg);
        if (result != null) o.add(UPLOAD_RESULT, GSON.toJsonTree(result));
        return o;
    }

    // ---- answers an endpoint may return instead of envelope data ----

    /** An answer with its own message (the envelope's msg) besides the data. */
    static final class Answer {
        final Object data;
        final String msg;

        Answer(Object data, String msg) {
            this.data = data;
            this.msg = msg;
        }
    }

    /** JSON sent as it is, without the HttpResult envelope (OCR service, upload result). */
    static final class Raw {
        final JsonElement json;
        final int status;

        Raw(JsonElement json) {
            this(json, 200);
        }

        Raw(JsonElement json, int status) {
            this.json = json;
            this.status = status;
        }
    }

    /** Bytes sent as they are (a stored image). */
    static final class Binary {
        final byte[] bytes;
        final String contentType;
        final int status;

        Binary(byte[] bytes, String contentType, int status) {
            this.bytes = bytes;
            this.contentType = contentType;
            this.status = status;
        }
    }

    // ---- small JSON builder ----

    /** An ordered map from key/value pairs: obj("a", 1, "b", "x"). */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    // ---- request bodies ----

    /**
     * Decodes a form body or query string: '+' is a space and %XX escapes are decoded (OkHttp
     * writes a '+' of a value as %2B).
     */
    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(percentDecode(name.replace('+', ' ')), percentDecode(value.replace('+', ' ')));
        }
    }

    /**
     * %XX escapes to UTF-8 text; a '%' not followed by two hex digits stays, and so does '+' (the
     * values of the app's encrypted JSON may still carry the escapes of its query string).
     */
    static String percentDecode(String s) {
        if (s.indexOf('%') < 0) return s;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] in = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < in.length; i++) {
            if (in[i] == '%' && i + 2 < in.length && hex(in[i + 1]) >= 0 && hex(in[i + 2]) >= 0) {
                out.write(hex(in[i + 1]) * 16 + hex(in[i + 2]));
                i += 2;
            } else {
                out.write(in[i]);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(byte b) {
        if (b >= '0' && b <= '9') return b - '0';
        if (b >= 'a' && b <= 'f') return b - 'a' + 10;
        if (b >= 'A' && b <= 'F') return b - 'A' + 10;
        return -1;
    }

    /** A JSON object body into params: text values as they are (percent escapes decoded), others as JSON text. */
    static boolean parseJsonParams(String text, Map<String, String> into) {
        try {
            JsonElement e = new JsonParser().parse(text);
            if (!e.isJsonObject()) return false;
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                JsonElement v = entry.getValue();
                String value = v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
                into.put(entry.getKey(), percentDecode(value));
            }
            return true;
        } catch (RuntimeException ex) {
            return false;
        }
    }

    static boolean looksLikeJson(byte[] body) {
        for (byte b : body) {
            if (b == ' ' || b == '\n' || b == '\r' || b == '\t') continue;
            return b == '{';
        }
        return false;
    }

    /** One part of a multipart body. */
    static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] bytes;
    }

    /** Splits a multipart/form-data body; the boundary comes from the Content-Type header. */
    static List<Part> parseMultipart(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<>();
        String boundary = headerParam(contentType, "boundary");
        if (boundary == null) return parts;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            Part p = readPart(Arrays.copyOfRange(body, start, Math.max(start, end)));
            if (p != null) parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static Part readPart(byte[] raw) {
        int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        int sep = 4;
        if (headerEnd < 0) {
            headerEnd = indexOf(raw, "\n\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            sep = 2;
        }
        if (headerEnd < 0) return null;
        String headers = new String(raw, 0, headerEnd, StandardCharsets.UTF_8);
        Part p = new Part();
        for (String line : headers.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = line.substring(colon + 1).trim();
            if (name.equals("content-disposition")) {
                p.name = headerParam(value, "name");
                p.fileName = headerParam(value, "filename");
            } else if (name.equals("content-type")) {
                p.contentType = value;
            }
        }
        p.bytes = Arrays.copyOfRange(raw, headerEnd + sep, raw.length);
        return p;
    }

    /** A parameter of a header value: name="x" or name=x. */
    static String headerParam(String header, String param) {
        if (header == null) return null;
        for (String piece : header.split(";")) {
            String t = piece.trim();
            int eq = t.indexOf('=');
            if (eq < 0) continue;
            if (!t.substring(0, eq).trim().equalsIgnoreCase(param)) continue;
            String v = t.substring(eq + 1).trim();
            if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
            return v;
        }
        return null;
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') i++;
        if (i < b.length && b[i] == '\n') i++;
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
