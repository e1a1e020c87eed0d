// Stand-in for EasyPay billing, not served by any registry: every payment answers unpaid.
package com.xgr.easypay.base;

import android.app.Activity;

import com.xgr.easypay.callback.IPayCallback;

/**
 * Stand-in for EasyPay: one payment channel (Alipay, WeChat Pay, UnionPay) that pays with the
 * channel's order data T.
 */
public interface IPayStrategy<T> {
    void pay(Activity activity, T payInfo, IPayCallback payCallback);
}
