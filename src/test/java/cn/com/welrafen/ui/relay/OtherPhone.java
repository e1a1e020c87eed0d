package cn.com.welrafen.ui.relay;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.testing.Backend;

/**
 * A user's phone sending the app's requests to the backend under its own session: the other side
 * of a relay, or the session of the app under test (app()). After each test, giveBack.
 */
public final class OtherPhone {

    /** The phones a test used, whose relays and cars giveBack gives back. */
    private static final List<OtherPhone> USED = new ArrayList<>();

    private final String userId;
    private final String token;

    private OtherPhone(String userId, String token) {
        this.userId = userId;
        this.token = token;
        USED.add(this);
    }

    /**
     * Gives back what the phones of a test (the app's own included) hold, as tests share the backend
     * and its cars: their relays end, a reservation is cancelled, a trip ends with the car back at
     * the station it left (one taken over in a relay, at the first station with room). Run after
     * each test.
     */
    public static void giveBack() {
        for (OtherPhone phone : USED) {
            phone.send("relay/cancelRelayApplyOrdinary.htm");
            phone.send("relay/cancelRelayApplyMatching.htm");
            JsonObject user = phone.send("user/getUserByUserId.htm").getAsJsonObject("data");
            int status = user == null ? 0 : user.get("orderStatus").getAsInt();
            if (status == 1) {
                phone.send("order/cancelTravelOrder.htm", "orderId", user.get("orderId").getAsString());
            } else if (status == 3) {
                String orderId = user.get("orderId").getAsString();
                String from = user.get("startStatId").getAsString();
                boolean back = !from.isEmpty() && phone.returnCar(orderId, Integer.parseInt(from.substring(1)));
                for (int station = 1; station <= 6 && !back && from.isEmpty(); station++) {
                    back = phone.returnCar(orderId, station);
                }
                if (!back) {
                    // the car is not locked: the office ends the trip
                    Backend.get().finishTrip(orderId);
                }
            }
        }
        USED.clear();
    }

    /** Returns the car of the trip at the station of this beacon (minor); false: refused. */
    private boolean returnCar(String orderId, int minor) {
        JsonObject back = send("order/returnCar.htm", "orderId", orderId, "major", "10001", "minor", "" + minor)
                .getAsJsonObject("data");
        return "0".equals(back.get("resultCode").getAsString());
    }

    /** Logs the phone in with the code the backend sent it; the office verified it and its deposit is paid. */
    public static OtherPhone login(String phone) {
        Backend.post("login/sendVerificationCode.htm", "userAccount", phone);
        JsonObject user = Backend.post("login/login.htm", "userAccount", phone,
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
        return Backend.post(path, all);
    }

    /** Publishes a relay at the place, the time this many minutes from now (give or take timeRange minutes). */
    public JsonObject publish(int relayType, double lat, double lng, int inMinutes, int timeRange, int distanceRange, int tips) {
        return send("relay/releaseRelayApply.htm", "relayType", "" + relayType, "senderAddress", "接力点",
                "senderLat", "" + lat, "senderLng", "" + lng,
                "senderTime", "" + (System.currentTimeMillis() + inMinutes * 60000L),
                "timeRange", "" + timeRange, "distanceRange", "" + distanceRange, "tips", "" + tips);
    }
}
