// Stand-in for EasyPay billing, not served by any registry: every payment answers unpaid.
package com.xgr.easypay.unionpay;

/**
 * Stand-in for EasyPay: the UnionPay environment a payment runs in.
 */
public enum Mode {
    RELEASE
}
