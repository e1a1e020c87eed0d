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

    /**
     * The answer of a pay call for a new trade: {tradeNumber, payInfo}. payInfo is what the payment
     * service's client takes: for Alipay (1) an order string, for WeChat (2) the fields of a pay
     * request; built from the trade, signed with nothing (no payment service checks it here).
     */
    static Object payOrder(Model.Trade t) throws ApiError {
        Object payInfo;
        if (t.payType == 1) {
            payInfo = "out_trade_no=" + t.tradeNumber + "&total_amount=" + Wire.money(t.money)
                    + "&subject=" + t.kind + "&timestamp=" + t.createTime;
        } else if (t.payType == 2) {
            payInfo = Wire.obj("appid", "standin", "partnerid", "standin", "prepayid", "wx" + t.tradeNumber,
                    "noncestr", Long.toHexString(t.createTime), "timestamp", String.valueOf(t.createTime / 1000),
                    "sign", Integer.toHexString((t.tradeNumber + Wire.money(t.money)).hashCode()));
        } else {
            throw ApiError.fail("不支持的支付方式");
        }
        return Wire.obj("tradeNumber", t.tradeNumber, "payInfo", payInfo);
    }
}
