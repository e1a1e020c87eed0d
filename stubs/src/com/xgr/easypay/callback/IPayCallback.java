// Stand-in for EasyPay billing, not served by any registry: every payment answers unpaid.
package com.xgr.easypay.callback;

/**
 * Stand-in for EasyPay: told how a payment started by EasyPay.pay ended.
 */
public interface IPayCallback {
    void success();

    void failed();

    void cancel();
}
