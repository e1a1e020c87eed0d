/*
 * Stand-in for the app's backend: a small working replacement of the app's server, on the JDK's
 * com.sun.net.httpserver, bound to 127.0.0.1 only. It serves the app's paths under /api/ (the app's
 * base URL is http://127.0.0.1:<port>/api/), plus the paths of the third-party services the app calls
 * (OCR, Bmob) when they are pointed at this machine. State lives in memory (Store), seeded from
 * stubs/seed.json. Endpoints are registered area by area by the *Endpoints / *StandIn classes: an
 * area is a class with a static register(BackendServer) that calls on(path, handler) for each of its
 * paths, plus one line in the constructor below. Wire holds the envelope and its codes.
 *
 * Run: java -cp <classes>:<gson.jar> standin.server.BackendServer [port]   (default port 8070)
 * Tests: BackendServer s = new BackendServer().start(0); ... s.port(); s.lastSmsCode(phone);
 *        s.markPaid(tradeNumber); s.stop();
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    public static final int DEFAULT_PORT = 8070;

    private final Store store = new Store();
    private final Rsa rsa;
    /** Paths under /api/. */
    private final Map<String, Endpoint> routes = new LinkedHashMap<>();
    /** Path prefixes under /api/ (stored images). */
    private final Map<String, Endpoint> prefixRoutes = new LinkedHashMap<>();
    /** Paths of other services, matched at the end of the request path. */
    private final Map<String, Endpoint> serviceRoutes = new LinkedHashMap<>();

    private HttpServer http;
    private ExecutorService executor;
    private volatile int port = -1;

    /** Seeded from stubs/seed.json, or the file the system property "standin.seed" names. */
    public BackendServer() throws IOException {
        this(Store.seedPath());
    }

    public BackendServer(Path seedFile) throws IOException {
        store.load(seedFile);
        try {
            rsa = new Rsa();
        } catch (GeneralSecurityException e) {
            throw new IOException("no RSA key pair", e);
        }
        HomeEndpoints.register(this);
        StationEndpoints.register(this);
        AccountEndpoints.register(this);
        MessageEndpoints.register(this);
        ProfileEndpoints.register(this);
        FileEndpoints.register(this);
        CarControlStandIn.register(this);
        OcrStandIn.register(this);
        BmobStandIn.register(this);
        BillingStandIn.register(this);
        WalletEndpoints.register(this);
        OrderEndpoints.register(this);
        InvoiceEndpoints.register(this);
        RelayEndpoints.register(this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer server = new BackendServer().start(port);
        log("backend stand-in serving " + server.baseUrl());
    }

    /** Binds 127.0.0.1:port (0 picks a free port, see port()) and starts serving. */
    public synchronized BackendServer start(int port) throws IOException {
        if (http != null) throw new IllegalStateException("already started");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        this.port = http.getAddress().getPort();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
            executor = null;
            port = -1;
        }
    }

    /** The bound port. */
    public int port() {
        if (port < 0) throw new IllegalStateException("not started");
        return port;
    }

    /** The app's base URL for this server: http://127.0.0.1:<port>/api/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    // ---- accessors for tests ----

    /** The last code the SMS gateway stand-in "sent" to a phone number, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            List<Model.SmsCode> list = store.smsCodes.get(phone);
            return list == null || list.isEmpty() ? null : list.get(list.size() - 1).code;
        }
    }

    /**
     * Marks a trade paid (the payment service reported it): account/openPayInfo.htm then reports it
     * paid and what it pays for is booked. Nothing else pays a trade. False when there is no such trade.
     */
    public boolean markPaid(String tradeNumber) {
        synchronized (store) {
            Model.Trade t = store.tradeFor(tradeNumber);
            if (t == null) return false;
            if (!t.paid) {
                t.paid = true;
                t.paidTime = Store.now();
                if (t.onPaid != null) t.onPaid.run();
            }
            return true;
        }
    }

    /** The office reviews an invoice: approved, or rejected with the reason. False when there is no such invoice. */
    public boolean reviewInvoice(String invoiceId, boolean approved, String reason) {
        synchronized (store) {
            return InvoiceEndpoints.review(store, invoiceId, approved, reason);
        }
    }

    /** The office records a charge a trip gave rise to for a user's phone; its id (null: no such user). */
    public String recordIncidental(String phone, String orderId, String typeName, String reason, double money) {
        synchronized (store) {
            return InvoiceEndpoints.record(store, phone, orderId, typeName, reason, money);
        }
    }

    /** Lets the clock of the phone's live relay run on by the given seconds (see RelayEndpoints.passTime). */
    public boolean passRelayTime(String phone, long seconds) {
        synchronized (store) {
            return RelayEndpoints.passTime(store, phone, seconds);
        }
    }

    /**
     * The office gives the user of this phone a coupon of a seeded template, valid until endTime
     * (one already past is expired). Its id; null: no such user or template.
     */
    public String giveCoupon(String phone, String templateId, long endTime) {
        synchronized (store) {
            Model.User u = store.userByAccount(phone);
            Model.CouponTemplate t = store.couponTemplates.get(templateId);
            if (u == null || t == null) return null;
            Model.Coupon c = store.issueCoupon(u.userId, t);
            c.endTime = endTime;
            return c.couponId;
        }
    }

    /** The numbers of the trades the user of this phone made, oldest first (what the payment service saw). */
    public List<String> tradesOf(String phone) {
        synchronized (store) {
            Model.User u = store.userByAccount(phone);
            List<String> out = new ArrayList<>();
            for (Model.Trade t : store.trades.values()) {
                if (u != null && t.userId.equals(u.userId)) out.add(t.tradeNumber);
            }
            return out;
        }
    }

    /**
     * Runs a promotion from now on at a placement ("home" popup, "personCentre" side menu, "list"),
     * newest of its placement; imgPath a stored image's name or a URL. Its id (see endPromotion).
     */
    public String publishPromotion(String type, String title, String content, String imgPath, String url) {
        synchronized (store) {
            Model.Promotion p = new Model.Promotion();
            p.id = store.nextId("P");
            p.type = type;
            p.title = title;
            p.content = content;
            p.imgPath = imgPath;
            p.url = url;
            p.startTime = Store.now();
            p.endTime = p.startTime + 24L * 3600 * 1000;
            store.promotions.put(p.id, p);
            return p.id;
        }
    }

    /** Ends a running promotion now. False: no such promotion. */
    public boolean endPromotion(String id) {
        synchronized (store) {
            Model.Promotion p = store.promotions.get(id);
            if (p == null) return false;
            p.endTime = Store.now();
            return true;
        }
    }

    /** The office takes a car out of service (status 3) or puts it back (0). False: no such car. */
    public boolean setCarInService(String vinCode, boolean inService) {
        synchronized (store) {
            Model.Car c = store.carByVin(vinCode);
            if (c == null) return false;
            c.status = inService ? 0 : 3;
            return true;
        }
    }

    /**
     * A user's trip in a car is under way (reserved and picked up elsewhere): the car leaves its
     * station. The order id; null when there is no such user or car, or the car is not free.
     */
    public String startTrip(String phone, String vinCode) {
        synchronized (store) {
            Model.User u = store.userByAccount(phone);
            Model.Car car = store.carByVin(vinCode);
            if (u == null || car == null || car.status != 0) return null;
            long now = Store.now();
            Model.Order o = store.newOrder(u, car, car.statId, Model.Order.IN_USE, now);
            o.pickupDeadline = now;
            o.startTime = now;
            car.status = 2;
            car.statId = "";
            return o.orderId;
        }
    }

    /** Ends a trip startTrip began: the car is back at its station, free. False: no such trip. */
    public boolean finishTrip(String orderId) {
        synchronized (store) {
            Model.Order o = store.orders.get(orderId);
            if (o == null || o.status != Model.Order.IN_USE) return false;
            Model.Car car = store.cars.get(o.carId);
            o.status = Model.Order.FINISHED;
            o.endTime = Store.now();
            car.statId = o.startStatId;
            car.status = 0;
            return true;
        }
    }

    /**
     * Another rider publishes a relay at a place for the next hour: type 1 gives the car of his
     * trip away (startTrip first), type 2 asks for one. Its id; null: no such user, or no trip for
     * type 1.
     */
    public String publishRelay(String phone, int relayType, double lat, double lng) {
        synchronized (store) {
            Model.User u = store.userByAccount(phone);
            Model.Order o = u == null ? null : store.activeOrder(u.userId);
            boolean driving = o != null && o.status == Model.Order.IN_USE;
            if (u == null || (relayType == Model.RelayApply.TYPE_RETURN && !driving)) return null;
            Model.RelayApply r = new Model.RelayApply();
            r.relayApplyId = store.nextId("R");
            r.userId = u.userId;
            r.relayType = relayType;
            r.lat = lat;
            r.lng = lng;
            r.senderTime = Store.now();
            r.timeRange = 60;
            r.distanceRange = 1000;
            r.orderId = driving ? o.orderId : "";
            r.createTime = r.senderTime;
            store.relays.put(r.relayApplyId, r);
            return r.relayApplyId;
        }
    }

    /** The rider withdraws a waiting relay. False: no such relay waiting. */
    public boolean withdrawRelay(String relayApplyId) {
        synchronized (store) {
            Model.RelayApply r = store.relays.get(relayApplyId);
            if (r == null || r.status != Model.RelayApply.WAITING) return false;
            r.status = Model.RelayApply.CANCELLED;
            return true;
        }
    }

    /** Publishes the app version the server tells about (forced: autoUpdate "1"); the one before, as its number. */
    public String publishVersion(String number, String remark, boolean forced) {
        synchronized (store) {
            String before = store.version.versionNumber;
            store.version.versionNumber = number;
            store.version.remark = remark;
            store.version.autoUpdate = forced ? "1" : "0";
            return before;
        }
    }

    /**
     * The office reviews the identity audit in review of a phone's user: passed, or failed with
     * the reason; the user gets a push (takePushes) and a message. False: no audit in review.
     */
    public boolean reviewIdentity(String phone, boolean passed, String reason) {
        synchronized (store) {
            return ProfileEndpoints.review(store, phone, passed, reason);
        }
    }

    /** The office sends a message (with the page it opens, or none) to a phone's user; its id, -1: no such user. */
    public long sendMessage(String phone, String title, String content, String url) {
        synchronized (store) {
            return MessageEndpoints.send(store, phone, title, content, url);
        }
    }

    /** Ends a session as if it had expired: the next request with it asks the app to log in again. */
    public boolean expireSession(String token) {
        synchronized (store) {
            Model.Session s = store.sessions.get(token);
            if (s == null) return false;
            s.expiresAt = Store.now();
            return true;
        }
    }

    /**
     * The push messages sent to a phone's user and not yet handed on, oldest first, as the JSON the
     * app's push service gets (PushMessageEntity); they are taken from the outbox.
     */
    public List<String> takePushes(String phone) {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            Model.User u = store.userByAccount(phone);
            for (java.util.Iterator<Model.Push> it = store.pushes.iterator(); u != null && it.hasNext(); ) {
                Model.Push p = it.next();
                if (!p.userId.equals(u.userId)) continue;
                it.remove();
                out.add(Wire.GSON.toJson(Wire.obj("type", p.type, "title", p.title, "content", p.content,
                        "userId", p.userId, "map", p.map)));
            }
            return out;
        }
    }

    /**
     * The office checked a user's identity papers and approved them; the app is told by a push
     * (type 5003, map {auditStatus: 2}). False: no such user.
     */
    public boolean approveIdentity(String phone) {
        synchronized (store) {
            Model.User u = store.userByAccount(phone);
            if (u == null) return false;
            u.identityStatus = 2;
            store.push(u.userId, "5003", "您的实名认证已通过", Wire.obj("auditStatus", 2, "remark", ""));
            return true;
        }
    }

    /** The user's deposit (rule depositAmount) is held, as after a paid deposit. False: no such user. */
    public boolean holdDeposit(String phone) {
        synchronized (store) {
            Model.User u = store.userByAccount(phone);
            if (u == null) return false;
            Model.Account a = store.account(u.userId);
            a.deposit = Math.max(a.deposit, store.ruleDouble("depositAmount", 0));
            return true;
        }
    }

    /** Lets the clock of the live order of a phone's user run on by the given seconds (see OrderEndpoints.passTime). */
    public boolean passOrderTime(String phone, long seconds) {
        synchronized (store) {
            return OrderEndpoints.passTime(store, phone, seconds);
        }
    }

    /** Lets the office's clock run on for the phone's withdrawals being paid out (see WalletEndpoints.passTime). */
    public boolean passWithdrawalTime(String phone, long seconds) {
        synchronized (store) {
            return WalletEndpoints.passTime(store, phone, seconds);
        }
    }

    /** The office refunds part or all of a paid incidental charge to the way it was paid, with the reason (see InvoiceEndpoints.refund). */
    public boolean refundIncidental(String incidentalId, double amount, String reason) {
        synchronized (store) {
            return InvoiceEndpoints.refund(store, incidentalId, amount, reason);
        }
    }

    /** The commands the car control stand-in received, oldest first, as "vinCode:actionType". */
    public List<String> carCommands() {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (Model.CarCommand c : store.carCommands) out.add(c.vinCode + ":" + c.actionType);
            return out;
        }
    }

    /** The state, for the endpoint classes of this package. */
    Store store() {
        return store;
    }

    String serverPublicKey() {
        return rsa.publicKeyBase64();
    }

    // ---- registration ----

    /** Serves a path under /api/ ("login/login.htm"). */
    void on(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** Serves every path under /api/ that starts with the prefix ("image/"). */
    void onPrefix(String prefix, Endpoint endpoint) {
        prefixRoutes.put(prefix, endpoint);
    }

    /** Serves another service's path wherever it ends the request path ("cardpp/v1/ocrdriverlicense"). */
    void onService(String path, Endpoint endpoint) {
        serviceRoutes.put(path, endpoint);
    }

    // ---- serving ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String fullPath = exchange.getRequestURI().getPath();
            // Uploads and stored images live under /upload/, apart from /api/: the app treats every
            // URL under its upload path as an upload.
            String path = fullPath.startsWith("/api/") ? fullPath.substring("/api/".length())
                    : fullPath.startsWith("/upload/") ? fullPath.substring("/upload/".length()) : null;
            Endpoint endpoint = path == null ? null : routes.get(path);
            if (endpoint == null && path != null) {
                for (Map.Entry<String, Endpoint> e : prefixRoutes.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        endpoint = e.getValue();
                        break;
                    }
                }
            }
            if (endpoint == null) {
                for (Map.Entry<String, Endpoint> e : serviceRoutes.entrySet()) {
                    if (fullPath.endsWith("/" + e.getKey())) {
                        endpoint = e.getValue();
                        path = e.getKey();
                        break;
                    }
                }
            }
            if (endpoint == null) {
                log(exchange.getRequestMethod() + " " + fullPath + " -> no such path");
                send(exchange, 404, "application/json;charset=UTF-8",
                        json(Wire.envelope(Wire.NOT_FOUND, "接口不存在: " + fullPath, null)));
                return;
            }
            handle(exchange, path, endpoint);
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json;charset=UTF-8",
                    json(Wire.envelope(Wire.SERVER_ERROR, "服务器错误", null)));
        } finally {
            exchange.close();
        }
    }

    private void handle(HttpExchange exchange, String path, Endpoint endpoint) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        boolean encrypted = Wire.ENCRYPTED_PATHS.contains(path);
        Map<String, String> params = new LinkedHashMap<>();
        List<Wire.Part> parts = Collections.emptyList();
        Wire.parseForm(exchange.getRequestURI().getRawQuery(), params);

        JsonObject refusal = null;
        byte[] decrypted;
        if (contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            parts = Wire.parseMultipart(body, contentType);
            for (Wire.Part p : parts) {
                if (p.fileName == null && p.name != null) params.put(p.name, new String(p.bytes, StandardCharsets.UTF_8));
            }
        } else if (encrypted && body.length > 0 && (decrypted = decryptOrNull(body)) != null) {
            // The app's EncodingInterceptor sends these as RSA blocks of a JSON object (whose first
            // byte may happen to look like '{' or like form text: decrypting decides).
            String plain = new String(decrypted, StandardCharsets.UTF_8);
            if (!Wire.parseJsonParams(plain, params)) Wire.parseForm(plain, params);
        } else if (encrypted && body.length > 0 && !Wire.looksLikeJson(body) && !isFormText(body)) {
            refusal = Wire.envelope(Wire.FAIL, "请求无法解密", null);
        } else {
            String text = new String(body, StandardCharsets.UTF_8);
            if (!(Wire.looksLikeJson(body) && Wire.parseJsonParams(text, params))) Wire.parseForm(text, params);
        }

        Object answer;
        int code;
        if (refusal != null) {
            answer = refusal;
            code = Wire.FAIL;
        } else {
            Call call = new Call(this, store, path, params, parts);
            try {
                Object result;
                synchronized (store) {
                    result = endpoint.handle(call);
                }
                answer = result;
                code = Wire.SUCCESS;
            } catch (ApiError e) {
                answer = Wire.envelope(e.code, e.getMessage(), null);
                code = e.code;
            }
        }
        log(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + code);

        if (answer instanceof Wire.Binary) {
            Wire.Binary b = (Wire.Binary) answer;
            send(exchange, b.status, b.contentType, b.bytes);
            return;
        }
        JsonElement out;
        int status = 200;
        if (answer instanceof Wire.Raw) {
            out = ((Wire.Raw) answer).json;
            status = ((Wire.Raw) answer).status;
        } else if (answer instanceof JsonObject && code != Wire.SUCCESS) {
            out = (JsonObject) answer;
        } else if (answer instanceof Wire.Answer) {
            out = Wire.success(((Wire.Answer) answer).data, ((Wire.Answer) answer).msg);
        } else {
            out = Wire.success(answer, null);
        }
        byte[] bytes = json(out);
        if (encrypted) {
            RSAPublicKey appKey = Rsa.parseAppKey(params.get(Wire.APP_PUBLIC_KEY));
            if (appKey != null) {
                try {
                    send(exchange, 200, "application/octet-stream", Rsa.encrypt(bytes, appKey));
                    return;
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }
        }
        send(exchange, status, "application/json;charset=UTF-8", bytes);
    }

    /** The body decrypted with the server's key, or null when it is not RSA blocks made with it. */
    private byte[] decryptOrNull(byte[] body) {
        try {
            return rsa.decrypt(body);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** A body of printable text with '=' in it: a form, not RSA blocks. */
    private static boolean isFormText(byte[] body) {
        boolean eq = false;
        for (byte b : body) {
            if (b < 0x20 && b != '\r' && b != '\n' && b != '\t') return false;
            if (b == '=') eq = true;
        }
        return eq;
    }

    private static byte[] json(JsonElement e) {
        return Wire.GSON.toJson(e).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }
}
