/*
 * Stand-in for the app's backend: rental orders, from the rent to the paid bill. An order moves
 * RESERVED (order/generateRentalOrder.htm, after the rental check order/verifyUserRentalAuth.htm;
 * the car is held for the pick-up window, rule reserveSeconds) -> IN_USE (car/checkVehicle.htm: the
 * user checked the car and the trip starts) -> UNPAID (order/returnCar.htm at a station whose beacon
 * the app found: the trip is settled from its minutes) ->
 * FINISHED (order/uniformPayment.htm from the balance, or a paid Alipay/WeChat trade). A reserved
 * order is CANCELLED by the user (order/cancelTravelOrder.htm) or when its window ends (Store).
 * Also the orders' reads: order/getRentalOrder.htm (the live order with its car), getOrderDetail,
 * getOrderExpenseDetail, getRentalOrders (my trips), the violation and accident records of an order
 * (its incidental charges of those kinds), the coupons usable on an order and the car's last check
 * photos. The app's order status codes: 1 reserved, 2 cancelled, 3 in use, 5 to pay, 7 completed.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class OrderEndpoints {

    /** Orders a page of my trips holds. */
    static final int PAGE_SIZE = 10;
    /** Cancellations within the last hour that stop a user from renting. */
    static final int CANCELS_BEFORE_BLOCK = 3;
    static final long CANCEL_WINDOW_MILLIS = 3600 * 1000L;
    /** The hours billed at the day price (06:00 to 22:00); the others are night minutes. */
    static final int DAY_START_HOUR = 6;
    static final int DAY_END_HOUR = 22;

    private OrderEndpoints() {
    }

    static void register(BackendServer server) {
        server.on("order/verifyUserRentalAuth.htm", OrderEndpoints::verifyRental);
        server.on("order/generateRentalOrder.htm", OrderEndpoints::rent);
        server.on("order/getRentalOrder.htm", OrderEndpoints::rentalOrder);
        server.on("order/cancelTravelOrder.htm", OrderEndpoints::cancel);
        server.on("car/getCheckVehiclePhoto.htm", OrderEndpoints::lastCheck);
        server.on("car/checkVehicle.htm", OrderEndpoints::check);
        server.on("order/returnCar.htm", OrderEndpoints::returnCar);
        server.on("order/getOrderDetail.htm", OrderEndpoints::detail);
        server.on("order/getOrderExpenseDetail.htm", OrderEndpoints::expenses);
        server.on("order/uniformPayment.htm", OrderEndpoints::pay);
        server.on("order/getRentalOrders.htm", OrderEndpoints::trips);
        server.on("order/getViolationDetailsByOrder.htm", call -> records(call, "违章", "infr", "list"));
        server.on("order/getAccidentDetailsByOrder.htm", call -> records(call, "事故", "accident", "accidentDetails"));
        server.on("coupon/getCanUseCouponByOrderId.htm", OrderEndpoints::usableCoupons);
    }

    // ---- renting ----

    /**
     * CarRentalCheckJsonResult, codes as RentalCheckPresenter.handleCheckResult reads them: 0 may
     * rent, 1 not verified, 2 no deposit (difference: what is missing), 4 an order to pay (troId),
     * 8 an incidental charge to pay (troId: its order), 3 an order already reserved or in use,
     * 7 too many cancellations in the last hour, 6 the car (vinCode) was taken by someone else.
     */
    static Map<String, Object> rentalCheck(Store store, Model.User u, String vinCode) {
        int code = 0;
        String msg = "";
        String troId = "";
        Model.Account a = store.account(u.userId);
        double depositAmount = store.ruleDouble("depositAmount", 0);
        Model.Order open = store.openOrder(u.userId);
        Model.Incidental owed = null;
        for (Model.Incidental i : store.incidentals.values()) {
            if (i.userId.equals(u.userId) && i.status == 0) owed = i;
        }
        Model.Car car = vinCode == null ? null : store.carByVin(vinCode);
        if (u.identityStatus != 2) {
            code = 1;
            msg = "请先完成实名认证";
        } else if (a.deposit < depositAmount) {
            code = 2;
            msg = "请先缴纳押金";
        } else if (open != null && open.status == Model.Order.UNPAID) {
            code = 4;
            troId = open.orderId;
            msg = "您有未支付的订单，请先支付";
        } else if (owed != null) {
            code = 8;
            troId = owed.orderId;
            msg = "您有未支付的违章或杂费，请先处理";
        } else if (open != null) {
            code = 3;
            msg = "您有进行中的订单，不能同时租用多辆车";
        } else if (cancellationsLastHour(store, u.userId) >= CANCELS_BEFORE_BLOCK) {
            code = 7;
            msg = "您1小时内已取消" + CANCELS_BEFORE_BLOCK + "次订单，暂时无法租车";
        } else if (vinCode != null && (car == null || car.status != 0 || car.statId.isEmpty())) {
            code = 6;
            msg = "该车辆已被他人租用，请选择其他车辆";
        }
        return Wire.obj(
                "canRent", code == 0,
                "resultCode", code,
                "resultMsg", msg,
                "troId", troId,
                "identityStatus", String.valueOf(u.identityStatus),
                "userDeposit", Wire.money(a.deposit),
                "difference", Wire.money(Math.max(0, depositAmount - a.deposit)),
                "frozenAmount", "0.00",
                "thawAmount", "0.00");
    }

    static Object verifyRental(Call call) throws ApiError {
        return rentalCheck(call.store, call.user(), call.param("vinCode"));
    }

    /**
     * CarRentalSucessJsonResult: orderInfo when the car is reserved for the user at its station,
     * else only rentalAuth (the check's refusal).
     */
    static Object rent(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = call.store;
        String carId = call.require("carId");
        Model.Car car = store.cars.get(carId);
        if (car == null) throw ApiError.fail("车辆不存在");
        String vinCode = call.param("vinCode", car.vinCode);
        if (!car.vinCode.equals(vinCode)) throw ApiError.fail("车辆信息不符");
        Map<String, Object> check = rentalCheck(store, u, vinCode);
        if ((int) check.get("resultCode") != 0) return Wire.obj("rentalAuth", check);
        String statId = call.param("startStatId", car.statId);
        if (!statId.equals(car.statId)) throw ApiError.fail("车辆不在该站点");

        long now = Store.now();
        Model.Order o = store.newOrder(u, car, car.statId, Model.Order.RESERVED, now);
        o.pickupDeadline = now + store.rule("reserveSeconds", 900) * 1000L;
        car.status = 1;
        return Wire.obj("orderInfo", Wire.obj(
                "orderId", o.orderId,
                "remainingTime", secondsLeft(o),
                "reserveTime", time(o.createTime),
                "cancellationNumber", cancellationsLastHour(store, u.userId)));
    }

    /**
     * The user's live order (reserved or in use), else his newest one, with its car: one answer for
     * both readings of this path (PutCarCarAndOrderInfoJsonResult and UsingCarInfo). lockInfo while
     * the order holds a lowered parking lock.
     */
    static Object rentalOrder(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = call.store;
        Model.Order o = store.activeOrder(u.userId);
        if (o == null) o = newestOrder(store, u.userId);
        if (o == null) throw ApiError.fail("您当前没有订单");
        Map<String, Object> info = orderInfo(store, o);
        info.put("remainingTime", secondsLeft(o));
        info.put("cancellationNumber", cancellationsLastHour(store, u.userId));
        info.put("total", Wire.money(o.status == Model.Order.IN_USE ? tripCost(store, o, Store.now()) : o.cost));
        Map<String, Object> answer = Wire.obj("orderInfo", info, "carInfo", carInfo(store, store.cars.get(o.carId)));
        if (!o.lockSpaceId.isEmpty()) {
            int ruleSeconds = store.rule("lockDownSeconds", 900);
            long left = Math.max(0, o.lockDownTime + ruleSeconds * 1000L - Store.now()) / 1000;
            answer.put("lockInfo", Wire.obj(
                    "spaceId", o.lockSpaceId,
                    "lockDownRuleTime", String.valueOf(ruleSeconds),
                    "remainingTime", String.valueOf(left),
                    "successTime", time(o.lockDownTime)));
        }
        return answer;
    }

    /** ResponseDescribedJsonResult: 0 the reservation is cancelled and its car free again. */
    static Object cancel(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = call.store;
        Model.Order o = ownOrder(store, u, call.require("orderId"));
        store.expireReservations();
        if (o.status != Model.Order.RESERVED) return described(1, "订单已开始或已结束，无法取消");
        o.status = Model.Order.CANCELLED;
        o.cancelledByUser = true;
        o.endTime = Store.now();
        Model.Car car = store.cars.get(o.carId);
        if (car != null && car.status == 1) car.status = 0;
        return described(0, "订单已取消");
    }

    // ---- the check before the trip ----

    /**
     * ValiDateTheCarHistoryInfoResultJson: the photos of the last check of the car of the user's
     * live order (another trip's), per part of the car; imgUrl is a JSON array of the images as that
     * trip's app sent them (stored names).
     */
    static Object lastCheck(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = call.store;
        Model.Order mine = store.activeOrder(u.userId);
        // A relay taker has no order yet: the car is the one the relay hands over.
        Model.RelayApply relay = mine == null ? RelayEndpoints.liveRelayOf(store, u.userId) : null;
        Model.Car relayCar = relay == null ? null : RelayEndpoints.carOf(store, relay);
        if (mine == null && relayCar == null) throw ApiError.fail("您当前没有订单");
        String carId = mine != null ? mine.carId : relayCar.carId;
        Model.Order last = null;
        for (Model.Order o : store.orders.values()) {
            if (o != mine && o.carId.equals(carId) && o.checkTime != 0
                    && (last == null || o.checkTime > last.checkTime)) {
                last = o;
            }
        }
        List<Map<String, Object>> infos = new ArrayList<>();
        if (last != null) {
            for (JsonElement e : new JsonParser().parse(last.photoList).getAsJsonArray()) {
                JsonObject part = e.getAsJsonObject();
                List<Map<String, Object>> ids = new ArrayList<>();
                ids.add(Wire.obj("imgUrl", part.getAsJsonArray("imgUrl").toString(), "verifyType", "1"));
                infos.add(Wire.obj("imageLocation", part.get("imgLocation").getAsString(), "imageResourceIds", ids));
            }
        }
        return Wire.obj("updateTime", last == null ? "" : time(last.checkTime), "imageInfos", infos);
    }

    /**
     * The user checked the car of his reservation and sent the photos of damage he found (each an
     * image file_upload stored): the trip starts, the car leaves its station.
     */
    static Object check(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = call.store;
        Model.Order o = store.activeOrder(u.userId);
        if (o == null || o.status != Model.Order.RESERVED) return described(1, "没有待取车的订单");
        String photoList = call.param("photoList", "[]");
        JsonArray parts;
        try {
            parts = new JsonParser().parse(photoList).getAsJsonArray();
            for (JsonElement e : parts) {
                JsonObject part = e.getAsJsonObject();
                if (!part.has("imgLocation")) throw new IllegalStateException();
                for (JsonElement url : part.getAsJsonArray("imgUrl")) {
                    if (!store.images.containsKey(FileEndpoints.imageName(url.getAsString()))) {
                        return described(1, "验车照片未上传成功，请重新拍照");
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ApiError.fail("参数photoList格式错误");
        }
        long now = Store.now();
        o.photoList = parts.toString();
        o.checkTime = now;
        o.status = Model.Order.IN_USE;
        o.startTime = now;
        Model.Car car = store.cars.get(o.carId);
        car.status = 2;
        car.statId = "";
        return described(0, "验车完成，行程开始");
    }

    // ---- the return ----

    /**
     * ReturnCarInfo: "0" the car is back at the station whose beacon (major, minor) the app found
     * and the trip is settled (to pay); "1" with the reason the return is refused.
     */
    static Object returnCar(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = call.store;
        Model.Order o = ownOrder(store, u, call.require("orderId"));
        if (o.status != Model.Order.IN_USE) return returned("1", "订单不在用车中，无法还车");
        int major = call.intParam("major", -1);
        int minor = call.intParam("minor", -1);
        Model.Station at = null;
        for (Model.Station s : store.stations.values()) {
            if (s.status == 0 && s.beaconMajor == major && s.beaconMinor == minor) at = s;
        }
        if (at == null) return returned("1", "未识别到还车站点，请在站点内还车");
        Model.Car car = store.cars.get(o.carId);
        if (car.doorsOpen || car.trunkOpen) return returned("1", "车门或后备箱未关闭，请锁好车辆后再还车");
        if (store.freeParkingCount(at) == 0) return returned("1", "该站点车位已满，请到其他站点还车");

        long now = Store.now();
        o.endTime = now;
        o.cost = tripCost(store, o, now);
        o.returnStatId = at.statId;
        o.status = Model.Order.UNPAID;
        o.lockSpaceId = "";
        o.lockStatId = "";
        car.statId = at.statId;
        car.lat = at.lat;
        car.lng = at.lng;
        car.status = 0;
        return returned("0", "还车成功，请支付订单");
    }

    // ---- the bill ----

    /**
     * OrderDetail of one of the user's orders. tips is the relay tip billed with it ("0": none). For
     * an order to pay, the coupon given (couponId) or, before the user chose (type 0), the best
     * coupon usable on it is offered (type 1 without a couponId: the user chose none), and
     * paidAmount is what is left to pay, the tip included;
     * a paid order lists its transactions (2 the payment of the cost, 3 the tip, 5 the coupon).
     */
    static Object detail(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = call.store;
        Model.Order o = ownOrder(store, u, call.require("orderId"));
        Map<String, Object> info = orderInfo(store, o);
        info.put("orderCode", o.orderId);
        info.put("total", Wire.money(o.cost));
        info.put("tips", WalletEndpoints.plain(o.tips));
        Map<String, Object> answer = Wire.obj(
                "orderInfo", info,
                "carInfo", carInfo(store, store.cars.get(o.carId)),
                "userCashAmount", Wire.money(store.account(u.userId).balance));
        if (o.status == Model.Order.UNPAID) {
            Model.Coupon c = call.param("couponId") != null ? usableCoupon(store, u, o, call.param("couponId"))
                    : call.intParam("type", 0) == 0 ? bestCoupon(store, u, o) : null;
            info.put("paidAmount", Wire.money(due(o, c)));
            if (c != null) answer.put("couponInfo", couponInfo(store, o, c));
        } else if (o.status == Model.Order.FINISHED) {
            info.put("paidAmount", Wire.money(o.paidAmount));
            List<Map<String, Object>> tx = new ArrayList<>();
            tx.add(Wire.obj("type", "2", "payType", String.valueOf(o.payType), "money", Wire.money(o.cost),
                    "createDate", time(o.paidTime), "consumerRemark", "行程费用"));
            if (o.tips > 0) {
                tx.add(Wire.obj("type", "3", "payType", String.valueOf(o.payType), "money", Wire.money(o.tips),
                        "createDate", time(o.paidTime), "consumerRemark", "接力小费"));
            }
            Model.Coupon c = store.coupons.get(o.couponId);
            if (c != null) {
                tx.add(Wire.obj("type", "5", "payType", "", "money", Wire.money(o.couponAmount),
                        "createDate", time(o.paidTime), "consumerRemark", c.name));
            }
            answer.put("transactionDetails", tx);
        }
        return answer;
    }

    /**
     * OrderDetailEntity: the trip (orderType 0 reserved, 1 used) and its fees, in the fee types the
     * app names: day minutes (type 1) and night minutes (type 2), each at the car's price per minute.
     */
    static Object expenses(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = call.store;
        Model.Order o = ownOrder(store, u, call.require("orderId"));
        Model.CarCategory cc = category(store, o);
        Model.Station from = store.stations.get(o.startStatId);
        Model.Station to = store.stations.get(o.returnStatId);
        long end = o.endTime != 0 ? o.endTime : Store.now();
        int[] minutes = o.startTime == 0 ? new int[2] : dayNightMinutes(o.startTime, o.status == Model.Order.IN_USE ? Store.now() : end);
        List<Map<String, Object>> list = new ArrayList<>();
        String perMinute = Wire.money(cc.pricePerMinute) + "元/分钟";
        if (minutes[0] > 0) {
            list.add(Wire.obj("expenseType", "1", "serviceTime", String.valueOf(minutes[0]),
                    "expenses", Wire.money(minutes[0] * cc.pricePerMinute),
                    "timeRules", String.format(Locale.ROOT, "%02d:00-%02d:00", DAY_START_HOUR, DAY_END_HOUR),
                    "chargingRules", perMinute));
        }
        if (minutes[1] > 0) {
            list.add(Wire.obj("expenseType", "2", "serviceTime", String.valueOf(minutes[1]),
                    "expenses", Wire.money(minutes[1] * cc.pricePerMinute),
                    "timeRules", String.format(Locale.ROOT, "%02d:00-%02d:00", DAY_END_HOUR, DAY_START_HOUR),
                    "chargingRules", perMinute));
        }
        return Wire.obj(
                "useCarInfo", Wire.obj(
                        "orderType", o.startTime == 0 ? 0 : 1,
                        "useCarTime", o.startTime == 0 ? "" : time(o.startTime),
                        "returnCarTime", o.returnStatId.isEmpty() ? "" : time(o.endTime),
                        "reserveTime", time(o.createTime),
                        "startStatName", from == null ? "" : from.name,
                        "endStatName", to == null ? "" : to.name,
                        "serviceTime", String.valueOf(minutes[0] + minutes[1])),
                "expenseDetailList", list);
    }

    /**
     * Pays an order to pay: money must be what is due after the coupon (couponId), the tip (tips)
     * included. payType 3 (or nothing due) pays from the balance at once; 1 Alipay and 2 WeChat
     * make a trade the payment service pays ({tradeNumber, payInfo}); the order is finished once
     * its trade is paid.
     */
    static Object pay(Call call) throws ApiError {
        final Model.User u = call.user();
        final Store store = call.store;
        final Model.Order o = ownOrder(store, u, call.require("orderId"));
        if (o.status != Model.Order.UNPAID) throw ApiError.fail("订单无需支付");
        final Model.Coupon c = call.param("couponId") == null ? null : usableCoupon(store, u, o, call.param("couponId"));
        if (call.param("couponId") != null && c == null) throw ApiError.fail("优惠券不可用");
        final double due = due(o, c);
        if (Math.abs(call.doubleParam("tips", 0) - o.tips) > 0.005
                || Math.abs(call.doubleParam("money", -1) - due) > 0.005) throw ApiError.fail("支付金额有误，请刷新订单");
        int payType = call.intParam("payType", -1);
        if (payType == 3 || due == 0) {
            Model.Trade t = store.payFromBalance(u.userId, "order", o.orderId, due);
            settle(store, o, c, due, 3);
            return Wire.obj("tradeNumber", t.tradeNumber);
        }
        if (payType != 1 && payType != 2) throw ApiError.fail("不支持的支付方式");
        final int type = payType;
        Model.Trade t = store.newTrade(u.userId, "order", o.orderId, due, payType, () -> {
            if (o.status == Model.Order.UNPAID) settle(store, o, c, due, type);
        });
        return BillingStandIn.payOrder(t);
    }

    /** DistanceJsonResult: a page (pageIndex from 1) of the user's orders, newest first. */
    static Object trips(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = call.store;
        store.expireReservations();
        int page = Math.max(1, call.intParam("pageIndex", 1));
        List<Model.Order> all = new ArrayList<>();
        for (Model.Order o : store.orders.values()) {
            if (o.userId.equals(u.userId)) all.add(0, o);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int k = (page - 1) * PAGE_SIZE; k < Math.min(all.size(), page * PAGE_SIZE); k++) {
            Model.Order o = all.get(k);
            Map<String, Object> item = orderInfo(store, o);
            item.put("orderMoney", Wire.money(o.cost));
            item.put("total", Wire.money(o.cost));
            list.add(item);
        }
        return Wire.obj("orderInfos", list, "orderNumber", all.size());
    }

    /**
     * The violation or accident records of an order: its incidental charges whose name holds the
     * kind, each with its fields under the prefix (infrType, infrDetails ...); the status is "0"
     * while the charge is unpaid and "1" after, the codes the record lists show as 未处理 and 已处理.
     */
    static Object records(Call call, String kind, String prefix, String listName) throws ApiError {
        Model.User u = call.user();
        Model.Order o = ownOrder(call.store, u, call.require("orderId"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.Incidental i : chargesOf(call.store, o, kind)) {
            Model.Station s = call.store.stations.get(o.returnStatId.isEmpty() ? o.startStatId : o.returnStatId);
            list.add(Wire.obj(
                    prefix + "Type", i.title,
                    prefix + "Details", i.content,
                    prefix + "Time", time(i.createTime),
                    prefix + "Addr", s == null ? "" : s.address,
                    prefix + "Status", i.status == 0 ? "0" : "1"));
        }
        return Wire.obj(listName, list);
    }

    /** CouponListJsonResult: the user's coupons usable on the order, the best first, as My Coupons shows them. */
    static Object usableCoupons(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = call.store;
        Model.Order o = ownOrder(store, u, call.require("orderId"));
        List<Model.Coupon> usable = new ArrayList<>();
        store.usableCouponCount(u.userId);
        for (Model.Coupon c : store.coupons.values()) {
            if (usableCoupon(store, u, o, c.couponId) != null) usable.add(c);
        }
        usable.sort((a, b) -> Double.compare(b.amount, a.amount));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.Coupon c : usable) list.add(WalletEndpoints.couponJson(c));
        return Wire.obj("list", list, "totalCount", list.size());
    }

    /**
     * Lets the clock of the user's live order run on by the given seconds (its times move back): a
     * reservation past its pick-up window is cancelled at the next request. False: no such order.
     */
    static boolean passTime(Store store, String phone, long seconds) {
        Model.User u = store.userByAccount(phone);
        Model.Order o = u == null ? null : store.activeOrder(u.userId);
        if (o == null) return false;
        long ms = seconds * 1000;
        o.createTime -= ms;
        o.pickupDeadline -= ms;
        if (o.startTime != 0) o.startTime -= ms;
        if (o.lockDownTime != 0) o.lockDownTime -= ms;
        return true;
    }

    // ---- helpers ----

    private static Model.Order ownOrder(Store store, Model.User u, String orderId) throws ApiError {
        Model.Order o = store.orders.get(orderId);
        if (o == null || !o.userId.equals(u.userId)) throw ApiError.fail("订单不存在");
        return o;
    }

    private static Model.Order newestOrder(Store store, String userId) {
        Model.Order found = null;
        for (Model.Order o : store.orders.values()) {
            if (o.userId.equals(userId)) found = o;
        }
        return found;
    }

    static int cancellationsLastHour(Store store, String userId) {
        int n = 0;
        long since = Store.now() - CANCEL_WINDOW_MILLIS;
        for (Model.Order o : store.orders.values()) {
            if (o.userId.equals(userId) && o.cancelledByUser && o.endTime > since) n++;
        }
        return n;
    }

    /** Seconds left of the pick-up window of a reserved order, else 0. */
    private static int secondsLeft(Model.Order o) {
        if (o.status != Model.Order.RESERVED) return 0;
        return (int) Math.max(0, (o.pickupDeadline - Store.now()) / 1000);
    }

    /** The app's status code of an order. */
    static String wireStatus(Model.Order o) {
        switch (o.status) {
            case Model.Order.RESERVED: return "1";
            case Model.Order.IN_USE: return "3";
            case Model.Order.UNPAID: return "5";
            case Model.Order.FINISHED: return "7";
            default: return "2";
        }
    }

    /** The number of a station id ("S001" is 1): the app keeps station ids as numbers. */
    private static int stationNumber(String statId) {
        String digits = statId == null ? "" : statId.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** The order fields DistanceEntity and the OrderInfoBeans share. */
    static Map<String, Object> orderInfo(Store store, Model.Order o) {
        Model.Station from = store.stations.get(o.startStatId);
        Model.Station to = store.stations.get(o.returnStatId);
        // The live relay of the order's driver, while the order runs: it keeps the trip from ending.
        Model.RelayApply relay = o.status == Model.Order.IN_USE ? RelayEndpoints.liveRelayOf(store, o.userId) : null;
        boolean relaying = relay != null;
        return Wire.obj(
                "orderId", o.orderId,
                "userId", o.userId,
                "carId", o.carId,
                "status", wireStatus(o),
                "reserveTime", time(o.createTime),
                "startTime", o.startTime == 0 ? "" : time(o.startTime),
                "endTime", o.returnStatId.isEmpty() ? "" : time(o.endTime),
                "startStatId", stationNumber(o.startStatId),
                "endStatId", stationNumber(o.returnStatId),
                "startStatName", from == null ? "" : from.name,
                "endStatName", to == null ? "" : to.name,
                "serviceTime", String.valueOf(o.startTime == 0 ? 0 : ((o.endTime != 0 ? o.endTime : Store.now()) - o.startTime) / 1000),
                "payType", o.payType == 0 ? "" : String.valueOf(o.payType),
                "isRelay", o.relayApplyId.isEmpty() ? "0" : "1",
                "isRelayOrTravel", relaying || !o.relayApplyId.isEmpty() ? 1 : 0,
                "relayStatus", relaying ? (relay.status == Model.RelayApply.WAITING ? 1 : 2) : 0,
                "arrivedFlg", relaying ? (relay.status == Model.RelayApply.ARRIVED ? 2 : 1) : 0,
                "infringeStatus", recordStatus(store, o, "违章"),
                "accidentStatus", recordStatus(store, o, "事故"));
    }

    /** 4 none, 2 some still to pay, 3 all paid (dealt with). */
    private static String recordStatus(Store store, Model.Order o, String kind) {
        List<Model.Incidental> list = chargesOf(store, o, kind);
        if (list.isEmpty()) return "4";
        for (Model.Incidental i : list) {
            if (i.status == 0) return "2";
        }
        return "3";
    }

    private static List<Model.Incidental> chargesOf(Store store, Model.Order o, String kind) {
        List<Model.Incidental> out = new ArrayList<>();
        for (Model.Incidental i : store.incidentals.values()) {
            if (i.userId.equals(o.userId) && i.orderId.equals(o.orderId) && i.title != null && i.title.contains(kind)) out.add(i);
        }
        return out;
    }

    /** StationCarEntity / CarInfoBean of a car: {billingInstructions, car, carCategory}. */
    static Map<String, Object> carInfo(Store store, Model.Car car) {
        if (car == null) return null;
        Model.CarCategory cc = store.carCategories.get(car.ccId);
        Map<String, Object> carBean = Wire.obj(
                "carId", car.carId,
                "vinCode", car.vinCode,
                "plateNumber", car.plateNumber,
                "ccId", car.ccId,
                "ccName", cc == null ? "" : cc.ccName,
                "statId", car.statId,
                "lat", car.lat,
                "lng", car.lng,
                "soc", car.soc,
                "remainMileage", car.remainMileage,
                "chargeState", car.chargeState,
                "listImgUrl", car.listImgUrl,
                "detailImgUrl", car.detailImgUrl);
        Map<String, Object> category = cc == null ? Wire.obj() : Wire.obj(
                "seatCount", cc.seatCount,
                "powerType", cc.powerType,
                "vehicleType", cc.vehicleType,
                "imageUrl", cc.imageUrl,
                "imageThumbUrl", cc.imageThumbUrl);
        return Wire.obj(
                "billingInstructions", cc == null ? "" : cc.billingInstructions,
                "car", carBean,
                "carCategory", category);
    }

    private static Model.CarCategory category(Store store, Model.Order o) {
        Model.Car car = store.cars.get(o.carId);
        Model.CarCategory cc = car == null ? null : store.carCategories.get(car.ccId);
        return cc != null ? cc : new Model.CarCategory();
    }

    /** The cost of the trip up to end: its minutes (at least one) at the car's price per minute. */
    static double tripCost(Store store, Model.Order o, long end) {
        Model.CarCategory cc = category(store, o);
        long minutes = Math.max(1, (long) Math.ceil((end - o.startTime) / 60000.0));
        return Math.round(minutes * cc.pricePerMinute * 100) / 100.0;
    }

    /** The trip's minutes in the day hours and in the night hours, at least one in all. */
    private static int[] dayNightMinutes(long start, long end) {
        int[] out = new int[2];
        long total = Math.max(1, (long) Math.ceil((end - start) / 60000.0));
        Calendar c = Calendar.getInstance();
        for (long k = 0; k < total; k++) {
            c.setTimeInMillis(start + k * 60000);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            out[hour >= DAY_START_HOUR && hour < DAY_END_HOUR ? 0 : 1]++;
        }
        return out;
    }

    /** The coupon if it is the user's, usable now and its minimum cost is met by the order. */
    private static Model.Coupon usableCoupon(Store store, Model.User u, Model.Order o, String couponId) {
        Model.Coupon c = store.coupons.get(couponId);
        if (c == null || !c.userId.equals(u.userId) || c.status != Model.Coupon.USABLE) return null;
        if (c.endTime <= Store.now() || o.cost < c.minCost) return null;
        return c;
    }

    private static Model.Coupon bestCoupon(Store store, Model.User u, Model.Order o) {
        Model.Coupon best = null;
        for (Model.Coupon c : store.coupons.values()) {
            if (usableCoupon(store, u, o, c.couponId) != null && (best == null || c.amount > best.amount)) best = c;
        }
        return best;
    }

    /** What is left to pay: the cost less the coupon, and the tip. */
    private static double due(Model.Order o, Model.Coupon c) {
        double off = c == null ? 0 : Math.min(c.amount, o.cost);
        return Math.round((o.cost - off + o.tips) * 100) / 100.0;
    }

    /** CouponTemplate of a coupon on an order (type 0: money off; canUseAmount what it takes off). */
    private static Map<String, Object> template(Model.Coupon c, Model.Order o) {
        return Wire.obj(
                "type", "0",
                "amt", Wire.money(c.amount),
                "canUseAmount", Wire.money(Math.min(c.amount, o.cost)),
                "fullCutamt", Wire.money(c.minCost),
                "isFullcut", c.minCost > 0 ? "1" : "0",
                "name", c.name,
                "remark", c.minCost > 0 ? "满" + Wire.money(c.minCost) + "元可用" : "",
                "tempId", c.templateId,
                "status", String.valueOf(c.status));
    }

    private static Map<String, Object> couponInfo(Store store, Model.Order o, Model.Coupon c) {
        return Wire.obj(
                "id", c.couponId,
                "couponName", c.name,
                "couponTempId", c.templateId,
                "userId", c.userId,
                "status", String.valueOf(c.status),
                "startTime", time(c.startTime),
                "endTime", time(c.endTime),
                "couponTemplateDto", template(c, o));
    }

    /** The bill is paid: the order is finished and the coupon used. */
    private static void settle(Store store, Model.Order o, Model.Coupon c, double paid, int payType) {
        o.status = Model.Order.FINISHED;
        o.paidAmount = paid;
        o.payType = payType;
        o.paidTime = Store.now();
        if (c != null && c.status == Model.Coupon.USABLE) {
            c.status = Model.Coupon.USED;
            o.couponId = c.couponId;
            o.couponAmount = Math.min(c.amount, o.cost);
        }
    }

    private static Map<String, Object> described(int code, String msg) {
        return Wire.obj("resultCode", code, "resultMsg", msg);
    }

    private static Map<String, Object> returned(String code, String msg) {
        return Wire.obj("resultCode", code, "resultMsg", msg);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }
}
