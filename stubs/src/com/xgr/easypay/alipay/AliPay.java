// Stand-in for EasyPay billing, not served by any registry: every payment answers unpaid.
package com.xgr.easypay.alipay;

import android.app.Activity;

import com.xgr.easypay.EasyPay;
import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

/**
 * Stand-in for EasyPay: the Alipay channel. No Alipay app here: the payment answers unpaid
 * (see EasyPay).
 */
public class AliPay implements IPayStrategy<AlipayInfoImpli> {
    @Override
    public void pay(Activity activity, AlipayInfoImpli payInfo, IPayCallback payCallback) {
        EasyPay.answer("Alipay", payCallback);
    }
}
