package cn.com.welrafen.ui.relay;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.testing.Backend;

/** The other side of a relay: another user's phone, sending the app's requests to the backend under its own session. */
public final class OtherPhone {

    private final String userId;
    private final String token;

    private OtherPhone(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    /** Logs the phone in with the code the backend sent it, verified with its deposit paid, driving the car of vinCode (null: none). */
    public static OtherPhone login(String phone, String vinCode) {
        post(null, "login/sendVerificationCode.htm", "userAccount", phone);
        JsonObject user = post(null, "login/login.htm", "userAccount", phone,
                "verificationCode", Backend.get().lastSmsCode(phone)).getAsJsonObject("data");
        Backend.get().relayUser(phone, vinCode);
        return new OtherPhone(user.get("userId").getAsString(), user.get("tokenId").getAsString());
    }

    /** The session of the app under test (the requests its own screens would send). */
    public static OtherPhone app() {
        UserEntity user = SearchHistoryModel.getInstance().getUser();
        return new OtherPhone(user.getUserId(), user.getToken());
    }

    /** The answer's envelope ({code, msg, data}) of a request this phone sends. */
    public JsonObject send(String path, String... params) {
        String[] all = new String[params.length + 4];
        System.arraycopy(params, 0, all, 0, params.length);
        all[params.length] = "userId";
        all[params.length + 1] = userId;
        all[params.length + 2] = "tokenId";
        all[params.length + 3] = token;
        return post(this, path, all);
    }

    /** Publishes a relay at the place, the time this many minutes from now (give or take timeRange minutes). */
    public JsonObject publish(int relayType, double lat, double lng, int inMinutes, int timeRange, int distanceRange, int tips) {
        return send("relay/releaseRelayApply.htm", "relayType", "" + relayType, "senderAddress", "接力点",
                "senderLat", "" + lat, "senderLng", "" + lng,
                "senderTime", "" + (System.currentTimeMillis() + inMinutes * 60000L),
                "timeRange", "" + timeRange, "distanceRange", "" + distanceRange, "tips", "" + tips);
    }

    private static JsonObject post(OtherPhone phone, String path, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < params.length; i += 2) {
                form.append(i > 0 ? "&" : "").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(Backend.get().baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
            }
            return new JsonParser().parse(body.toString("UTF-8")).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
