// Stand-in for EasyPay billing, not served by any registry: every payment answers unpaid.
package com.xgr.easypay.wxpay;

import android.app.Activity;

import com.xgr.easypay.EasyPay;
import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

/**
 * Stand-in for EasyPay: the WeChat Pay channel, one per app id. No WeChat app here: the payment
 * answers unpaid (see EasyPay).
 */
public class WXPay implements IPayStrategy<WXPayInfoImpli> {
    private static WXPay instance;
    private final String wxAppId;

    private WXPay(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public static synchronized WXPay getInstance(Activity activity, String wxAppId) {
        if (instance == null || !instance.wxAppId.equals(wxAppId)) {
            instance = new WXPay(wxAppId);
        }
        return instance;
    }

    @Override
    public void pay(Activity activity, WXPayInfoImpli payInfo, IPayCallback payCallback) {
        EasyPay.answer("WeChat Pay (" + wxAppId + ")", payCallback);
    }
}
