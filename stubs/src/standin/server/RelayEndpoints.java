/*
 * Stand-in for the app's backend: relay trips, a car handed over from the user driving it (the giver)
 * to another user (the taker) at a place and time one of them published. relayType 1: the driver
 * publishes where and when the car is to be given away; relayType 2: a user without a car publishes
 * where and when one is wanted. A relay moves WAITING (published) -> MATCHED (another user applied,
 * relay/doRelay.htm) -> ARRIVED (the giver brought the car, relay/relayCarArrived.htm) -> DONE (the
 * taker took the car over after the check, relay/confirmPickCar.htm: the giver's trip ends and the
 * taker's begins with the same car; the publisher's trip of the two bills the tip he offered). A waiting relay past its time (senderTime + timeRange) expires;
 * either side may cancel (cancelRelayApplyOrdinary.htm while waiting, cancelRelayApplyMatching.htm once
 * matched) and then give a reason (submitCancelReason.htm). A message (and push) of type 2006 tells a
 * user his relay expired, a message 2007 that the free wait after arriving ran out and the trip is
 * billed again; pushes 2008/2009 tell a publisher his relay was taken on, 2004/2005 the other side
 * cancelled. LoginEntity.relayingInfo (relayingInfo below) tells the app which relay page to show.
 */
package standin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class RelayEndpoints {

    /** Message types the app asks for with msg/getMsgByType.htm (2006 is also pushed). */
    static final int MSG_RELAY_ENDED = 2006;
    static final int MSG_BILLING_RESUMED = 2007;
    /** Pushes to a publisher whose relay found its other side: it gives the car / it receives one. */
    static final String PUSH_MATCHED = "2008";
    static final String PUSH_MATCHED_WITH_CAR = "2009";
    /** Pushes to the other side of a matched relay that was cancelled. */
    static final String PUSH_CANCELLED_BY_APPLICANT = "2004";
    static final String PUSH_CANCELLED_BY_PUBLISHER = "2005";

    private RelayEndpoints() {
    }

    static void register(BackendServer server) {
        server.on("relay/releaseRelayApply.htm", RelayEndpoints::publish);
        server.on("relay/getRelayDetail.htm", RelayEndpoints::myRelay);
        server.on("relay/getAllRelayApplysByType.htm", RelayEndpoints::relaysByType);
        server.on("relay/getRelayApplyById.htm", RelayEndpoints::relayById);
        server.on("relay/getMatchedRelayApplysByOrder.htm", RelayEndpoints::matchesOfRelay);
        server.on("relay/getMatchedRelayInfo.htm", RelayEndpoints::matchSummary);
        server.on("relay/getVoiceMatchedRelaysByOrder.htm", RelayEndpoints::voiceMatchesOfRelay);
        server.on("relay/getVoiceMatchedRelaysByPos.htm", RelayEndpoints::voiceMatchesByPos);
        server.on("relay/ignoreVoiceMatchedRelay.htm", RelayEndpoints::ignoreVoiceMatch);
        server.on("relay/verifyUserRelayAuth.htm", RelayEndpoints::verifyAuth);
        server.on("relay/doRelay.htm", RelayEndpoints::apply);
        server.on("relay/relayCarArrived.htm", RelayEndpoints::arrived);
        server.on("relay/confirmPickCar.htm", RelayEndpoints::pickCar);
        server.on("relay/cancelRelayApplyOrdinary.htm", RelayEndpoints::cancelWaiting);
        server.on("relay/verifyRelayApplyMatching.htm", RelayEndpoints::verifyCancelMatched);
        server.on("relay/cancelRelayApplyMatching.htm", RelayEndpoints::cancelMatched);
        server.on("relay/submitCancelReason.htm", RelayEndpoints::cancelReason);
        server.on("relay/getPosOnMap.htm", RelayEndpoints::positions);
        server.on("relay/synchUserPos.htm", RelayEndpoints::syncPosition);
        server.on("msg/getMsgByType.htm", RelayEndpoints::messageByType);
    }

    // ---- publishing and reading ----

    static Object publish(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = tick(call.store);
        int type = call.intParam("relayType", 0);
        if (type != Model.RelayApply.TYPE_RETURN && type != Model.RelayApply.TYPE_IN) throw ApiError.fail("接力类型错误");
        if (u.identityStatus != 2) throw ApiError.fail("请先完成实名认证");
        if (liveRelayOf(store, u.userId) != null) throw ApiError.fail("您已有进行中的接力");
        Model.Order order = store.activeOrder(u.userId);
        boolean driving = order != null && order.status == Model.Order.IN_USE;
        if (type == Model.RelayApply.TYPE_RETURN && !driving) throw ApiError.fail("您当前没有使用中的车辆，无法发起接力还车");
        if (type == Model.RelayApply.TYPE_IN && order != null) throw ApiError.fail("您有进行中的订单，无法发起接力用车");
        Model.RelayApply r = new Model.RelayApply();
        r.relayType = type;
        r.senderTime = (long) call.doubleParam("senderTime", 0);
        r.timeRange = call.intParam("timeRange", 0);
        r.distanceRange = call.intParam("distanceRange", 0);
        r.tips = call.intParam("tips", 0);
        r.lat = call.doubleParam("senderLat", 0);
        r.lng = call.doubleParam("senderLng", 0);
        r.address = call.require("senderAddress");
        if (r.distanceRange <= 0 || r.timeRange < 0 || r.tips < 0 || r.lat == 0 || r.lng == 0) throw ApiError.fail("接力信息不完整");
        if (latest(r) <= Store.now()) throw ApiError.fail("接力时间已过，请重新选择时间");
        r.relayApplyId = store.nextId("R");
        r.userId = u.userId;
        r.orderId = driving ? order.orderId : "";
        r.createTime = Store.now();
        store.relays.put(r.relayApplyId, r);
        return new Wire.Answer(Wire.obj("relayApplyId", r.relayApplyId), "发布成功");
    }

    /** MyRelayDetail of the relay the user published that is not over. */
    static Object myRelay(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = tick(call.store);
        Model.RelayApply r = liveRelayOf(store, u.userId);
        if (r == null || !r.userId.equals(u.userId)) throw ApiError.fail("您没有进行中的接力");
        return Wire.obj(
                "id", r.relayApplyId,
                "status", r.status,
                "senderAddress", r.address,
                "senderGender", gender(u),
                "senderImgUrl", u.userImgUrl,
                "senderName", u.userNickname,
                "senderLat", r.lat,
                "senderLng", r.lng,
                "senderTime", r.senderTime,
                "tips", r.tips,
                "timeRange", r.timeRange,
                "distanceRange", r.distanceRange);
    }

    /** Waiting relays of one type near the position, nearest first (the caller's own left out). */
    static Object relaysByType(Call call) throws ApiError {
        Model.User me = call.optionalUser();
        Store store = tick(call.store);
        double lat = call.doubleParam("currentLat", 0);
        double lng = call.doubleParam("currentLng", 0);
        int type = call.intParam("relayType", 0);
        double radius = store.rule("relaySearchMeters", 10000);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Model.RelayApply r : nearest(store, lat, lng)) {
            if (r.status != Model.RelayApply.WAITING || r.relayType != type) continue;
            if (me != null && r.userId.equals(me.userId)) continue;
            double d = Store.distanceMeters(lat, lng, r.lat, r.lng);
            if (d <= radius) out.add(matchedRelay(store, r, d));
        }
        return out;
    }

    /** RelayApplyDetail; a relay no longer waiting is shown to its two sides only. */
    static Object relayById(Call call) throws ApiError {
        Model.User me = call.optionalUser();
        Store store = tick(call.store);
        Model.RelayApply r = store.relays.get(call.require("relayApplyId"));
        if (r == null) throw ApiError.fail("接力不存在");
        boolean party = me != null && (r.userId.equals(me.userId) || r.matchedUserId.equals(me.userId));
        if (r.status != Model.RelayApply.WAITING && !party) throw ApiError.fail("该接力已结束");
        Model.User sender = store.users.get(r.userId);
        Map<String, Object> d = Wire.obj(
                "id", r.relayApplyId,
                "relayType", r.relayType,
                "senderAccount", sender.userAccount,
                "senderAddress", r.address,
                "senderGender", gender(sender),
                "senderImgUrl", sender.userImgUrl,
                "senderName", sender.userNickname,
                "senderLat", r.lat,
                "senderLng", r.lng,
                "senderTime", r.senderTime,
                "relayTimeLast", secondsUntil(r.senderTime),
                "tips", r.tips);
        Model.Car car = carOf(store, r);
        if (car != null) {
            d.put("relayCarName", carName(store, car));
            d.put("relayCarPlateNumber", car.plateNumber);
            d.put("relayCarRemainMileage", car.remainMileage);
            d.put("relayCarSoc", car.soc);
        }
        return d;
    }

    /** MatchedRelayJsonResult: the waiting relays of the other type that fit the user's relay. */
    static Object matchesOfRelay(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = tick(call.store);
        Model.RelayApply mine = ownRelay(store, u, call.require("relayApplyId"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.RelayApply r : matches(store, mine)) {
            list.add(matchedRelay(store, r, Store.distanceMeters(mine.lat, mine.lng, r.lat, r.lng)));
        }
        return Wire.obj("matchedFlag", list.isEmpty() ? 0 : 1, "relayApplyList", list);
    }

    /** RelayRequestMatched: how many relays fit the user's relay, with the first three faces. */
    static Object matchSummary(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = tick(call.store);
        List<Model.RelayApply> found = matches(store, ownRelay(store, u, call.require("relayApplyId")));
        StringBuilder images = new StringBuilder();
        StringBuilder genders = new StringBuilder();
        for (int i = 0; i < found.size() && i < 3; i++) {
            Model.User other = store.users.get(found.get(i).userId);
            images.append(i > 0 ? "," : "").append(other.userImgUrl);
            genders.append(i > 0 ? "," : "").append(gender(other));
        }
        return Wire.obj("matchedNum", found.size(), "userImgUrls", images.toString(), "userGenders", genders.toString());
    }

    /** The relays fitting the user's relay that were not yet announced to him by voice. */
    static Object voiceMatchesOfRelay(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = tick(call.store);
        Model.RelayApply mine = ownRelay(store, u, call.require("relayApplyId"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Model.RelayApply r : matches(store, mine)) {
            if (!r.ignoredBy.contains(u.userId)) {
                out.add(matchedRelay(store, r, Store.distanceMeters(mine.lat, mine.lng, r.lat, r.lng)));
            }
        }
        return out;
    }

    /**
     * Waiting relays within the rule relayVoiceMeters of the position that the user could serve (a
     * driver: those wanting a car; else those giving one away), not yet announced to him, nearest first.
     */
    static Object voiceMatchesByPos(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = tick(call.store);
        double lat = call.doubleParam("currentLat", 0);
        double lng = call.doubleParam("currentLng", 0);
        Model.Order order = store.activeOrder(u.userId);
        int type = order != null && order.status == Model.Order.IN_USE ? Model.RelayApply.TYPE_IN : Model.RelayApply.TYPE_RETURN;
        double radius = store.rule("relayVoiceMeters", 3000);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Model.RelayApply r : nearest(store, lat, lng)) {
            if (r.status != Model.RelayApply.WAITING || r.relayType != type || r.userId.equals(u.userId)) continue;
            if (r.ignoredBy.contains(u.userId)) continue;
            double d = Store.distanceMeters(lat, lng, r.lat, r.lng);
            if (d <= radius) out.add(matchedRelay(store, r, d));
        }
        return out;
    }

    /** A relay announced to the user by voice is not announced to him again. */
    static Object ignoreVoiceMatch(Call call) throws ApiError {
        Model.User u = call.user();
        Model.RelayApply r = call.store.relays.get(call.require("relayApplyId"));
        if (r == null) throw ApiError.fail("接力不存在");
        if (!r.ignoredBy.contains(u.userId)) r.ignoredBy.add(u.userId);
        return null;
    }

    /**
     * CarRentalCheckJsonResult: the rental check (OrderEndpoints.rentalCheck: 1 not verified, 2 no
     * deposit, 4 an order to pay, 8 a charge to pay, 3 an order open ...), then 9 when the user is
     * already in a matched relay.
     */
    static Object verifyAuth(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = tick(call.store);
        Map<String, Object> check = OrderEndpoints.rentalCheck(store, u, null);
        Model.RelayApply live = liveRelayOf(store, u.userId);
        if ((int) check.get("resultCode") == 0 && live != null && live.status != Model.RelayApply.WAITING) {
            check.put("resultCode", 9);
            check.put("resultMsg", "您有进行中的接力");
            check.put("canRent", false);
        }
        return check;
    }

    // ---- the relay's moves ----

    /**
     * The user applies for another user's waiting relay: taking over the publisher's car (type 1,
     * the applicant has no order) or giving his own car to the publisher (type 2, the applicant
     * drives). A waiting relay of the applicant's own is withdrawn: he is matched on this one.
     */
    static Object apply(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = tick(call.store);
        Model.RelayApply r = store.relays.get(call.require("relayApplyId"));
        if (r == null) throw ApiError.fail("接力不存在");
        if (r.userId.equals(u.userId)) throw ApiError.fail("不能接力自己发布的接力");
        if (r.status != Model.RelayApply.WAITING) throw ApiError.fail("该接力已被他人接单或已失效");
        Model.RelayApply own = liveRelayOf(store, u.userId);
        if (own != null && own.status != Model.RelayApply.WAITING) throw ApiError.fail("您有进行中的接力");
        Model.Order order = store.activeOrder(u.userId);
        if (r.relayType == Model.RelayApply.TYPE_RETURN) {
            if (u.identityStatus != 2) throw ApiError.fail("请先完成实名认证");
            if (order != null) throw ApiError.fail("您有进行中的订单，无法接用他人的车辆");
        } else if (order == null || order.status != Model.Order.IN_USE) {
            throw ApiError.fail("您当前没有使用中的车辆，无法为对方送车");
        } else {
            r.orderId = order.orderId;
        }
        if (own != null) end(own, u.userId, Model.RelayApply.CANCELLED);
        double lat = call.doubleParam("userLatitude", 0);
        double lng = call.doubleParam("userLongitude", 0);
        if (lat != 0 && lng != 0) {
            u.lat = lat;
            u.lng = lng;
        }
        r.status = Model.RelayApply.MATCHED;
        r.matchedUserId = u.userId;
        r.matchTime = Store.now();
        Map<String, Object> reach = Wire.obj("relayName", u.userNickname, "relayImgUrl", u.userImgUrl, "relayGender", gender(u));
        Model.Car car = carOf(store, r);
        if (r.relayType == Model.RelayApply.TYPE_IN) {
            reach.put("relayCarName", carName(store, car));
            reach.put("relayCarPlateNumber", car.plateNumber);
            reach.put("relayCarRemainMileage", car.remainMileage);
        }
        store.push(r.userId, r.relayType == Model.RelayApply.TYPE_IN ? PUSH_MATCHED_WITH_CAR : PUSH_MATCHED,
                u.userNickname + " 与您接力成功", reach);
        return new Wire.Answer(null, "接力成功");
    }

    /** The giver says the car is at the relay point; the free wait (rule relayFreeWaitSeconds) starts. */
    static Object arrived(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = tick(call.store);
        Model.RelayApply r = liveRelayOf(store, u.userId);
        if (r == null || !giverOf(r).equals(u.userId)) throw ApiError.fail("您没有需要送达的接力");
        if (r.status != Model.RelayApply.MATCHED) throw ApiError.fail("车辆已送达");
        r.status = Model.RelayApply.ARRIVED;
        r.arriveTime = Store.now();
        Model.Car car = carOf(store, r);
        car.lat = r.lat;
        car.lng = r.lng;
        return new Wire.Answer(null, "已确认送达");
    }

    /**
     * The taker, near the car (rule carControlMeters), checked it and takes it over: the giver's
     * trip ends (his order is to be paid) and the taker's trip starts with the car.
     */
    static Object pickCar(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = tick(call.store);
        Model.RelayApply r = liveRelayOf(store, u.userId);
        if (r == null || giverOf(r).equals(u.userId)) throw ApiError.fail("您没有可接的车辆");
        if (r.status != Model.RelayApply.ARRIVED) throw ApiError.fail("对方尚未送达车辆");
        Model.Order given = store.orders.get(r.orderId);
        if (given.status != Model.Order.IN_USE) throw ApiError.fail("对方已结束用车，无法接车");
        Model.Car car = store.cars.get(given.carId);
        double lat = call.doubleParam("connectLat", 0);
        double lng = call.doubleParam("connectLng", 0);
        if (Store.distanceMeters(lat, lng, car.lat, car.lng) > store.rule("carControlMeters", 500)) {
            throw ApiError.fail("您距离车辆太远，请到车辆附近取车");
        }
        long now = Store.now();
        given.cost = OrderEndpoints.tripCost(store, given, now);
        given.status = Model.Order.UNPAID;
        given.endTime = now;
        Model.Order taken = store.newOrder(u, car, "", Model.Order.IN_USE, now);
        taken.startTime = now;
        taken.relayApplyId = r.relayApplyId;
        taken.photoList = call.param("photoList", "[]");
        taken.checkTime = now;
        // The publisher's trip of the relay bills the tip he offered: the giver's (type 1) or the taker's (type 2).
        (r.relayType == Model.RelayApply.TYPE_RETURN ? given : taken).tips = r.tips;
        r.status = Model.RelayApply.DONE;
        r.endTime = now;
        return Wire.obj("resultCode", 0, "resultMsg", "取车成功");
    }

    /** The publisher withdraws his relay while it waits for a match. */
    static Object cancelWaiting(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = tick(call.store);
        Model.RelayApply r = liveRelayOf(store, u.userId);
        if (r == null || r.status != Model.RelayApply.WAITING) throw ApiError.fail("没有可取消的接力");
        end(r, u.userId, Model.RelayApply.CANCELLED);
        return new Wire.Answer(null, "已取消接力");
    }

    /** What cancelling the user's matched relay means, for him to confirm (the envelope's msg). */
    static Object verifyCancelMatched(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = tick(call.store);
        Model.RelayApply r = liveRelayOf(store, u.userId);
        if (r == null || r.status == Model.RelayApply.WAITING) throw ApiError.fail("您没有进行中的接力");
        boolean giver = giverOf(r).equals(u.userId);
        String msg;
        if (r.status == Model.RelayApply.ARRIVED) {
            msg = giver ? "车辆已送达，取消后将继续计费，确定取消接力吗？" : "对方已将车辆送达，确定取消接力吗？";
        } else {
            msg = giver ? "对方正在等待您送车，确定取消接力吗？" : "对方正在为您送车，确定取消接力吗？";
        }
        return new Wire.Answer(null, msg);
    }

    /** Either side ends a matched relay; the other side is told (push 2004 or 2005). */
    static Object cancelMatched(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = tick(call.store);
        Model.RelayApply r = liveRelayOf(store, u.userId);
        if (r == null || r.status == Model.RelayApply.WAITING) throw ApiError.fail("您没有进行中的接力");
        end(r, u.userId, Model.RelayApply.CANCELLED);
        boolean byPublisher = r.userId.equals(u.userId);
        store.push(byPublisher ? r.matchedUserId : r.userId, byPublisher ? PUSH_CANCELLED_BY_PUBLISHER : PUSH_CANCELLED_BY_APPLICANT,
                "很抱歉，对方已取消了与您的接力", Wire.obj("relayApplyId", r.relayApplyId));
        return new Wire.Answer(null, "已取消接力");
    }

    /**
     * The reason the user gives for a relay he cancelled, checked: codes 100-105 from the driver's side
     * (sourceType 1), 200-206 from the other (sourceType 2); 102-104 and 202-205 speak of the other
     * side and fit only a relay that was matched.
     */
    static Object cancelReason(Call call) throws ApiError {
        Model.User u = call.user();
        Model.RelayApply r = call.store.relays.get(call.require("relayOrderId"));
        if (r == null) throw ApiError.fail("接力不存在");
        if (r.status != Model.RelayApply.CANCELLED || !u.userId.equals(r.cancelledBy)) throw ApiError.fail("该接力未被您取消");
        int type = call.intParam("cacelType", 0);
        int base = "1".equals(call.param("sourceType")) ? 100 : 200;
        int last = base == 100 ? 105 : 206;
        if (type < base || type > last) throw ApiError.fail("取消原因无效");
        boolean aboutOther = base == 100 ? type >= 102 && type <= 104 : type >= 202 && type <= 205;
        if (aboutOther && r.matchTime == 0) throw ApiError.fail("取消原因无效");
        return new Wire.Answer(null, "提交成功");
    }

    /**
     * RealPosition: the car (of the user's relay, else of his trip) and the other side of his relay
     * (the car for the giver, the last position the taker sent), 0 where unknown.
     */
    static Object positions(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = tick(call.store);
        Model.RelayApply r = liveRelayOf(store, u.userId);
        Model.Car car = null;
        double personLat = 0;
        double personLng = 0;
        if (r != null && r.status != Model.RelayApply.WAITING) {
            car = carOf(store, r);
            String other = r.userId.equals(u.userId) ? r.matchedUserId : r.userId;
            if (other.equals(giverOf(r))) {
                personLat = car.lat;
                personLng = car.lng;
            } else {
                personLat = store.users.get(other).lat;
                personLng = store.users.get(other).lng;
            }
        } else {
            Model.Order o = store.activeOrder(u.userId);
            if (o != null && o.status == Model.Order.IN_USE) car = store.cars.get(o.carId);
        }
        if (car == null) throw ApiError.fail("暂无车辆位置");
        return Wire.obj("carLat", car.lat, "carLng", car.lng, "carDirection", 0,
                "personLat", personLat, "personLng", personLng);
    }

    /** The user's position, for the other side of his relay. */
    static Object syncPosition(Call call) throws ApiError {
        Model.User u = call.user();
        u.lat = call.doubleParam("lat", 0);
        u.lng = call.doubleParam("lng", 0);
        return null;
    }

    /** RelayMessage: the user's newest message of a type (sendMsgNumber), none when he has none. */
    static Object messageByType(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = tick(call.store);
        int type = call.intParam("sendMsgNumber", 0);
        Model.Message found = null;
        for (Model.Message m : store.messages.values()) {
            if (m.userId.equals(u.userId) && m.msgType == type && !"2".equals(m.status)) found = m;
        }
        return found == null ? null : Wire.obj("msgId", found.msgId, "status", Integer.parseInt(found.status));
    }

    // ---- state for other areas ----

    /**
     * LoginEntity.relayingInfo of a user, null without a live relay. status 1 his relay waits, 2
     * matched; arrivedFlag 1 on the way, 2 the car is at the relay point; chargingFlag 1 in the free
     * wait (payTimeLast seconds left), 2 billed again. relayUser* is the other side, relayCar* the
     * car handed over, relayLat/relayLng the relay point.
     */
    static Map<String, Object> relayingInfo(Store store, Model.User u) {
        Model.RelayApply r = liveRelayOf(tick(store), u.userId);
        if (r == null) return null;
        boolean matched = r.status != Model.RelayApply.WAITING;
        Map<String, Object> info = Wire.obj(
                "status", matched ? 2 : 1,
                "arrivedFlag", r.status == Model.RelayApply.ARRIVED ? 2 : 1,
                "chargingFlag", r.billingResumed ? 2 : 1,
                "relayApplyId", r.relayApplyId,
                "relayAddress", r.address,
                "relayLat", r.lat,
                "relayLng", r.lng,
                "relayTime", r.senderTime,
                "relayTimeLast", secondsUntil(r.senderTime),
                "distanceRange", r.distanceRange,
                "timeRange", r.timeRange,
                "tips", r.tips,
                "arriveTime", r.arriveTime,
                "payTimeLast", r.arriveTime == 0 ? 0 : secondsUntil(freeWaitEnd(store, r)));
        if (matched) {
            Model.User other = store.users.get(r.userId.equals(u.userId) ? r.matchedUserId : r.userId);
            info.put("relayUserId", other.userId);
            info.put("relayUserAccount", other.userAccount);
            info.put("relayUserName", other.userNickname);
            info.put("relayUserGender", gender(other));
            info.put("relayUserImgUrl", other.userImgUrl);
        }
        Model.Car car = carOf(store, r);
        if (car != null) {
            info.put("relayCarId", car.carId);
            info.put("relayCarVinCode", car.vinCode);
            info.put("relayCarName", carName(store, car));
            info.put("relayCarPlateNumber", car.plateNumber);
            info.put("relayCarRemainMileage", car.remainMileage);
            info.put("relayCarSoc", String.valueOf(car.soc));
        }
        return info;
    }

    /**
     * Lets the clock of the user's live relay run on by the given seconds (its times move back): a
     * waiting relay past its time expires, an arrived one past the free wait is billed again.
     */
    static boolean passTime(Store store, String phone, long seconds) {
        Model.User u = store.userByAccount(phone);
        Model.RelayApply r = u == null ? null : liveRelayOf(store, u.userId);
        if (r == null) return false;
        long ms = seconds * 1000;
        r.createTime -= ms;
        r.senderTime -= ms;
        if (r.matchTime != 0) r.matchTime -= ms;
        if (r.arriveTime != 0) r.arriveTime -= ms;
        tick(store);
        return true;
    }

    // ---- helpers ----

    /** Applies the time rules: waiting relays past their time expire, free waits run out. */
    static Store tick(Store store) {
        long now = Store.now();
        for (Model.RelayApply r : store.relays.values()) {
            if (r.status == Model.RelayApply.WAITING && latest(r) <= now) {
                end(r, "", Model.RelayApply.EXPIRED);
                store.sendMessage(r.userId, "接力已过期", "超出接力时间，没有合适的接力用户，接力已过期", MSG_RELAY_ENDED);
                store.push(r.userId, String.valueOf(MSG_RELAY_ENDED), "接力已过期", Wire.obj("relayApplyId", r.relayApplyId));
            } else if (r.status == Model.RelayApply.ARRIVED && !r.billingResumed && freeWaitEnd(store, r) <= now) {
                r.billingResumed = true;
                store.sendMessage(giverOf(r), "行程已恢复计费", "确认到达已超时，行程已恢复计费", MSG_BILLING_RESUMED);
            }
        }
        return store;
    }

    /** The relay the user published or was matched on that is not over yet, or null. */
    static Model.RelayApply liveRelayOf(Store store, String userId) {
        for (Model.RelayApply r : store.relays.values()) {
            boolean live = r.status == Model.RelayApply.WAITING || r.status == Model.RelayApply.MATCHED
                    || r.status == Model.RelayApply.ARRIVED;
            if (live && (r.userId.equals(userId) || r.matchedUserId.equals(userId))) return r;
        }
        return null;
    }

    private static Model.RelayApply ownRelay(Store store, Model.User u, String relayApplyId) throws ApiError {
        Model.RelayApply r = store.relays.get(relayApplyId);
        if (r == null || !r.userId.equals(u.userId)) throw ApiError.fail("接力不存在");
        return r;
    }

    /**
     * Waiting relays of the other type whose place and time fit the relay: the places no farther
     * apart than both distance ranges, the times no farther apart than both time ranges.
     */
    private static List<Model.RelayApply> matches(Store store, Model.RelayApply mine) {
        List<Model.RelayApply> out = new ArrayList<>();
        if (mine.status != Model.RelayApply.WAITING) return out;
        for (Model.RelayApply r : nearest(store, mine.lat, mine.lng)) {
            if (r.status != Model.RelayApply.WAITING || r.relayType == mine.relayType || r.userId.equals(mine.userId)) continue;
            double d = Store.distanceMeters(mine.lat, mine.lng, r.lat, r.lng);
            long gap = Math.abs(r.senderTime - mine.senderTime);
            if (d <= mine.distanceRange + r.distanceRange && gap <= (mine.timeRange + r.timeRange) * 60000L) out.add(r);
        }
        return out;
    }

    private static List<Model.RelayApply> nearest(Store store, final double lat, final double lng) {
        List<Model.RelayApply> all = new ArrayList<>(store.relays.values());
        all.sort(Comparator.comparingDouble(r -> Store.distanceMeters(lat, lng, r.lat, r.lng)));
        return all;
    }

    /** MatchedRelay of a relay, distance in metres from where it is seen. */
    private static Map<String, Object> matchedRelay(Store store, Model.RelayApply r, double distance) {
        Model.User sender = store.users.get(r.userId);
        Map<String, Object> m = Wire.obj(
                "id", r.relayApplyId,
                "relayType", r.relayType,
                "senderId", sender.userId,
                "senderAccount", sender.userAccount,
                "senderName", sender.userNickname,
                "senderGender", gender(sender),
                "senderImgUrl", sender.userImgUrl,
                "senderAddress", r.address,
                "senderLat", r.lat,
                "senderLng", r.lng,
                "senderTime", r.senderTime,
                "timeRange", r.timeRange,
                "tips", r.tips,
                "currentDistance", (int) Math.round(distance));
        Model.Car car = carOf(store, r);
        if (car != null) {
            m.put("relayCarName", carName(store, car));
            m.put("relayCarPlateNumber", car.plateNumber);
            m.put("relayCarRemainMileage", car.remainMileage);
        }
        return m;
    }

    /** The user who brings the car: the publisher of a type 1 relay, the applicant of a type 2 one. */
    private static String giverOf(Model.RelayApply r) {
        return r.relayType == Model.RelayApply.TYPE_RETURN ? r.userId : r.matchedUserId;
    }

    /** The car handed over, null while a type 2 relay has no giver yet. */
    static Model.Car carOf(Store store, Model.RelayApply r) {
        Model.Order o = r.orderId.isEmpty() ? null : store.orders.get(r.orderId);
        return o == null ? null : store.cars.get(o.carId);
    }

    private static String carName(Store store, Model.Car car) {
        Model.CarCategory cc = store.carCategories.get(car.ccId);
        return cc == null ? "" : cc.ccName;
    }

    private static void end(Model.RelayApply r, String by, int status) {
        r.status = status;
        r.cancelledBy = by;
        r.endTime = Store.now();
    }

    /** The end of the time the relay may still happen in. */
    private static long latest(Model.RelayApply r) {
        return r.senderTime + r.timeRange * 60000L;
    }

    private static long freeWaitEnd(Store store, Model.RelayApply r) {
        return r.arriveTime + store.rule("relayFreeWaitSeconds", 600) * 1000L;
    }

    private static int secondsUntil(long time) {
        return (int) Math.max(0, (time - Store.now()) / 1000);
    }

    private static int gender(Model.User u) {
        return HomeEndpoints.parseIntOr(u.userGender, 0);
    }
}
