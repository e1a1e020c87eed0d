// Stand-in for EasyPay billing, not served by any registry: every payment answers unpaid.
package com.xgr.easypay.alipay;

/**
 * Stand-in for EasyPay: the order data of an Alipay payment (the signed order string).
 */
public class AlipayInfoImpli {
    private String orderInfo;

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
