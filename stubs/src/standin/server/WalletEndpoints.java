/*
 * Stand-in for the app's backend: the wallet. account/init.htm (balance, deposit and bound card;
 * encrypted answer), recharge/chargeUserAccount.htm (a trade that tops the balance up once paid),
 * deposit/* (the deposit: what is frozen, thawed and being withdrawn, paying it through a trade,
 * withdrawing the thawed part to the bound card), bank/* (the one bank card a user binds),
 * account/queryTransactionDetail.htm (the transactions, read from the paid trades and the paid-out
 * withdrawals) and coupon/getCouponByUserId.htm (the user's coupons by status, paged).
 *
 * Deposit: Account.deposit is what the user paid and has not asked back; a withdrawal moves its
 * amount out of it at once (so a check of Account.deposit against rules.depositAmount sees only
 * what is still held). While the user has an order that is not finished or cancelled, or an
 * unpaid incidental charge, up to rules.depositAmount of it is frozen; the rest is thawed and may
 * be withdrawn. A withdrawal is paid out to the card rules.withdrawPayoutDays (default 7) days
 * after it was asked for. The app reads frozen + thawed - being withdrawn as the deposit, so the
 * thawed amount it gets includes the withdrawals not yet paid out.
 */
package standin.server;

import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class WalletEndpoints {

    static final int PAGE_SIZE = 10;
    static final long DAY_MILLIS = 24L * 3600 * 1000;

    private WalletEndpoints() {
    }

    static void register(BackendServer server) {
        server.on("account/init.htm", WalletEndpoints::init);
        server.on("recharge/chargeUserAccount.htm", WalletEndpoints::recharge);
        server.on("deposit/initPayDeposit.htm", call -> depositBean(call.store, call.user().userId));
        server.on("deposit/initDeposit.htm", WalletEndpoints::deposit);
        server.on("deposit/depositPay.htm", WalletEndpoints::payDeposit);
        server.on("deposit/withdrawDeposit.htm", WalletEndpoints::withdrawInfo);
        server.on("deposit/withdrawDepositSubmit.htm", WalletEndpoints::withdraw);
        server.on("bank/addUserBank.htm", call -> saveCard(call, false));
        server.on("bank/updateUserBank.htm", call -> saveCard(call, true));
        server.on("account/queryTransactionDetail.htm", WalletEndpoints::deals);
        server.on("coupon/getCouponByUserId.htm", WalletEndpoints::coupons);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** 10.0 as "10", 7.5 as "7.5". */
    static String plain(double v) {
        return new java.math.BigDecimal(Wire.money(v)).stripTrailingZeros().toPlainString();
    }

    /** The page (1 on) of a list, PAGE_SIZE long. */
    static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * PAGE_SIZE);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    // ---- wallet ----

    /** WalletInfo; bankFlag "0" when no card is bound. */
    static Object init(Call call) throws ApiError {
        Model.User u = call.user();
        Model.Account a = call.store.account(u.userId);
        Deposit d = depositOf(call.store, u.userId);
        Model.BankCard card = call.store.bankCards.get(u.userId);
        Map<String, Object> v = Wire.obj(
                "userCashAmount", Wire.money(a.balance),
                "userFrozenAmount", d.frozen,
                "userThawAmount", d.thaw,
                "userWithdrawAmount", d.withdrawing,
                "bankFlag", card == null ? "0" : "1");
        if (card != null) v.putAll(cardJson(card));
        return v;
    }

    /** money must be one of the recharge amounts of Param; the trade tops the balance up once paid. */
    static Object recharge(Call call) throws ApiError {
        Model.User u = call.user();
        double money = call.doubleParam("money", 0);
        boolean offered = false;
        if (call.store.param.has("recharges")) {
            for (JsonElement e : call.store.param.getAsJsonArray("recharges")) {
                try {
                    if (Math.abs(Double.parseDouble(e.getAsJsonObject().get("content").getAsString()) - money) < 0.005) offered = true;
                } catch (RuntimeException ignored) {
                    // a recharge option that is no amount offers nothing
                }
            }
        }
        if (money <= 0 || !offered) throw ApiError.fail("充值金额有误");
        int payType = payType(call);
        Model.Account a = call.store.account(u.userId);
        Model.Trade t = call.store.newTrade(u.userId, "recharge", "", money, payType,
                () -> a.balance = round(a.balance + money));
        return BillingStandIn.payOrder(t);
    }

    static int payType(Call call) throws ApiError {
        int payType = call.intParam("payType", -1);
        if (payType != 1 && payType != 2) throw ApiError.fail("请选择支付方式");
        return payType;
    }

    // ---- deposit ----

    /** The deposit of a user now: frozen, thawed (pending withdrawals included), being withdrawn. */
    static final class Deposit {
        double withdrawing;
        double frozen;
        double thaw;
        /** What the user still has to pay to hold the deposit the rules ask for. */
        double toPay;
    }

    static Deposit depositOf(Store store, String userId) {
        Model.Account a = store.account(userId);
        long now = Store.now();
        long payoutMillis = store.rule("withdrawPayoutDays", 7) * DAY_MILLIS;
        Deposit d = new Deposit();
        for (Model.Withdrawal w : a.withdrawals) {
            if (w.status == Model.Withdrawal.PENDING && w.applyTime + payoutMillis <= now) {
                w.status = Model.Withdrawal.PAID_OUT;
                w.paidOutTime = w.applyTime + payoutMillis;
            }
            if (w.status == Model.Withdrawal.PENDING) d.withdrawing = round(d.withdrawing + w.amount);
        }
        double required = store.ruleDouble("depositAmount", 0);
        d.frozen = frozen(store, userId) ? Math.min(a.deposit, required) : 0;
        d.thaw = round(a.deposit - d.frozen + d.withdrawing);
        d.toPay = Math.max(0, round(required - a.deposit));
        return d;
    }

    /**
     * Lets the office's clock run on by the given seconds for the withdrawals of a phone's user that
     * are being paid out (they were asked for that much earlier): those due by then are paid out at
     * the next read. False: no such user or no withdrawal being paid out.
     */
    static boolean passTime(Store store, String phone, long seconds) {
        Model.User u = store.userByAccount(phone);
        if (u == null) return false;
        boolean any = false;
        for (Model.Withdrawal w : store.account(u.userId).withdrawals) {
            if (w.status == Model.Withdrawal.PENDING) {
                w.applyTime -= seconds * 1000;
                any = true;
            }
        }
        return any;
    }

    /** An order not finished or cancelled, or an unpaid incidental charge, keeps the deposit frozen. */
    static boolean frozen(Store store, String userId) {
        if (store.openOrder(userId) != null) return true;
        for (Model.Incidental c : store.incidentals.values()) {
            if (c.userId.equals(userId) && c.status == 0) return true;
        }
        return false;
    }

    /** DepositInfo.DepositBean. */
    static Map<String, Object> depositBean(Store store, String userId) {
        Deposit d = depositOf(store, userId);
        return Wire.obj("frozenAmount", d.frozen, "thawAmount", d.thaw, "withdrawAmount", d.withdrawing,
                "realDeposit", d.toPay);
    }

    /** DepositInfo: the deposit and a page of the withdrawals, newest first. */
    static Object deposit(Call call) throws ApiError {
        Model.User u = call.user();
        Map<String, Object> bean = depositBean(call.store, u.userId);
        List<Model.Withdrawal> all = new ArrayList<>(call.store.account(u.userId).withdrawals);
        all.sort(Comparator.comparingLong((Model.Withdrawal w) -> w.applyTime).reversed());
        List<Object> list = new ArrayList<>();
        for (Model.Withdrawal w : page(all, call.intParam("curPage", 1))) {
            list.add(Wire.obj("applyTime", time(w.applyTime), "amount", Wire.money(w.amount),
                    "status", String.valueOf(w.status)));
        }
        return Wire.obj("deposit", bean, "withdraw", Wire.obj("totalCount", all.size(), "list", list));
    }

    /** money must be what is still to pay; the trade adds it to the deposit once paid. */
    static Object payDeposit(Call call) throws ApiError {
        Model.User u = call.user();
        Deposit d = depositOf(call.store, u.userId);
        if (d.toPay <= 0) throw ApiError.fail("您已缴纳押金");
        if (Math.abs(call.doubleParam("money", -1) - d.toPay) > 0.005) throw ApiError.fail("押金金额有误");
        int payType = payType(call);
        Model.Account a = call.store.account(u.userId);
        double money = d.toPay;
        Model.Trade t = call.store.newTrade(u.userId, "deposit", "", money, payType,
                () -> a.deposit = round(a.deposit + money));
        return BillingStandIn.payOrder(t);
    }

    /** WithdrawInfo: what may be withdrawn now and the card it goes to (none: no bankInfo). */
    static Object withdrawInfo(Call call) throws ApiError {
        Model.User u = call.user();
        Deposit d = depositOf(call.store, u.userId);
        Model.BankCard card = call.store.bankCards.get(u.userId);
        Map<String, Object> v = Wire.obj("thawAmount", Wire.money(d.thaw - d.withdrawing));
        if (card != null) v.put("bankInfo", cardJson(card));
        return v;
    }

    /** thawAmount must be all that may be withdrawn; it goes to the bound card. */
    static Object withdraw(Call call) throws ApiError {
        Model.User u = call.user();
        Model.BankCard card = call.store.bankCards.get(u.userId);
        if (card == null) throw ApiError.fail("请先添加银行卡");
        Deposit d = depositOf(call.store, u.userId);
        double can = round(d.thaw - d.withdrawing);
        if (can <= 0) throw ApiError.fail("没有可提现的押金");
        if (Math.abs(call.doubleParam("thawAmount", -1) - can) > 0.005) throw ApiError.fail("提现金额有误");
        Model.Withdrawal w = new Model.Withdrawal();
        w.id = call.store.nextId("W");
        w.amount = can;
        w.bankCard = card.bankCard;
        w.status = Model.Withdrawal.PENDING;
        w.applyTime = Store.now();
        Model.Account a = call.store.account(u.userId);
        a.deposit = round(a.deposit - can);
        a.withdrawals.add(w);
        return new Wire.Answer(null, "提现申请已提交");
    }

    // ---- bank card ----

    static Map<String, Object> cardJson(Model.BankCard card) {
        return Wire.obj("userName", card.userName, "bankId", card.bankId, "bank", card.bank,
                "bankCard", card.bankCard, "bankName", card.bankName);
    }

    /** Binds the user's card (none bound yet) or changes it (one bound). */
    static Object saveCard(Call call, boolean update) throws ApiError {
        Model.User u = call.user();
        Model.BankCard card = call.store.bankCards.get(u.userId);
        if (update && card == null) throw ApiError.fail("请先添加银行卡");
        if (!update && card != null) throw ApiError.fail("已绑定银行卡");
        String userName = call.require("userName");
        String bankId = call.require("bankId");
        String bank = call.require("bank");
        String number = call.require("bankCard").replace(" ", "");
        String branch = call.require("bankName");
        boolean known = false;
        if (call.store.param.has("banks")) {
            for (JsonElement e : call.store.param.getAsJsonArray("banks")) {
                known |= bankId.equals(e.getAsJsonObject().get("bankId").getAsString())
                        && bank.equals(e.getAsJsonObject().get("bankName").getAsString());
            }
        }
        if (!known) throw ApiError.fail("请选择所属银行");
        if (!number.matches("\\d{16,19}")) throw ApiError.fail("请输入正确的银行卡号");
        if (card == null) {
            card = new Model.BankCard();
            card.id = call.store.nextId("B");
            card.userId = u.userId;
            call.store.bankCards.put(u.userId, card);
        }
        card.userName = userName;
        card.bankId = bankId;
        card.bank = bank;
        card.bankCard = number;
        card.bankName = branch;
        return new Wire.Answer(null, update ? "修改成功" : "添加成功");
    }

    // ---- transactions ----

    /**
     * DealInfo: the paid trades and the paid-out withdrawals, newest first. type: 1 recharge,
     * 2 order paid through a payment service (10 from the balance), 3 deposit, 4 deposit paid back,
     * 7 incidental charge through a payment service (9 from the balance). tradeId is what a row
     * opens: the order or the charge.
     */
    static Object deals(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = call.store;
        depositOf(store, u.userId);
        List<Object[]> rows = new ArrayList<>();
        for (Model.Trade t : store.trades.values()) {
            if (!t.userId.equals(u.userId) || !t.paid) continue;
            int type;
            String name;
            String id = t.refId;
            String modifier = "-";
            switch (t.kind) {
                case "recharge":
                    type = 1;
                    name = "余额充值";
                    modifier = "+";
                    id = t.tradeNumber;
                    break;
                case "deposit":
                    type = 3;
                    name = "押金缴纳";
                    id = t.tradeNumber;
                    break;
                case "order":
                    type = t.payType == 3 ? 10 : 2;
                    name = "订单支付";
                    break;
                case "incidental":
                    type = t.payType == 3 ? 9 : 7;
                    name = "杂费缴纳";
                    break;
                default:
                    continue;
            }
            rows.add(new Object[]{t.paidTime, Wire.obj("tradeId", id, "type", String.valueOf(type), "typeName", name,
                    "payType", String.valueOf(t.payType), "modifier", modifier, "money", Wire.money(t.money),
                    "createDate", time(t.paidTime))});
        }
        for (Model.Withdrawal w : store.account(u.userId).withdrawals) {
            if (w.status != Model.Withdrawal.PAID_OUT) continue;
            rows.add(new Object[]{w.paidOutTime, Wire.obj("tradeId", w.id, "type", "4", "typeName", "押金退还",
                    "payType", "", "modifier", "+", "money", Wire.money(w.amount), "createDate", time(w.paidOutTime))});
        }
        rows.sort(Comparator.comparingLong((Object[] r) -> (Long) r[0]).reversed());
        List<Object> list = new ArrayList<>();
        for (Object[] r : page(rows, call.intParam("curPage", 1))) list.add(r[1]);
        return Wire.obj("totalCount", String.valueOf(rows.size()), "list", list);
    }

    // ---- coupons ----

    /** CouponEntity: its template as couponTemplateDto (type "0": an amount off). */
    static Map<String, Object> couponJson(Model.Coupon c) {
        Map<String, Object> template = Wire.obj(
                "tempId", c.templateId,
                "name", c.name,
                "type", "0",
                "amt", plain(c.amount),
                "isFullcut", c.minCost > 0 ? "1" : "0",
                "fullCutamt", plain(c.minCost),
                "limitContent", c.minCost > 0 ? "满" + plain(c.minCost) + "元可用" : "");
        return Wire.obj("id", c.couponId, "status", String.valueOf(c.status), "createDate", time(c.startTime),
                "endTime", time(c.endTime), "couponTemplateDto", template);
    }

    /** CouponListJsonResult: the user's coupons of a status (0 usable, 1 used, 2 expired), paged. */
    static Object coupons(Call call) throws ApiError {
        Model.User u = call.user();
        int status = call.intParam("status", -1);
        if (status != Model.Coupon.USABLE && status != Model.Coupon.USED && status != Model.Coupon.EXPIRED) {
            throw ApiError.fail("参数status格式错误");
        }
        call.store.usableCouponCount(u.userId);
        List<Model.Coupon> all = new ArrayList<>();
        for (Model.Coupon c : call.store.coupons.values()) {
            if (c.userId.equals(u.userId) && c.status == status) all.add(c);
        }
        // usable ones by the end nearest first; the others newest first
        all.sort(status == Model.Coupon.USABLE ? Comparator.comparingLong((Model.Coupon c) -> c.endTime)
                : Comparator.comparingLong((Model.Coupon c) -> c.endTime).reversed());
        List<Object> list = new ArrayList<>();
        for (Model.Coupon c : page(all, call.intParam("page", 1))) list.add(couponJson(c));
        return Wire.obj("list", list, "totalCount", all.size());
    }
}
