/*
 * Stand-in for the app's backend: stations and the cars to rent around a point, from the state.
 * station/getStationInfo.htm (StationEntity of one station), car/getAvailableVehicles.htm (the
 * rentable cars of a station, paged, with the station: StationCarListJsonResult),
 * station/getNearbyStations.htm (the stations within a scope around a point, nearest first, paged:
 * NearbyParkStationJsonResult) and car/getNearbyVehicles.htm (rentable station cars and cars offered
 * through waiting return relays within a scope, filtered and sorted: NearbyCarListJsonResult).
 */
package standin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class StationEndpoints {

    /** Rows of one page: stations nearby, cars of a station, cars nearby (the app asks for the first page only). */
    static final int STATION_PAGE = 5;
    static final int CAR_PAGE = 10;
    static final int NEARBY_CAR_PAGE = 50;
    /** The scope when the app sends none (or a negative one), in metres. */
    static final double DEFAULT_SCOPE_METERS = 3000;

    private StationEndpoints() {
    }

    static void register(BackendServer server) {
        server.on("station/getStationInfo.htm", StationEndpoints::stationInfo);
        server.on("car/getAvailableVehicles.htm", StationEndpoints::stationCars);
        server.on("station/getNearbyStations.htm", StationEndpoints::nearbyStations);
        server.on("car/getNearbyVehicles.htm", StationEndpoints::nearbyCars);
    }

    static Object stationInfo(Call call) throws ApiError {
        return station(call, station(call.store, call.require("statId")));
    }

    /** {carInfo: {carNumber, carInfos}, stationInfo}: page pageIndex (from 1) of the station's rentable cars. */
    static Object stationCars(Call call) throws ApiError {
        Store store = call.store;
        Model.Station s = station(store, call.require("statId"));
        List<Model.Car> cars = new ArrayList<>();
        for (Model.Car c : store.cars.values()) {
            if (s.statId.equals(c.statId) && c.status == 0) cars.add(c);
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (Model.Car c : page(cars, call.intParam("pageIndex", 1), CAR_PAGE)) page.add(stationCar(store, c, -1, 0));
        return Wire.obj(
                "carInfo", Wire.obj("carNumber", cars.size(), "carInfos", page),
                "stationInfo", station(call, s));
    }

    /** {list, totalCount}: the open stations within scope of latitude/longitude, nearest first, page pageIndex. */
    static Object nearbyStations(Call call) throws ApiError {
        final double lat = requireDouble(call, "latitude");
        final double lng = requireDouble(call, "longitude");
        double scope = scopeMeters(call);
        List<Model.Station> found = new ArrayList<>();
        for (Model.Station s : call.store.stations.values()) {
            if (s.status == 0 && Store.distanceMeters(lat, lng, s.lat, s.lng) <= scope) found.add(s);
        }
        found.sort(Comparator.comparingDouble(s -> Store.distanceMeters(lat, lng, s.lat, s.lng)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.Station s : page(found, call.intParam("pageIndex", 1), STATION_PAGE)) list.add(station(call, s));
        return Wire.obj("list", list, "totalCount", found.size());
    }

    /**
     * {carInfo}: page pageIndex of the cars within scope of latitude/longitude. availableType 1
     * station cars, 2 relay cars, else both; minRemainMileage/maxRemainMileage in km (-1: no bound);
     * sortType 1 nearest first, 2 longest range first, else recommended (a mix of both). The best
     * recommended, longest range and nearest car carry recommendFlag 1, 2 and 3.
     */
    static Object nearbyCars(Call call) throws ApiError {
        Store store = call.store;
        final double lat = requireDouble(call, "latitude");
        final double lng = requireDouble(call, "longitude");
        double scope = scopeMeters(call);
        int type = call.intParam("availableType", -1);
        double minKm = call.doubleParam("minRemainMileage", -1);
        double maxKm = call.doubleParam("maxRemainMileage", -1);

        List<Candidate> found = new ArrayList<>();
        if (type != 2) {
            for (Model.Car c : store.cars.values()) {
                if (c.status == 0 && store.stations.containsKey(c.statId)) found.add(new Candidate(c, null, c.lat, c.lng));
            }
        }
        if (type != 1) {
            for (Model.RelayApply r : store.relays.values()) {
                if (r.status != Model.RelayApply.WAITING || r.relayType != Model.RelayApply.TYPE_RETURN) continue;
                Model.Order o = store.orders.get(r.orderId);
                Model.Car c = o == null ? null : store.cars.get(o.carId);
                if (c != null) found.add(new Candidate(c, r, r.lat, r.lng));
            }
        }
        List<Candidate> kept = new ArrayList<>();
        for (Candidate k : found) {
            k.dist = Store.distanceMeters(lat, lng, k.lat, k.lng);
            k.km = HomeEndpoints.parseIntOr(k.car.remainMileage, 0);
            if (k.dist > scope) continue;
            if (minKm >= 0 && k.km < minKm) continue;
            if (maxKm >= 0 && k.km > maxKm) continue;
            kept.add(k);
        }
        if (kept.isEmpty()) return Wire.obj("carInfo", new ArrayList<>());

        Candidate nearest = kept.get(0);
        Candidate longest = kept.get(0);
        for (Candidate k : kept) {
            if (k.dist < nearest.dist) nearest = k;
            if (k.km > longest.km) longest = k;
        }
        // Recommended: range counts for the car, distance against it (1 km of range makes up for
        // 100 m of walking).
        for (Candidate k : kept) k.score = k.km - k.dist / 100.0;
        int sort = call.intParam("sortType", 0);
        if (sort == 1) {
            kept.sort(Comparator.comparingDouble(k -> k.dist));
        } else if (sort == 2) {
            kept.sort((a, b) -> Double.compare(b.km, a.km));
        } else {
            kept.sort((a, b) -> Double.compare(b.score, a.score));
        }
        Candidate best = null;
        for (Candidate k : kept) {
            if (best == null || k.score > best.score) best = k;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Candidate k : page(kept, call.intParam("pageIndex", 1), NEARBY_CAR_PAGE)) {
            int flag = k == best ? 1 : k == longest ? 2 : k == nearest ? 3 : 0;
            Map<String, Object> row = stationCar(store, k.car, k.dist, flag);
            if (k.relay != null) {
                @SuppressWarnings("unchecked")
                Map<String, Object> car = (Map<String, Object>) row.get("car");
                car.put("carType", 2);
                car.put("relayApplyId", k.relay.relayApplyId);
                car.put("relayTips", k.relay.tips);
                car.put("statId", "");
                car.put("lat", k.lat);
                car.put("lng", k.lng);
            }
            list.add(row);
        }
        return Wire.obj("carInfo", list);
    }

    /** A car found by nearbyCars, with where it can be taken. */
    private static final class Candidate {
        final Model.Car car;
        final Model.RelayApply relay;
        final double lat;
        final double lng;
        double dist;
        double km;
        double score;

        Candidate(Model.Car car, Model.RelayApply relay, double lat, double lng) {
            this.car = car;
            this.relay = relay;
            this.lat = lat;
            this.lng = lng;
        }
    }

    static Model.Station station(Store store, String statId) throws ApiError {
        Model.Station s = store.stations.get(statId);
        if (s == null) throw ApiError.fail("站点不存在");
        return s;
    }

    /** StationEntity of a station; its pictures as URLs of this server's image store. */
    static Map<String, Object> station(Call call, Model.Station s) {
        Store store = call.store;
        List<String> photos = new ArrayList<>();
        for (String name : s.thumbUrlList) photos.add(imageUrl(call, name));
        Map<String, Object> v = Wire.obj(
                "statId", s.statId,
                "name", s.name,
                "address", s.address,
                "area", s.area,
                "lat", s.lat,
                "lng", s.lng,
                "totalParking", s.totalParking,
                "totalParkingE", s.totalParkingE,
                "totalParkingS", s.totalParkingS,
                "availableCarNum", store.availableCarCount(s.statId),
                "availableParkingNum", store.freeParkingCount(s),
                "isElectricpile", s.isElectricpile,
                "type", store.availableCarCount(s.statId) > 0 ? "1" : "2",
                "imageUrl", imageUrl(call, s.imageUrl),
                "thumbUrl", photos.isEmpty() ? imageUrl(call, s.imageUrl) : photos.get(0),
                "imageMoreUrl", String.join(",", photos),
                "panoramaUrl", imageUrl(call, s.panoramaUrl));
        String lat = call.param("latitude");
        String lng = call.param("longitude");
        if (lat != null && lng != null) {
            try {
                long d = Math.round(Store.distanceMeters(Double.parseDouble(lat), Double.parseDouble(lng), s.lat, s.lng));
                v.put("dist", String.valueOf(d));
                v.put("siteJl", String.valueOf(d));
            } catch (NumberFormatException ignored) {
                // no distance without a point
            }
        }
        return v;
    }

    /** StationCarEntity of a car: {billingInstructions, car, carCategory}; dist in metres (-1: none). */
    static Map<String, Object> stationCar(Store store, Model.Car c, double dist, int recommendFlag) {
        Model.CarCategory cc = store.carCategories.get(c.ccId);
        Map<String, Object> car = Wire.obj(
                "carId", c.carId,
                "vinCode", c.vinCode,
                "plateNumber", c.plateNumber,
                "ccId", c.ccId,
                "ccName", cc == null ? "" : cc.ccName,
                "statId", c.statId,
                "lat", c.lat,
                "lng", c.lng,
                "soc", c.soc,
                "remainMileage", c.remainMileage,
                "chargeState", c.chargeState,
                "listImgUrl", c.listImgUrl,
                "detailImgUrl", c.detailImgUrl,
                "carType", 1,
                "recommendFlag", recommendFlag);
        if (dist >= 0) car.put("dist", Math.round(dist));
        Map<String, Object> category = cc == null ? Wire.obj() : Wire.obj(
                "seatCount", cc.seatCount,
                "powerType", cc.powerType,
                "vehicleType", cc.vehicleType,
                "imageUrl", cc.imageUrl,
                "imageThumbUrl", cc.imageThumbUrl);
        return Wire.obj(
                "billingInstructions", cc == null ? "" : cc.billingInstructions,
                "car", car,
                "carCategory", category);
    }

    /** A stored image's name as a URL of this server's image store; full URLs and "" stay. */
    static String imageUrl(Call call, String name) {
        if (name == null || name.isEmpty() || name.startsWith("http")) return name == null ? "" : name;
        return call.server.baseUrl().replaceFirst("api/$", "upload/") + FileEndpoints.IMAGE_PREFIX + name;
    }

    /** scope in unit ("km" or metres); none or a negative one is the default. */
    static double scopeMeters(Call call) throws ApiError {
        double scope = call.doubleParam("scope", -1);
        if (scope <= 0) return DEFAULT_SCOPE_METERS;
        return "km".equalsIgnoreCase(call.param("unit", "m")) ? scope * 1000 : scope;
    }

    static double requireDouble(Call call, String name) throws ApiError {
        call.require(name);
        return call.doubleParam(name, 0);
    }

    /** Page (from 1) of a list. */
    static <T> List<T> page(List<T> all, int pageIndex, int size) {
        int from = Math.max(0, (Math.max(1, pageIndex) - 1) * size);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
