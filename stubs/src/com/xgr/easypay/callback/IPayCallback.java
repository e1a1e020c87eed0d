package com.xgr.easypay.callback;

/**
 * Stand-in for EasyPay: told how a payment started by EasyPay.pay ended.
 */
public interface IPayCallback {
    void success();

    void failed();

    void cancel();
}
