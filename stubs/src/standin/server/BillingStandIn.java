/*
 * Stand-in for the app's backend: the payment check. account/openPayInfo.htm tells whether a trade
 * (made by a recharge, deposit, order or incidental payment call) is paid. A trade is unpaid until a
 * test's own call to BackendServer.markPaid(tradeNumber) marks it paid; nothing else pays it.
 */
package standin.server;

final class BillingStandIn {

    private BillingStandIn() {
    }

    static void register(BackendServer server) {
        server.on("account/openPayInfo.htm", BillingStandIn::payInfo);
    }

    /** Success when paid; an unpaid or unknown trade is refused with the app's message. */
    static Object payInfo(Call call) throws ApiError {
        Model.User u = call.user();
        Model.Trade t = call.store.tradeFor(call.require("tradeNumber"));
        if (t == null || !t.userId.equals(u.userId)) throw ApiError.fail("交易不存在");
        if (!t.paid) throw ApiError.fail("支付未完成");
        return new Wire.Answer(Wire.obj(
                "tradeNumber", t.tradeNumber,
                "kind", t.kind,
                "money", Wire.money(t.money),
                "payType", t.payType,
                "payStatus", 1,
                "paidTime", t.paidTime), "支付成功");
    }
}
