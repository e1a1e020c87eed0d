/*
 * Stand-in for the app's backend: login and user endpoints. login/sendVerificationCode.htm (the SMS
 * gateway stand-in keeps the code and prints "SMS to <phone>: <code>"), login/login.htm (checks the
 * code, makes the account at the first login, opens a session: LoginEntity.tokenId),
 * login/loginOut.htm (ends the session), user/getUserByUserId.htm (the LoginEntity of the session's
 * user, with the state of the user's order), user/initUser.htm and user/updatePortrait.htm.
 */
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AccountEndpoints {

    /** A code lives 5 minutes. */
    static final long CODE_MILLIS = 5 * 60 * 1000L;
    /** Codes sent in the last hour: from the 4th on the app must confirm, after the 5th they stop. */
    static final long CODE_WINDOW_MILLIS = 3600 * 1000L;
    static final int CODES_BEFORE_CONFIRM = 3;
    static final int CODES_PER_WINDOW = 5;

    private AccountEndpoints() {
    }

    static void register(BackendServer server) {
        server.on("login/sendVerificationCode.htm", AccountEndpoints::sendCode);
        server.on("login/login.htm", AccountEndpoints::login);
        server.on("login/loginOut.htm", AccountEndpoints::logout);
        server.on("user/getUserByUserId.htm", AccountEndpoints::userById);
        server.on("user/initUser.htm", AccountEndpoints::initUser);
        server.on("user/updatePortrait.htm", AccountEndpoints::updatePortrait);
    }

    /**
     * data {"resp": r}: "0" sent, "-1" many codes lately (sent again only with sendMessageSign=true),
     * "-2" too many codes in the last hour (none sent).
     */
    static Object sendCode(Call call) throws ApiError {
        String phone = call.require("userAccount").replace(" ", "");
        if (!phone.matches("1\\d{10}")) throw ApiError.fail("请输入正确的手机号");
        boolean confirmed = call.boolParam("sendMessageSign");
        Store store = call.store;
        long now = Store.now();
        List<Model.SmsCode> sent = store.smsCodes.computeIfAbsent(phone, k -> new ArrayList<>());
        int recent = 0;
        for (Model.SmsCode c : sent) {
            if (c.sentAt > now - CODE_WINDOW_MILLIS) recent++;
        }
        if (recent >= CODES_PER_WINDOW) {
            return new Wire.Answer(Wire.obj("resp", "-2"), "验证码请求过于频繁，请1小时后重试");
        }
        if (recent >= CODES_BEFORE_CONFIRM && !confirmed) {
            return new Wire.Answer(Wire.obj("resp", "-1"), "验证码已多次发送，是否重新发送？");
        }
        Model.SmsCode code = new Model.SmsCode();
        code.code = String.format("%04d", store.random.nextInt(10000));
        code.sentAt = now;
        code.expiresAt = now + CODE_MILLIS;
        sent.add(code);
        System.out.println("SMS to " + phone + ": " + code.code);
        return new Wire.Answer(Wire.obj("resp", "0"), "验证码已发送");
    }

    /** Checks the newest code of the number; a right one is used up and opens a session. */
    static Object login(Call call) throws ApiError {
        String phone = call.require("userAccount").replace(" ", "");
        String given = call.require("verificationCode").trim();
        Store store = call.store;
        List<Model.SmsCode> sent = store.smsCodes.get(phone);
        Model.SmsCode code = sent == null || sent.isEmpty() ? null : sent.get(sent.size() - 1);
        if (code == null || code.used) throw ApiError.fail("请先获取验证码");
        if (code.expiresAt <= Store.now()) throw ApiError.fail("验证码已过期，请重新获取");
        if (!code.code.equals(given)) throw ApiError.fail("验证码错误");
        code.used = true;

        Model.User user = store.userByAccount(phone);
        if (user == null) user = store.createUser(phone);
        String clientId = call.param("clientId");
        if (clientId != null) user.clientId = clientId;
        Model.Session session = store.openSession(user);
        return new Wire.Answer(userView(store, user, session.token), "登录成功");
    }

    /** Ends the request's session; without one, every session of the account. */
    static Object logout(Call call) throws ApiError {
        Store store = call.store;
        String account = call.param("userAccount");
        Model.Session session;
        try {
            session = call.session();
        } catch (ApiError expired) {
            session = null;
        }
        if (session != null) {
            session.valid = false;
            Model.User u = store.users.get(session.userId);
            if (account == null && u != null) account = u.userAccount;
        } else if (account != null) {
            Model.User u = store.userByAccount(account);
            if (u != null) {
                for (Model.Session s : store.sessions.values()) {
                    if (s.userId.equals(u.userId)) s.valid = false;
                }
            }
        } else {
            throw ApiError.fail("缺少参数userAccount");
        }
        return new Wire.Answer(Wire.obj("userAccount", account), "已退出登录");
    }

    static Object userById(Call call) throws ApiError {
        Model.Session session = call.session();
        if (session == null) throw new ApiError(Wire.RELOGIN, "请先登录");
        return userView(call.store, call.store.users.get(session.userId), session.token);
    }

    /** The user's counts and wallet at the app's start. */
    static Object initUser(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = call.store;
        Model.Account a = store.account(u.userId);
        return Wire.obj(
                "userId", u.userId,
                "userAccount", u.userAccount,
                "identityStatus", u.identityStatus,
                "couponCount", store.usableCouponCount(u.userId),
                "msgCount", store.unreadMessageCount(u.userId),
                "userCashAmount", Wire.money(a.balance),
                "deposit", Wire.money(a.deposit));
    }

    /** Sets the avatar to an uploaded image (its name, as file_upload answered) or a full URL. */
    static Object updatePortrait(Call call) throws ApiError {
        Model.User u = call.user();
        String url = call.require("userImgUrl");
        if (!url.startsWith("http") && !call.store.images.containsKey(FileEndpoints.imageName(url))) {
            throw ApiError.fail("图片不存在，请重新上传");
        }
        u.userImgUrl = url;
        return new Wire.Answer(Wire.obj("userImgUrl", url), "头像已更新");
    }

    /** What the home screen's banner tells about the identity check (the reviewer's words first). */
    static String authResultDesc(Model.User u) {
        if (!u.authResultDesc.isEmpty() || u.identityStatus == 2) return u.authResultDesc;
        if (u.identityStatus == 1) return "实名认证审核中，请耐心等待";
        if (u.identityStatus == 3) return "实名认证未通过，请重新认证";
        return "完成实名认证后即可用车";
    }

    /**
     * LoginEntity of a user. orderStatus: 1 reserved (maxTime and remainingTime are the pick-up
     * window and what is left of it, in seconds; the station and its rentable cars), 3 car in use
     * (remainingTime is the seconds driven so far), -1 an order still to settle, -2 no order.
     */
    static Map<String, Object> userView(Store store, Model.User u, String token) {
        Model.Account a = store.account(u.userId);
        int unread = store.unreadMessageCount(u.userId);
        Map<String, Object> v = Wire.obj(
                "userId", u.userId,
                "userAccount", u.userAccount,
                "userNickname", u.userNickname,
                "userName", u.userName,
                "userGender", u.userGender,
                "userImgUrl", u.userImgUrl,
                "identityStatus", u.identityStatus,
                "inAuditReason", u.inAuditReason,
                "authResultDesc", authResultDesc(u),
                "userIdNumber", u.userIdNumber,
                "holdLicenceUrl", u.holdLicenceUrl,
                "licenceUrl", u.licenceUrl,
                "couponCount", store.usableCouponCount(u.userId),
                "msgCount", unread,
                "keyNewMsg", unread > 0 ? "1" : "0",
                "userCashAmount", Wire.money(a.balance),
                "tokenId", token,
                "clientId", u.clientId,
                "company", u.company,
                "position", u.position,
                "newAction", "0",
                "cityId", u.cityId,
                "passFlag", u.passFlag,
                "payType", u.payType);

        long now = Store.now();
        Model.Order active = store.activeOrder(u.userId);
        Model.Order open = store.openOrder(u.userId);
        if (active != null && active.status == Model.Order.RESERVED) {
            Model.Station s = store.stations.get(active.startStatId);
            v.put("orderStatus", Model.Order.RESERVED);
            v.put("orderId", active.orderId);
            v.put("maxTime", (int) ((active.pickupDeadline - active.createTime) / 1000));
            v.put("remainingTime", (int) Math.max(0, (active.pickupDeadline - now) / 1000));
            v.put("startStatId", active.startStatId);
            if (s != null) {
                v.put("availableCarNum", store.availableCarCount(s.statId));
                v.put("lat", s.lat);
                v.put("lng", s.lng);
            }
        } else if (active != null) {
            Model.Car car = store.cars.get(active.carId);
            v.put("orderStatus", Model.Order.IN_USE);
            v.put("orderId", active.orderId);
            v.put("remainingTime", (int) Math.max(0, (now - active.startTime) / 1000));
            v.put("startStatId", active.startStatId);
            if (car != null) {
                v.put("lat", car.lat);
                v.put("lng", car.lng);
            }
        } else if (open != null) {
            v.put("orderStatus", -1);
            v.put("orderId", open.orderId);
        } else {
            v.put("orderStatus", -2);
        }
        Map<String, Object> relaying = RelayEndpoints.relayingInfo(store, u);
        if (relaying != null) v.put("relayingInfo", relaying);
        return v;
    }
}
