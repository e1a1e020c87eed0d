/*
 * Stand-in for the app's backend: the server's in-memory state, seeded from stubs/seed.json (or the
 * file the system property "standin.seed" names) and the images in the folder images/ beside it.
 * Every endpoint reads and changes this state; the server runs one request at a time on it
 * (BackendServer holds its lock around each call).
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    public static final String SEED_PROPERTY = "standin.seed";
    public static final String DEFAULT_SEED = "stubs/seed.json";

    /** Sessions last this long (30 days), unless ended by logout or expireSession. */
    static final long SESSION_MILLIS = 30L * 24 * 3600 * 1000;

    final Map<String, Model.User> users = new LinkedHashMap<>();
    final Map<String, Model.Session> sessions = new LinkedHashMap<>();
    final Map<String, List<Model.SmsCode>> smsCodes = new HashMap<>();
    final Map<String, Model.Station> stations = new LinkedHashMap<>();
    final Map<String, Model.CarCategory> carCategories = new LinkedHashMap<>();
    final Map<String, Model.Car> cars = new LinkedHashMap<>();
    final Map<String, Model.Order> orders = new LinkedHashMap<>();
    final Map<String, Model.RelayApply> relays = new LinkedHashMap<>();
    final Map<String, Model.Account> accounts = new LinkedHashMap<>();
    final Map<String, Model.BankCard> bankCards = new LinkedHashMap<>();
    final Map<String, Model.CouponTemplate> couponTemplates = new LinkedHashMap<>();
    final Map<String, Model.Coupon> coupons = new LinkedHashMap<>();
    final Map<String, Model.Address> addresses = new LinkedHashMap<>();
    final Map<String, Model.Invoice> invoices = new LinkedHashMap<>();
    final Map<String, Model.Incidental> incidentals = new LinkedHashMap<>();
    final Map<String, Model.MessageTemplate> messageTemplates = new LinkedHashMap<>();
    final Map<Long, Model.Message> messages = new LinkedHashMap<>();
    final Map<String, Model.Promotion> promotions = new LinkedHashMap<>();
    final Map<String, Model.Image> images = new LinkedHashMap<>();
    /** Identity audits by user id. */
    final Map<String, Model.Audit> audits = new LinkedHashMap<>();
    final Map<String, Model.Trade> trades = new LinkedHashMap<>();
    final List<Model.CarCommand> carCommands = new ArrayList<>();
    /** Push messages sent and not yet handed to the app (BackendServer.takePushes). */
    final List<Model.Push> pushes = new ArrayList<>();
    Model.Version version = new Model.Version();
    /** Seeded Param fields (banks, recharges ...); the server adds its key and paths. */
    JsonObject param = new JsonObject();
    /** Seeded business rules (reservation time, deposit ...). */
    JsonObject rules = new JsonObject();

    private final Map<String, Integer> counters = new HashMap<>();
    private long nextMsgId = 1;
    final SecureRandom random = new SecureRandom();

    /** The seed file's shape. */
    static class Seed {
        Model.Version version;
        JsonObject param;
        JsonObject rules;
        List<Model.Station> stations;
        List<Model.CarCategory> carCategories;
        List<Model.Car> cars;
        List<Model.Promotion> promotions;
        List<Model.CouponTemplate> couponTemplates;
        List<Model.MessageTemplate> messageTemplates;
    }

    /** Reads the seed from the property's file, else from stubs/seed.json in the working directory. */
    static Path seedPath() {
        return Paths.get(System.getProperty(SEED_PROPERTY, DEFAULT_SEED));
    }

    void load(Path seedFile) throws IOException {
        Seed seed;
        try (Reader reader = new InputStreamReader(Files.newInputStream(seedFile), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, Seed.class);
        }
        if (seed == null) {
            throw new IOException("empty seed file " + seedFile);
        }
        if (seed.version != null) version = seed.version;
        if (seed.param != null) param = seed.param;
        if (seed.rules != null) rules = seed.rules;
        if (seed.stations != null) for (Model.Station s : seed.stations) stations.put(s.statId, s);
        if (seed.carCategories != null) for (Model.CarCategory c : seed.carCategories) carCategories.put(c.ccId, c);
        if (seed.cars != null) {
            for (Model.Car car : seed.cars) {
                Model.Station at = stations.get(car.statId);
                if (at != null && car.lat == 0 && car.lng == 0) {
                    car.lat = at.lat;
                    car.lng = at.lng;
                }
                cars.put(car.carId, car);
            }
        }
        long now = now();
        if (seed.promotions != null) {
            for (Model.Promotion p : seed.promotions) {
                if (p.startTime == 0) p.startTime = now;
                if (p.endTime == 0) p.endTime = now + 365L * 24 * 3600 * 1000;
                promotions.put(p.id, p);
            }
        }
        if (seed.couponTemplates != null) for (Model.CouponTemplate t : seed.couponTemplates) couponTemplates.put(t.templateId, t);
        if (seed.messageTemplates != null) for (Model.MessageTemplate t : seed.messageTemplates) messageTemplates.put(t.key, t);
        // The images the seed names (station photos) are stored images under their file names.
        Path imageDir = seedFile.toAbsolutePath().getParent().resolve("images");
        if (Files.isDirectory(imageDir)) {
            try (DirectoryStream<Path> files = Files.newDirectoryStream(imageDir)) {
                for (Path f : files) {
                    Model.Image image = new Model.Image();
                    image.name = f.getFileName().toString();
                    image.fileName = image.name;
                    image.contentType = FileEndpoints.guessType(image.name);
                    image.bytes = Files.readAllBytes(f);
                    images.put(image.name, image);
                }
            }
        }
    }

    static long now() {
        return System.currentTimeMillis();
    }

    /** prefix + a running number, e.g. "U000001". */
    String nextId(String prefix) {
        int n = counters.getOrDefault(prefix, 0) + 1;
        counters.put(prefix, n);
        return prefix + String.format("%06d", n);
    }

    /** A new order of the user in the car, from its station (statId, "" for none), stored. */
    Model.Order newOrder(Model.User u, Model.Car car, String statId, int status, long now) {
        Model.Order o = new Model.Order();
        o.orderId = nextId("O");
        o.userId = u.userId;
        o.carId = car.carId;
        o.vinCode = car.vinCode;
        o.startStatId = statId;
        o.status = status;
        o.createTime = now;
        orders.put(o.orderId, o);
        return o;
    }

    long nextMessageId() {
        return nextMsgId++;
    }

    int rule(String name, int fallback) {
        return rules.has(name) ? rules.get(name).getAsInt() : fallback;
    }

    double ruleDouble(String name, double fallback) {
        return rules.has(name) ? rules.get(name).getAsDouble() : fallback;
    }

    // ---- users and sessions ----

    Model.User userByAccount(String account) {
        for (Model.User u : users.values()) {
            if (u.userAccount.equals(account)) return u;
        }
        return null;
    }

    /** Makes the account of a phone number at its first login, with its wallet and sign-up gifts. */
    Model.User createUser(String account) {
        Model.User u = new Model.User();
        u.userId = nextId("U");
        u.userAccount = account;
        u.userNickname = account.length() >= 4 ? "用户" + account.substring(account.length() - 4) : account;
        u.createdAt = now();
        users.put(u.userId, u);
        account(u.userId);
        for (Model.CouponTemplate t : couponTemplates.values()) {
            if (t.onSignUp) issueCoupon(u.userId, t);
        }
        Model.MessageTemplate welcome = messageTemplates.get("welcome");
        if (welcome != null) sendMessage(u.userId, welcome.title, welcome.content, welcome.msgType);
        return u;
    }

    Model.Session openSession(Model.User u) {
        Model.Session s = new Model.Session();
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.userId = u.userId;
        s.createdAt = now();
        s.expiresAt = s.createdAt + SESSION_MILLIS;
        sessions.put(s.token, s);
        return s;
    }

    /** The live session of a token, or null when unknown, ended or expired. */
    Model.Session liveSession(String token) {
        Model.Session s = sessions.get(token);
        if (s == null || !s.valid || s.expiresAt <= now()) return null;
        return s;
    }

    /** The newest live session of a user, or null. */
    Model.Session liveSessionOfUser(String userId) {
        Model.Session found = null;
        for (Model.Session s : sessions.values()) {
            if (s.userId.equals(userId) && liveSession(s.token) != null) found = s;
        }
        return found;
    }

    // ---- wallet, coupons, messages ----

    Model.Account account(String userId) {
        Model.Account a = accounts.get(userId);
        if (a == null) {
            a = new Model.Account();
            a.userId = userId;
            accounts.put(userId, a);
        }
        return a;
    }

    Model.Coupon issueCoupon(String userId, Model.CouponTemplate t) {
        Model.Coupon c = new Model.Coupon();
        c.couponId = nextId("C");
        c.userId = userId;
        c.templateId = t.templateId;
        c.name = t.name;
        c.amount = t.amount;
        c.minCost = t.minCost;
        c.startTime = now();
        c.endTime = c.startTime + t.validDays * 24L * 3600 * 1000;
        c.status = Model.Coupon.USABLE;
        coupons.put(c.couponId, c);
        return c;
    }

    /** Usable coupons; a coupon past its end becomes expired here. */
    int usableCouponCount(String userId) {
        int n = 0;
        long now = now();
        for (Model.Coupon c : coupons.values()) {
            if (!c.userId.equals(userId)) continue;
            if (c.status == Model.Coupon.USABLE && c.endTime <= now) c.status = Model.Coupon.EXPIRED;
            if (c.status == Model.Coupon.USABLE) n++;
        }
        return n;
    }

    Model.Message sendMessage(String userId, String title, String content, int msgType) {
        Model.Message m = new Model.Message();
        m.msgId = nextMessageId();
        m.userId = userId;
        m.title = title;
        m.content = content;
        m.msgType = msgType;
        m.createDate = now();
        messages.put(m.msgId, m);
        return m;
    }

    int unreadMessageCount(String userId) {
        int n = 0;
        for (Model.Message m : messages.values()) {
            if (m.userId.equals(userId) && "0".equals(m.status)) n++;
        }
        return n;
    }

    // ---- stations, cars, orders ----

    /** Cars standing at a station that can be rented now. */
    int availableCarCount(String statId) {
        int n = 0;
        for (Model.Car c : cars.values()) {
            if (statId.equals(c.statId) && c.status == 0) n++;
        }
        return n;
    }

    /** Cars of any state standing at a station (they take its spaces). */
    int parkedCarCount(String statId) {
        int n = 0;
        for (Model.Car c : cars.values()) {
            if (statId.equals(c.statId)) n++;
        }
        return n;
    }

    int freeParkingCount(Model.Station s) {
        return Math.max(0, s.totalParking - parkedCarCount(s.statId));
    }

    /** The user's order that is reserved or in use, or null. */
    Model.Order activeOrder(String userId) {
        expireReservations();
        for (Model.Order o : orders.values()) {
            if (o.userId.equals(userId) && (o.status == Model.Order.RESERVED || o.status == Model.Order.IN_USE)) {
                return o;
            }
        }
        return null;
    }

    /** The user's newest order that is not finished or cancelled (includes unpaid ones), or null. */
    Model.Order openOrder(String userId) {
        expireReservations();
        Model.Order found = null;
        for (Model.Order o : orders.values()) {
            if (o.userId.equals(userId) && o.status != Model.Order.CANCELLED && o.status != Model.Order.FINISHED) {
                found = o;
            }
        }
        return found;
    }

    /** A reservation past its pick-up window is cancelled here, and its car can be rented again. */
    void expireReservations() {
        long now = now();
        for (Model.Order o : orders.values()) {
            if (o.status == Model.Order.RESERVED && o.pickupDeadline <= now) {
                o.status = Model.Order.CANCELLED;
                o.endTime = o.pickupDeadline;
                Model.Car car = cars.get(o.carId);
                if (car != null && car.status == 1) car.status = 0;
            }
        }
    }

    /** Sends a push message (PushMessageEntity) to the user's app. */
    void push(String userId, String type, String content, Map<String, Object> map) {
        Model.Push p = new Model.Push();
        p.userId = userId;
        p.type = type;
        p.content = content;
        p.map = map;
        pushes.add(p);
    }

    Model.Car carByVin(String vinCode) {
        for (Model.Car c : cars.values()) {
            if (c.vinCode.equals(vinCode)) return c;
        }
        return null;
    }

    // ---- trades (billing) ----

    /** Makes an unpaid trade; only BackendServer.markPaid pays it. */
    Model.Trade newTrade(String userId, String kind, String refId, double money, int payType, Runnable onPaid) {
        Model.Trade t = new Model.Trade();
        t.tradeNumber = "T" + now() + String.format("%04d", random.nextInt(10000));
        t.userId = userId;
        t.kind = kind;
        t.refId = refId == null ? "" : refId;
        t.money = money;
        t.payType = payType;
        t.createTime = now();
        t.onPaid = onPaid;
        trades.put(t.tradeNumber, t);
        return t;
    }

    /**
     * Pays from the user's balance (payType 3): refused when the balance is short, else the balance
     * goes down and a paid trade records it (the wallet's transaction list reads the trades).
     */
    Model.Trade payFromBalance(String userId, String kind, String refId, double money) throws ApiError {
        Model.Account a = account(userId);
        if (money < 0 || a.balance + 0.005 < money) throw ApiError.fail("余额不足");
        a.balance = Math.round((a.balance - money) * 100) / 100.0;
        Model.Trade t = newTrade(userId, kind, refId, money, 3, null);
        t.paid = true;
        t.paidTime = t.createTime;
        return t;
    }

    /** A trade by its number, else the newest trade paying the given id (an order id ...). */
    Model.Trade tradeFor(String number) {
        Model.Trade t = trades.get(number);
        if (t != null) return t;
        for (Model.Trade each : trades.values()) {
            if (each.refId.equals(number)) t = each;
        }
        return t;
    }

    // ---- geometry ----

    /** Great-circle distance in metres. */
    static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000.0;
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = Math.toRadians(lat2 - lat1);
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
