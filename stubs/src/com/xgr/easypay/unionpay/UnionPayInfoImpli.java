// Stand-in for EasyPay billing, not served by any registry: every payment answers unpaid.
package com.xgr.easypay.unionpay;

/**
 * Stand-in for EasyPay: the order data of a UnionPay payment (the transaction number and mode).
 */
public class UnionPayInfoImpli {
    private String tn;
    private Mode mode;

    public void setTn(String tn) {
        this.tn = tn;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
