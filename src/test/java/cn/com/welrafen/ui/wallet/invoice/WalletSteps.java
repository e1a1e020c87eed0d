package cn.com.welrafen.ui.wallet.invoice;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.wallet.WalletFlow;
import cn.com.welrafen.ui.wallet.incidentals.IncidentalDetailActivity;

/** Steps the invoice and charge tests share: typing, an address added, a charge paid. */
public final class WalletSteps {

    private WalletSteps() {
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps clickId on the caller, fills the address screen it opens (region: the picker's first
     * choice) and saves; the caller gets the result back.
     */
    public static void addAddress(Activity caller, int clickId, String name, String tel, String detail) {
        AppDriver.click(caller, clickId);
        Intent request = AppDriver.nextIntent(AddOrUpdateAddressActivity.class);
        AddOrUpdateAddressActivity edit = WalletFlow.open(AddOrUpdateAddressActivity.class, request);
        type(edit, R.id.et_receiver_name, name);
        type(edit, R.id.et_receiver_phone, tel);
        type(edit, R.id.et_receiver_address_detail, detail);
        AppDriver.click(edit, R.id.tv_receiver_address);
        AppDriver.tapInDialog("确定");
        AppDriver.tap(edit, R.id.tv_menu);
        AppDriver.returnTo(caller, request, edit);
    }

    /** A charge the office recorded for the phone (logged in), paid on its detail screen. */
    public static String paidCharge(String phone, double money) {
        String id = Backend.get().recordIncidental(phone, "ORD-" + phone, "车辆清洁费", "车内遗留垃圾", money);
        IncidentalDetailActivity detail = WalletFlow.open(IncidentalDetailActivity.class,
                new Intent().putExtra("incidentalId", id));
        WalletFlow.payPaid(detail, R.id.tv_pay, phone);
        return id;
    }
}
