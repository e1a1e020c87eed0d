/*
 * Stand-in for the app's backend: what the app's start and home map call. settings/param.htm (the
 * Param the app caches as "init_param": the server's RSA public key, the upload and image paths, the
 * seeded banks and recharge amounts), home/getHomePageInfo.htm (the HomeMarker of the map: stations
 * and relay requests around a point, from the state), version/check.htm (VersionUpdateEntity) and
 * activity/getPersonCentreLocation.htm (the PromotionEntity of the side menu) and
 * activity/getActiLocation.htm (the running promotions of a placement, newest first, paged).
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(BackendServer server) {
        server.on("settings/param.htm", HomeEndpoints::param);
        server.on("home/getHomePageInfo.htm", HomeEndpoints::homePageInfo);
        server.on("version/check.htm", HomeEndpoints::versionCheck);
        server.on("activity/getPersonCentreLocation.htm", HomeEndpoints::personCentrePromotion);
        server.on("activity/getActiLocation.htm", HomeEndpoints::promotionList);
    }

    /** Param: seeded fields plus this server's key and paths (the upload path ends in "file_upload"). */
    static Object param(Call call) {
        JsonObject p = call.store.param.deepCopy();
        String base = call.server.baseUrl().replaceFirst("api/$", "upload/");
        p.addProperty("publicKey", call.server.serverPublicKey());
        p.addProperty("imgUploadPath", base + FileEndpoints.UPLOAD_PATH);
        p.addProperty("imgDownPath", base + FileEndpoints.IMAGE_PREFIX);
        return p;
    }

    /**
     * HomeMarker around lat/lng within radius metres: the stations in range (type 1 with cars to
     * rent, 2 parking only), their total of rentable cars, and the waiting relay requests of the asked
     * relayType (all types when absent) in range, other than the caller's own. With no station in
     * range the nearest one is sent alone and outScope is true (the map then frames it).
     */
    static Object homePageInfo(Call call) throws ApiError {
        Store store = call.store;
        call.require("lat");
        call.require("lng");
        double lat = call.doubleParam("lat", 0);
        double lng = call.doubleParam("lng", 0);
        double radius = call.doubleParam("radius", 3000);
        int relayType = call.intParam("relayType", 0);
        Model.User me = call.optionalUser();

        List<Map<String, Object>> stationList = new ArrayList<>();
        int totalVehicle = 0;
        Model.Station nearest = null;
        double nearestDist = Double.MAX_VALUE;
        for (Model.Station s : store.stations.values()) {
            double d = Store.distanceMeters(lat, lng, s.lat, s.lng);
            if (d < nearestDist) {
                nearestDist = d;
                nearest = s;
            }
            if (d <= radius) {
                stationList.add(stationMarker(store, s));
                if (s.status == 0) totalVehicle += store.availableCarCount(s.statId);
            }
        }
        boolean outScope = false;
        if (stationList.isEmpty() && nearest != null) {
            stationList.add(stationMarker(store, nearest));
            outScope = true;
        }

        List<Map<String, Object>> relayList = new ArrayList<>();
        for (Model.RelayApply r : store.relays.values()) {
            if (r.status != Model.RelayApply.WAITING) continue;
            if (relayType != 0 && r.relayType != relayType) continue;
            if (me != null && r.userId.equals(me.userId)) continue;
            if (Store.distanceMeters(lat, lng, r.lat, r.lng) > radius) continue;
            Model.User owner = store.users.get(r.userId);
            relayList.add(Wire.obj(
                    "relayApplyId", r.relayApplyId,
                    "relayType", r.relayType,
                    "gender", owner == null ? 0 : parseIntOr(owner.userGender, 0),
                    "lat", r.lat,
                    "lng", r.lng));
        }
        return Wire.obj(
                "stationList", stationList,
                "relayList", relayList,
                "outScope", outScope,
                "totalVehicle", totalVehicle);
    }

    /** HomeMarker.Station of a station. */
    static Map<String, Object> stationMarker(Store store, Model.Station s) {
        int cars = store.availableCarCount(s.statId);
        return Wire.obj(
                "statId", s.statId,
                "name", s.name,
                "address", s.address,
                "lat", s.lat,
                "lng", s.lng,
                "type", cars > 0 ? 1 : 2,
                "availableCarNum", cars,
                "availableParkingNum", store.freeParkingCount(s),
                "status", s.status);
    }

    static Object versionCheck(Call call) {
        Model.Version v = call.store.version;
        return Wire.obj(
                "appType", v.appType,
                "versionNumber", v.versionNumber,
                "autoUpdate", v.autoUpdate,
                "downloadUrl", v.downloadUrl,
                "fileSize", v.fileSize,
                "remark", v.remark);
    }

    /** The newest running promotion placed in the personal centre. */
    static Object personCentrePromotion(Call call) throws ApiError {
        Model.Promotion found = null;
        long now = Store.now();
        for (Model.Promotion p : call.store.promotions.values()) {
            if ("personCentre".equals(p.type) && p.startTime <= now && now < p.endTime) {
                if (found == null || p.startTime >= found.startTime) found = p;
            }
        }
        if (found == null) throw ApiError.fail("暂无活动");
        return promotion(call, found);
    }

    /**
     * PromotionListJsonResult: page (from 1) of the running promotions placed at type ("home" the
     * popup of the home screen; none: the promotion list), newest first, and their total.
     */
    static Object promotionList(Call call) throws ApiError {
        String type = call.param("type", "list");
        long now = Store.now();
        List<Model.Promotion> running = new ArrayList<>();
        for (Model.Promotion p : call.store.promotions.values()) {
            if (type.equals(p.type) && p.startTime <= now && now < p.endTime) running.add(p);
        }
        running.sort((a, b) -> Long.compare(b.startTime, a.startTime));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.Promotion p : StationEndpoints.page(running, call.intParam("page", 1), 10)) list.add(promotion(call, p));
        return Wire.obj("list", list, "totalCount", running.size());
    }

    /** PromotionEntity of a promotion; a stored image's name becomes its URL. */
    static Map<String, Object> promotion(Call call, Model.Promotion p) {
        return Wire.obj(
                "id", p.id,
                "title", p.title,
                "content", p.content,
                "imgPath", StationEndpoints.imageUrl(call, p.imgPath),
                "url", p.url,
                "type", p.type,
                "startTime", p.startTime,
                "endTime", p.endTime);
    }

    static int parseIntOr(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
