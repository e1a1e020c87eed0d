/*
 * Starts payments through the EasyPay library for three channels (UnionPay, WeChat Pay and Alipay)
 * and stores the user's chosen payment type in shared preferences. Each pay method fills that
 * channel's info object from order data and hands it to EasyPay.pay, which reports the outcome to
 * the given IPayCallback. The saved type is one of the PAY_TYPE_* codes under a single preference
 * key, and it is converted to and from the rb_* radio button ids.
 */
package cn.com.welrafen.utils;

import android.app.Activity;
import android.support.annotation.NonNull;

import cn.com.welrafen.R;

import com.xgr.easypay.EasyPay;
import com.xgr.easypay.alipay.AliPay;
import com.xgr.easypay.alipay.AlipayInfoImpli;
import com.xgr.easypay.callback.IPayCallback;
import com.xgr.easypay.unionpay.Mode;
import com.xgr.easypay.unionpay.UnionPay;
import com.xgr.easypay.unionpay.UnionPayInfoImpli;
import com.xgr.easypay.wxpay.WXPay;
import com.xgr.easypay.wxpay.WXPayInfoImpli;

import org.json.JSONObject;

public class PayUtils {
    public static final int PAY_TYPE_NONE = -1;
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WECHAT  = 2;
    public static final int PAY_TYPE_BALANCE = 3;

    public static void payWithUnionPay(@NonNull Activity activity, @NonNull String tn, IPayCallback payCallback) {
        UnionPay payUnionPay = new UnionPay();
        UnionPayInfoImpli infoUnionPay = new UnionPayInfoImpli();
        infoUnionPay.setTn(tn);
        // Mode.RELEASE is used for every UnionPay order, and nothing here selects another mode.
        infoUnionPay.setMode(Mode.RELEASE);
        EasyPay.pay(payUnionPay, activity, infoUnionPay, payCallback);
    }

    public static void payWithWechat(@NonNull Activity activity, @NonNull JSONObject jWxPayInfo, IPayCallback payCallback) {
        WXPay payWxPay = WXPay.getInstance(activity, "YOUR_WECHAT_APP_ID");
        WXPayInfoImpli info = new WXPayInfoImpli();
        // optString returns an empty string for a missing key, so an incomplete order object still
        // reaches the SDK, with blank fields.
        info.setTimestamp(jWxPayInfo.optString("timestamp"));
        info.setSign(jWxPayInfo.optString("sign"));
        info.setPrepayId(jWxPayInfo.optString("prepayid"));
        info.setPartnerid(jWxPayInfo.optString("partnerid"));
        info.setAppid(jWxPayInfo.optString("appid"));
        info.setNonceStr(jWxPayInfo.optString("noncestr"));
        info.setPackageValue("Sign=WXPay"); // 固定为Sign=WXPay，可以直接使用本语句
        EasyPay.pay(payWxPay, activity, info, payCallback);
    }

    public static void payWithAlipay(@NonNull Activity activity, @NonNull String alipayInfo, IPayCallback payCallback) {
        AliPay payAliPay = new AliPay();
        AlipayInfoImpli info = new AlipayInfoImpli();
        info.setOrderInfo(alipayInfo);
        EasyPay.pay(payAliPay, activity, info, payCallback);
    }

    public static final int getSavedPayType() {
        return SharedPrefsUtils.getInt("pay_type_key");
    }

    public static final int getSavedPayTypeResId() {
        // Balance is the fallback for any stored value that is neither Alipay nor WeChat.
        int resId = R.id.rb_balance; // 防止 savedPayTypeNo 非这三个值
        switch (PayUtils.getSavedPayType()) {
            case PAY_TYPE_ALIPAY: resId = R.id.rb_alipay; break;
            case PAY_TYPE_WECHAT: resId = R.id.rb_wechat; break;
        }
        return resId;
    }

    public static final void clearSavedPayType() {
        SharedPrefsUtils.remove("pay_type_key");
    }

    public static final void savePayType(int payType) {
        // Only the three real types are stored; PAY_TYPE_NONE and unknown values are ignored and
        // keep the previous choice.
        if (payType == PAY_TYPE_ALIPAY || payType == PAY_TYPE_WECHAT || payType == PAY_TYPE_BALANCE) {
            SharedPrefsUtils.putInt("pay_type_key", payType);
        }
    }

    public static final void saveRadioPayType(int checkedRadioId) {
        int payType = PAY_TYPE_NONE;
        switch (checkedRadioId) {
            case R.id.rb_balance: payType = PAY_TYPE_BALANCE; break;
            case R.id.rb_alipay: payType = PAY_TYPE_ALIPAY; break;
            case R.id.rb_wechat: payType = PAY_TYPE_WECHAT; break;
        }
        // An unrecognised radio id leaves payType at PAY_TYPE_NONE, so nothing is written.
        if (payType != PAY_TYPE_NONE) {
            SharedPrefsUtils.putInt("pay_type_key", payType);
        }
    }
}
