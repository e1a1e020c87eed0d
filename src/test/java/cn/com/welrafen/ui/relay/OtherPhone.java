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
import java.util.ArrayList;
import java.util.List;

import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.testing.Backend;

/** The other side of a relay: another user's phone, sending the app's requests to the backend under its own session. */
public final class OtherPhone {

    /** The phones a test used, whose relays endRelays ends. */
    private static final List<OtherPhone> USED = new ArrayList<>();

    private final String userId;
    private final String token;

    private OtherPhone(String userId, String token) {
        this.userId = userId;
        this.token = token;
        USED.add(this);
    }

    /**
     * Ends the relays the phones of a test left and brings their cars back to a station (tests share
     * the backend and its cars): run after each test.
     */
    public static void endRelays() {
        for (OtherPhone phone : USED) {
            phone.send("relay/cancelRelayApplyOrdinary.htm");
            phone.send("relay/cancelRelayApplyMatching.htm");
            JsonObject user = phone.send("user/getUserByUserId.htm").getAsJsonObject("data");
            for (int station = 1; station <= 6 && user.get("orderStatus").getAsInt() == 3; station++) {
                JsonObject back = phone.send("order/returnCar.htm", "orderId", user.get("orderId").getAsString(),
                        "major", "10001", "minor", "" + station).getAsJsonObject("data");
                if ("0".equals(back.get("resultCode").getAsString())) {
                    break;
                }
            }
        }
        USED.clear();
    }

    /** Logs the phone in with the code the backend sent it; the office verified it and its deposit is paid. */
    public static OtherPhone login(String phone) {
        post(null, "login/sendVerificationCode.htm", "userAccount", phone);
        JsonObject user = post(null, "login/login.htm", "userAccount", phone,
                "verificationCode", Backend.get().lastSmsCode(phone)).getAsJsonObject("data");
        verified(phone);
        return new OtherPhone(user.get("userId").getAsString(), user.get("tokenId").getAsString());
    }

    /** The office verified the phone's user and the deposit is paid. */
    public static void verified(String phone) {
        Backend.get().approveIdentity(phone);
        Backend.get().holdDeposit(phone);
    }

    /** Rents a free car of the seed (C001..C008) and checks it with no damage found: the trip starts. */
    public OtherPhone drive() {
        for (int i = 1; i <= 8; i++) {
            JsonObject data = send("order/generateRentalOrder.htm", "carId", "C00" + i).getAsJsonObject("data");
            if (data != null && data.has("orderInfo")) {
                send("car/checkVehicle.htm", "photoList", "[]");
                return this;
            }
        }
        throw new AssertionError("no free car to rent");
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
