/*
 * Stand-in for the app's backend: invoices, the addresses they are sent to, and incidental charges.
 * address/* keeps a user's postal addresses (at most 20, one of them the default);
 * invoice/initInvoiceInformation.htm tells the invoiceable amount (paid trips and charges, less
 * refunds and the invoices asked for and not rejected) and the default address;
 * invoice/addInvoice.htm asks for one (pending until the office reviews it:
 * BackendServer.reviewInvoice); invoice/queryInvoiceRecord.htm
 * and queryInvoiceDetail.htm show them. account/queryIncidentals* list the charges the office
 * recorded (BackendServer.recordIncidental), unpaid and paid; account/incidentalsPay.htm makes the
 * trade that pays one, which is booked only when BackendServer.markPaid marks it paid. The office
 * may pay part or all of a paid one back (BackendServer.refundIncidental).
 */
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class InvoiceEndpoints {

    static final int MAX_ADDRESSES = 20;
    static final int MAX_TAXPAYER_NUMBER = 20;
    static final int PAGE_SIZE = 10;

    private InvoiceEndpoints() {
    }

    static void register(BackendServer server) {
        server.on("address/queryUsualAddressList.htm", InvoiceEndpoints::addressList);
        server.on("address/addUsualAddress.htm", InvoiceEndpoints::addAddress);
        server.on("address/updateUsualAddress.htm", InvoiceEndpoints::updateAddress);
        server.on("address/deleteUsualAddress.htm", InvoiceEndpoints::deleteAddress);
        server.on("address/updateDefaultAddress.htm", InvoiceEndpoints::defaultAddress);
        server.on("invoice/initInvoiceInformation.htm", InvoiceEndpoints::initInvoice);
        server.on("invoice/addInvoice.htm", InvoiceEndpoints::addInvoice);
        server.on("invoice/queryInvoiceRecord.htm", InvoiceEndpoints::invoiceRecords);
        server.on("invoice/queryInvoiceDetail.htm", InvoiceEndpoints::invoiceDetail);
        server.on("account/queryIncidentalsRecord.htm", call -> incidentals(call, 0));
        server.on("account/queryIncidentalsHistory.htm", call -> incidentals(call, 1));
        server.on("account/queryIncidentalsInfo.htm", InvoiceEndpoints::incidentalDetail);
        server.on("account/incidentalsPay.htm", InvoiceEndpoints::payIncidental);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // ---- addresses ----

    static List<Model.Address> addresses(Store store, String userId) {
        List<Model.Address> out = new ArrayList<>();
        for (Model.Address a : store.addresses.values()) {
            if (a.userId.equals(userId)) out.add(a);
        }
        return out;
    }

    static Map<String, Object> addressJson(Model.Address a) {
        return Wire.obj("id", a.id, "province", a.province, "city", a.city, "district", a.district,
                "addressDetail", a.addressDetail, "recipients", a.recipients, "tel", a.tel,
                "postCode", a.postCode, "isDefault", a.isDefault ? "1" : "0");
    }

    static Model.Address ownAddress(Call call, Model.User u, String id) throws ApiError {
        Model.Address a = id == null ? null : call.store.addresses.get(id);
        if (a == null || !a.userId.equals(u.userId)) throw ApiError.fail("地址不存在");
        return a;
    }

    /** data {list: [AddressItem]}, the default first. */
    static Object addressList(Call call) throws ApiError {
        Model.User u = call.user();
        List<Object> list = new ArrayList<>();
        for (Model.Address a : addresses(call.store, u.userId)) {
            if (a.isDefault) list.add(0, addressJson(a));
            else list.add(addressJson(a));
        }
        return Wire.obj("list", list);
    }

    /** Reads and checks the fields of an address form into a. */
    static void fill(Call call, Model.Address a) throws ApiError {
        a.recipients = call.require("recipients");
        a.tel = call.require("tel");
        if (!a.tel.matches("1\\d{10}")) throw ApiError.fail("请输入正确的手机号码");
        a.province = call.require("province");
        a.city = call.require("city");
        a.district = call.param("district", "");
        a.addressDetail = call.require("addressDetail");
        a.postCode = call.require("postCode");
    }

    /** The user's first address becomes the default. */
    static Object addAddress(Call call) throws ApiError {
        Model.User u = call.user();
        List<Model.Address> own = addresses(call.store, u.userId);
        if (own.size() >= MAX_ADDRESSES) throw ApiError.fail("最多保存" + MAX_ADDRESSES + "个地址");
        Model.Address a = new Model.Address();
        fill(call, a);
        a.id = call.store.nextId("A");
        a.userId = u.userId;
        a.isDefault = own.isEmpty();
        call.store.addresses.put(a.id, a);
        return new Wire.Answer(null, "添加成功");
    }

    static Object updateAddress(Call call) throws ApiError {
        Model.User u = call.user();
        Model.Address a = ownAddress(call, u, call.param("id"));
        Model.Address changed = new Model.Address();
        fill(call, changed);
        a.recipients = changed.recipients;
        a.tel = changed.tel;
        a.province = changed.province;
        a.city = changed.city;
        a.district = changed.district;
        a.addressDetail = changed.addressDetail;
        a.postCode = changed.postCode;
        return new Wire.Answer(null, "修改成功");
    }

    /** Deleting the default makes the oldest address left the default. */
    static Object deleteAddress(Call call) throws ApiError {
        Model.User u = call.user();
        Model.Address a = ownAddress(call, u, call.param("addressId"));
        call.store.addresses.remove(a.id);
        if (a.isDefault) {
            List<Model.Address> left = addresses(call.store, u.userId);
            if (!left.isEmpty()) left.get(0).isDefault = true;
        }
        return new Wire.Answer(null, "删除成功");
    }

    static Object defaultAddress(Call call) throws ApiError {
        Model.User u = call.user();
        Model.Address chosen = ownAddress(call, u, call.param("addressId"));
        for (Model.Address a : addresses(call.store, u.userId)) a.isDefault = a == chosen;
        return new Wire.Answer(null, "设置成功");
    }

    // ---- invoices ----

    /** Paid trips and paid charges (less what was refunded), less the invoices asked for that were not rejected. */
    static double invoiceable(Store store, String userId) {
        double paid = 0;
        for (Model.Trade t : store.trades.values()) {
            if (t.userId.equals(userId) && t.paid && ("order".equals(t.kind) || "incidental".equals(t.kind))) {
                paid += t.money;
            }
        }
        for (Model.Incidental c : store.incidentals.values()) {
            if (c.userId.equals(userId)) paid -= refunded(c);
        }
        for (Model.Invoice i : store.invoices.values()) {
            if (i.userId.equals(userId) && i.status != 1) paid -= i.invoiceAmount;
        }
        return Math.max(0, Math.round(paid * 100) / 100.0);
    }

    /** data {invoiceAmt, adsFlag: "1" with the default address, "0" when the user has none}. */
    static Object initInvoice(Call call) throws ApiError {
        Model.User u = call.user();
        Model.Address def = null;
        for (Model.Address a : addresses(call.store, u.userId)) {
            if (a.isDefault) def = a;
        }
        return Wire.obj("invoiceAmt", Wire.money(invoiceable(call.store, u.userId)),
                "adsFlag", def == null ? "0" : "1",
                "address", def == null ? null : addressJson(def));
    }

    static Object addInvoice(Call call) throws ApiError {
        Model.User u = call.user();
        double amount = call.doubleParam("invoiceAmount", 0);
        if (!(amount > 0)) throw ApiError.fail("请输入开票金额");
        if (amount > invoiceable(call.store, u.userId) + 0.001) throw ApiError.fail("开票金额大于可开金额");
        String title = call.require("invoiceTitle");
        String taxpayer = call.param("taxpayerNumber", "");
        if (taxpayer.length() > MAX_TAXPAYER_NUMBER) throw ApiError.fail("纳税人识别号有误");
        Model.Address a = ownAddress(call, u, call.param("userAdsId"));
        Model.Invoice i = new Model.Invoice();
        i.invoiceId = call.store.nextId("I");
        i.userId = u.userId;
        i.invoiceAmount = Math.round(amount * 100) / 100.0;
        i.invoiceTitle = title;
        i.taxpayerNumber = taxpayer;
        i.invoiceContent = call.param("invoiceContent", "");
        i.recipients = a.recipients;
        i.recipientsNumber = a.tel;
        i.consigneeAddress = a.province + a.city + a.district + a.addressDetail;
        i.postCode = a.postCode;
        i.createTime = Store.now();
        call.store.invoices.put(i.invoiceId, i);
        return new Wire.Answer(null, "发票申请已提交");
    }

    /** data {list: [InvoiceRecord]}, newest first. */
    static Object invoiceRecords(Call call) throws ApiError {
        Model.User u = call.user();
        List<Object> list = new ArrayList<>();
        for (Model.Invoice i : call.store.invoices.values()) {
            if (!i.userId.equals(u.userId)) continue;
            list.add(0, Wire.obj("invoiceId", i.invoiceId, "createTime", time(i.createTime),
                    "invoiceAmount", Wire.money(i.invoiceAmount), "status", String.valueOf(i.status)));
        }
        return Wire.obj("list", list);
    }

    static Object invoiceDetail(Call call) throws ApiError {
        Model.User u = call.user();
        Model.Invoice i = call.store.invoices.get(call.require("invoiceId"));
        if (i == null || !i.userId.equals(u.userId)) throw ApiError.fail("发票不存在");
        return Wire.obj("invoiceNumber", i.invoiceId, "createTime", time(i.createTime),
                "recipients", i.recipients, "recipientsNumber", i.recipientsNumber,
                "consigneeAddress", i.consigneeAddress, "postCode", i.postCode,
                "invoiceTitle", i.invoiceTitle, "taxpayerNumber", i.taxpayerNumber,
                "invoiceAmount", Wire.money(i.invoiceAmount), "invoiceContent", i.invoiceContent,
                "status", String.valueOf(i.status),
                "updateTime", i.updateTime == 0 ? "" : time(i.updateTime), "remark", i.remark);
    }

    /** The office's review: approved, or rejected with a reason. False when there is no such invoice. */
    static boolean review(Store store, String invoiceId, boolean approved, String reason) {
        Model.Invoice i = store.invoices.get(invoiceId);
        if (i == null) return false;
        i.status = approved ? 2 : 1;
        i.remark = reason == null ? "" : reason;
        i.updateTime = Store.now();
        return true;
    }

    // ---- incidental charges ----

    /** The office records a charge (a fine, a damage ...) a trip gave rise to; its id, or null for an unknown phone. */
    static String record(Store store, String phone, String orderId, String typeName, String reason, double money) {
        Model.User u = store.userByAccount(phone);
        if (u == null) return null;
        Model.Incidental c = new Model.Incidental();
        c.id = store.nextId("F");
        c.userId = u.userId;
        c.orderId = orderId == null ? "" : orderId;
        c.title = typeName;
        c.content = reason == null ? "" : reason;
        c.money = money;
        c.createTime = Store.now();
        store.incidentals.put(c.id, c);
        return c.id;
    }

    /** data {totalCount, list}: one page (curPage from 1) of the unpaid (0) or paid (1) charges, newest first. */
    static Object incidentals(Call call, int status) throws ApiError {
        Model.User u = call.user();
        int page = Math.max(1, call.intParam("curPage", 1));
        List<Model.Incidental> all = new ArrayList<>();
        for (Model.Incidental c : call.store.incidentals.values()) {
            if (c.userId.equals(u.userId) && c.status == status) all.add(0, c);
        }
        List<Object> list = new ArrayList<>();
        for (int k = (page - 1) * PAGE_SIZE; k < Math.min(all.size(), page * PAGE_SIZE); k++) {
            Model.Incidental c = all.get(k);
            Map<String, Object> item = Wire.obj("id", c.id, "typeName", c.title,
                    "payAmount", Wire.money(c.money), "orderCode", c.orderId, "createDate", time(c.createTime));
            if (status == 1) item.put("refund", c.refunds.isEmpty() ? "" : Wire.money(refunded(c)));
            list.add(item);
        }
        return Wire.obj("totalCount", String.valueOf(all.size()), "list", list);
    }

    static Model.Incidental ownIncidental(Call call, Model.User u, String id) throws ApiError {
        Model.Incidental c = id == null ? null : call.store.incidentals.get(id);
        if (c == null || !c.userId.equals(u.userId)) throw ApiError.fail("杂费不存在");
        return c;
    }

    static Object incidentalDetail(Call call) throws ApiError {
        Model.User u = call.user();
        Model.Incidental c = ownIncidental(call, u, call.param("id"));
        List<Object> refunds = new ArrayList<>();
        for (Model.Refund r : c.refunds) {
            refunds.add(Wire.obj("transactionNumber", r.id, "amount", Wire.money(r.amount), "reason", r.reason,
                    "createDate", time(r.time)));
        }
        return Wire.obj("incidentalsNumber", c.id, "createDate", time(c.createTime),
                "troId", c.orderId, "orderCode", c.orderId, "status", c.status,
                "payAmount", Wire.money(c.money), "typeName", c.title, "reason", c.content,
                "payType", c.status == 1 ? String.valueOf(c.payType) : "",
                "refundResultDtos", refunds);
    }

    /** What was refunded of a charge. */
    static double refunded(Model.Incidental c) {
        double sum = 0;
        for (Model.Refund r : c.refunds) sum += r.amount;
        return Math.round(sum * 100) / 100.0;
    }

    /**
     * The office pays back part or all of a paid charge the way it was paid, for the reason given.
     * False: no such charge, not paid, or more than is left of what was paid.
     */
    static boolean refund(Store store, String incidentalId, double amount, String reason) {
        Model.Incidental c = store.incidentals.get(incidentalId);
        if (c == null || c.status != 1 || amount <= 0 || amount > c.money - refunded(c) + 0.005) return false;
        Model.Refund r = new Model.Refund();
        r.id = store.nextId("RF");
        r.amount = Math.round(amount * 100) / 100.0;
        r.reason = reason == null ? "" : reason;
        r.time = Store.now();
        c.refunds.add(r);
        return true;
    }

    /** money must be the charge's amount; the trade pays it once markPaid marks it paid. */
    static Object payIncidental(Call call) throws ApiError {
        Model.User u = call.user();
        Model.Incidental c = ownIncidental(call, u, call.param("incidentalsId"));
        if (c.status == 1) throw ApiError.fail("该费用已支付");
        if (Math.abs(call.doubleParam("money", -1) - c.money) > 0.005) throw ApiError.fail("支付金额有误");
        int payType = call.intParam("payType", -1);
        if (payType != 1 && payType != 2) throw ApiError.fail("请选择支付方式");
        Model.Trade t = call.store.newTrade(u.userId, "incidental", c.id, c.money, payType, () -> {
            c.status = 1;
            c.payType = payType;
            c.paidTime = Store.now();
        });
        return BillingStandIn.payOrder(t);
    }
}
