package com.xgr.easypay.unionpay;

/**
 * Stand-in for EasyPay: the UnionPay environment a payment runs in.
 */
public enum Mode {
    RELEASE
}
