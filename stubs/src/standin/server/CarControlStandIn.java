/*
 * Stand-in for the app's backend: the devices the server commands. car/vehicleControlOperation.htm
 * (open/close doors, flash and horn, open trunk of the car of the user's order; ControlCarJsonResult;
 * the car's result goes to the app as a push message, Store.push) and the parking locks of the stations (parkingLock/preLockDown.htm, lockDown.htm,
 * cancelLockDown.htm; result codes as the app's CarControlPresenter reads them). Each command is
 * recorded (BackendServer.carCommands()) and the car's or the lock's state is kept; no real car or
 * lock is reached.
 */
package standin.server;

import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class CarControlStandIn {

    static final String OPEN_DOOR = "1000";
    static final String CLOSE_DOOR = "1001";
    static final String FLASH = "1004";
    static final String OPEN_TRUNK = "1008";
    /** ControlCarJsonResult.errorCode of a user too far from the car. */
    static final int TOO_FAR = 370001;
    /** ControlCarJsonResult.errorCode of a command the order does not allow yet. */
    static final int NOT_STARTED = 370002;

    private CarControlStandIn() {
    }

    static void register(BackendServer server) {
        server.on("car/vehicleControlOperation.htm", CarControlStandIn::controlCar);
        server.on("parkingLock/preLockDown.htm", CarControlStandIn::preLockDown);
        server.on("parkingLock/lockDown.htm", CarControlStandIn::lockDown);
        server.on("parkingLock/cancelLockDown.htm", CarControlStandIn::cancelLockDown);
    }

    /**
     * status "1" when the command was sent to the car: the car's result comes to the app as a push
     * message (type 3001, map {actionType, result}: 0 done). status "0" when it was refused, with
     * errorCode and errorDesc: 370001 the user (lat/lng) is farther than the rule carControlMeters
     * from the car (not checked for flashing, which helps find it), 370002 the order does not allow
     * it yet (only flashing before the car is checked and the trip started).
     */
    static Object controlCar(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = call.store;
        String vin = call.require("vinCode");
        String action = call.require("actionType");
        Model.Car car = store.carByVin(vin);
        if (car == null) throw ApiError.fail("车辆不存在");
        Model.Order order = store.activeOrder(u.userId);
        if (order == null || !car.carId.equals(order.carId)) throw ApiError.fail("您没有使用该车辆的订单");

        String desc;
        switch (action) {
            case OPEN_DOOR: desc = "开门成功"; break;
            case CLOSE_DOOR: desc = "锁门成功"; break;
            case FLASH: desc = "鸣笛闪灯成功"; break;
            case OPEN_TRUNK: desc = "后备箱已打开"; break;
            default: throw ApiError.fail("不支持的操作");
        }
        double lat = call.doubleParam("lat", 0);
        double lng = call.doubleParam("lng", 0);
        int errorCode = 0;
        if (!FLASH.equals(action) && order.status != Model.Order.IN_USE) {
            errorCode = NOT_STARTED;
            desc = "请先完成验车再操作车辆";
        } else if (!FLASH.equals(action) && (lat != 0 || lng != 0)
                && Store.distanceMeters(lat, lng, car.lat, car.lng) > store.rule("carControlMeters", 500)) {
            errorCode = TOO_FAR;
            desc = "您当前位置距离车辆太远,请走到车辆位置附近后重试";
        } else if (OPEN_DOOR.equals(action)) {
            car.doorsOpen = true;
        } else if (CLOSE_DOOR.equals(action)) {
            car.doorsOpen = false;
            car.trunkOpen = false;
        } else if (OPEN_TRUNK.equals(action)) {
            car.trunkOpen = true;
        }
        record(store, vin, action);
        if (errorCode == 0) {
            store.push(u.userId, "3001", desc, Wire.obj("actionType", Integer.parseInt(action), "result", 0));
        }
        return Wire.obj(
                "actionSerialNo", call.param("actionSerialNo", ""),
                "actionType", action,
                "errorCode", errorCode,
                "errorDesc", desc,
                "status", errorCode == 0 ? "1" : "0",
                "vinCode", vin);
    }

    /**
     * Before lowering a lock. resultCode 100: the user is at a station with a free lock (the
     * station and the tips to confirm); 101: the position does not place the user at a station (the
     * app scans for the station's beacon and asks again with beanconMac/major/minor: the station
     * whose beacon it is, else the nearest within beaconStationMeters); 102: no
     * station with locks here (nearby stations with free locks); -102: the station's locks are all
     * down; -100: no car in use on this order.
     */
    static Object preLockDown(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = call.store;
        Model.Order order = inUseOrder(store, u, call.require("orderId"));
        if (order == null) return lockResult("-100", "订单状态不正确，无法使用车位锁");
        boolean beacon = call.param("beanconMac") != null || call.param("major") != null;
        double lat = call.doubleParam("lat", 0);
        double lng = call.doubleParam("lng", 0);
        boolean located = lat != 0 || lng != 0;

        Model.Station at = null;
        if (located) {
            double reach = beacon ? store.rule("beaconStationMeters", 500) : store.rule("lockStationMeters", 200);
            double best = Double.MAX_VALUE;
            for (Model.Station s : store.stations.values()) {
                double d = Store.distanceMeters(lat, lng, s.lat, s.lng);
                if (s.status == 0 && d <= reach && d < best) {
                    best = d;
                    at = s;
                }
            }
        }
        for (Model.Station s : store.stations.values()) {
            if (beacon && s.status == 0 && s.beaconMajor == call.intParam("major", -1)
                    && s.beaconMinor == call.intParam("minor", -1)) {
                at = s;
            }
        }
        if (at == null && !beacon) {
            return lockResult("101", "未能确定您所在的站点，请靠近车位");
        }
        if (at == null || at.lockSpaces == 0) {
            Map<String, Object> r = lockResult("102", "附近没有可用车位锁，推荐以下站点");
            List<Model.Station> near = new ArrayList<>();
            for (Model.Station s : store.stations.values()) {
                if (s.status == 0 && freeLocks(store, s) > 0) near.add(s);
            }
            final double fLat = located ? lat : 0;
            final double fLng = located ? lng : 0;
            near.sort(Comparator.comparingDouble(s -> Store.distanceMeters(fLat, fLng, s.lat, s.lng)));
            List<Map<String, Object>> stations = new ArrayList<>();
            for (int i = 0; i < near.size() && i < 3; i++) stations.add(lockStation(store, near.get(i), fLat, fLng, located));
            r.put("stations", stations);
            return r;
        }
        if (freeLocks(store, at) == 0) return lockResult("-102", "该站点车位锁已全部使用");
        Map<String, Object> r = lockResult("100", "请确认降下车位锁");
        List<Map<String, Object>> stations = new ArrayList<>();
        stations.add(lockStation(store, at, lat, lng, true));
        r.put("stations", stations);
        List<Map<String, Object>> tips = new ArrayList<>();
        if (store.rules.has("lockDownTips")) {
            for (JsonElement tip : store.rules.getAsJsonArray("lockDownTips")) tips.add(Wire.obj("content", tip.getAsString()));
        }
        r.put("lockDownTips", tips);
        return r;
    }

    /** Lowers a free lock of the station for the order: 100 with the space and the time to park. */
    static Object lockDown(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = call.store;
        Model.Order order = inUseOrder(store, u, call.require("orderId"));
        String statId = call.require("statId");
        if (order == null) return lockResult("-100", "订单状态不正确，无法使用车位锁");
        Model.Station s = store.stations.get(statId);
        if (s == null || s.status != 0) return lockResult("-101", "站点不存在");
        if (!order.lockSpaceId.isEmpty()) return lockResult("-102", "您已降下一个车位锁");
        String space = null;
        for (int i = 1; i <= s.lockSpaces && space == null; i++) {
            String candidate = s.statId + "-L" + i;
            boolean taken = false;
            for (Model.Order o : store.orders.values()) {
                if (candidate.equals(o.lockSpaceId)) taken = true;
            }
            if (!taken) space = candidate;
        }
        if (space == null) return lockResult("-101", "该站点暂无可用车位锁");
        order.lockSpaceId = space;
        order.lockStatId = s.statId;
        order.lockDownTime = Store.now();
        int seconds = store.rule("lockDownSeconds", 900);
        record(store, "lock:" + space, "lockDown");
        Map<String, Object> r = lockResult("100", "车位锁已降下，请在" + (seconds / 60) + "分钟内停入车位");
        r.put("spaceId", space);
        r.put("lockDownRuleTime", String.valueOf(seconds));
        r.put("remainingTime", String.valueOf(seconds));
        r.put("successTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(order.lockDownTime)));
        return r;
    }

    /** Raises the lock the order lowered: 100 done; -101 none lowered; -102/-103 other space/station. */
    static Object cancelLockDown(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = call.store;
        Model.Order order = inUseOrder(store, u, call.require("orderId"));
        String statId = call.param("statId", "");
        String spaceId = call.param("spaceId", "");
        if (order == null) return lockResult("-100", "订单状态不正确");
        if (order.lockSpaceId.isEmpty()) return lockResult("-101", "没有已降下的车位锁");
        if (!spaceId.isEmpty() && !spaceId.equals(order.lockSpaceId)) return lockResult("-102", "车位锁编号不符");
        if (!statId.isEmpty() && !statId.equals(order.lockStatId)) return lockResult("-103", "站点不符");
        record(store, "lock:" + order.lockSpaceId, "lockUp");
        Map<String, Object> r = lockResult("100", "车位锁已升起");
        r.put("spaceId", order.lockSpaceId);
        r.put("statId", order.lockStatId);
        order.lockSpaceId = "";
        order.lockStatId = "";
        order.lockDownTime = 0;
        return r;
    }

    private static Model.Order inUseOrder(Store store, Model.User u, String orderId) {
        Model.Order o = store.orders.get(orderId);
        return o != null && o.userId.equals(u.userId) && o.status == Model.Order.IN_USE ? o : null;
    }

    static int freeLocks(Store store, Model.Station s) {
        int down = 0;
        for (Model.Order o : store.orders.values()) {
            if (s.statId.equals(o.lockStatId) && !o.lockSpaceId.isEmpty()) down++;
        }
        return Math.max(0, s.lockSpaces - down);
    }

    /** PreDownLockEntity.StationsBean. */
    private static Map<String, Object> lockStation(Store store, Model.Station s, double lat, double lng, boolean located) {
        return Wire.obj(
                "statId", s.statId,
                "name", s.name,
                "address", s.address,
                "lat", s.lat,
                "lng", s.lng,
                "dist", located ? (int) Store.distanceMeters(lat, lng, s.lat, s.lng) : 0,
                "totalParking", freeLocks(store, s),
                "lockTotalSize", s.lockSpaces);
    }

    private static Map<String, Object> lockResult(String code, String msg) {
        return Wire.obj("resultCode", code, "resultMsg", msg);
    }

    private static void record(Store store, String target, String action) {
        Model.CarCommand c = new Model.CarCommand();
        c.vinCode = target;
        c.actionType = action;
        store.carCommands.add(c);
    }
}
