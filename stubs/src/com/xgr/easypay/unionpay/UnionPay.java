// Stand-in for EasyPay billing, not served by any registry: every payment answers unpaid.
package com.xgr.easypay.unionpay;

import android.app.Activity;

import com.xgr.easypay.EasyPay;
import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

/**
 * Stand-in for EasyPay: the UnionPay channel. No UnionPay app here: the payment answers unpaid
 * (see EasyPay).
 */
public class UnionPay implements IPayStrategy<UnionPayInfoImpli> {
    @Override
    public void pay(Activity activity, UnionPayInfoImpli payInfo, IPayCallback payCallback) {
        EasyPay.answer("UnionPay", payCallback);
    }
}
