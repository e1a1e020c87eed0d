/*
 * Builds the app's modal prompts for account verification, deposit and request limits. The first
 * five methods share one recipe: create an AlertDialog, show it, replace its window content with a
 * custom layout, and wire that layout's buttons, each of which dismisses the dialog. The last two
 * build a CommonDialog through chained setters, with a return button and a button that dials the
 * service phone number from resources. No method returns its dialog, so callers cannot dismiss it
 * themselves.
 */
package cn.com.welrafen.ui.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.utils.AnalyticsUtils;
import cn.com.welrafen.utils.PhoneUtils;

import com.flyco.a.j.b;
import com.flyco.dialog.listener.OnBtnClickL;

public class AuthDialogs {


    public static void showUserNoAuthDialog(Context context, View.OnClickListener confirm) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, and setting the window content afterwards replaces that layout.
        alertDialog.show();
        // A back press can close the dialog without calling confirm.
        alertDialog.setCancelable(true);
        final Window window = alertDialog.getWindow();
        // A transparent window background lets the custom layout's own shape show without the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.dialog_user_no_auth);
        window.findViewById(R.id.btn_auth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before confirm runs, and a null confirm just closes it.
                alertDialog.dismiss();
                if (confirm != null)
                    confirm.onClick(v);
            }
        });
        window.findViewById(R.id.btn_stroll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button logs the analytics event named by the string resource before
                // closing.
                AnalyticsUtils.recordEvent(context, R.string.C_030304);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Same recipe and buttons as showUserNoAuthDialog, differing only in the dialog_user_in_auth
     * layout.
     */
    public static void showUserInAuthDialog(Context context, View.OnClickListener confirm) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        alertDialog.setCancelable(true);
        final Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.dialog_user_in_auth);
        window.findViewById(R.id.btn_auth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (confirm != null)
                    confirm.onClick(v);
            }
        });
        window.findViewById(R.id.btn_stroll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.recordEvent(context, R.string.C_030304);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Single-button notice where the i_know button only dismisses, with no callback or analytics
     * event.
     */
    public static void showHintDialog(Context context) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        alertDialog.setCancelable(true);
        final Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.dialog_overall_view_hint);
        window.findViewById(R.id.i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Identical to the two methods above except for the dialog_user_auth_error layout.
     */
    public static void showUserAuthErrorDialog(Context context, View.OnClickListener confirm) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        alertDialog.setCancelable(true);
        final Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.dialog_user_auth_error);
        window.findViewById(R.id.btn_auth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (confirm != null)
                    confirm.onClick(v);
            }
        });
        window.findViewById(R.id.btn_stroll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.recordEvent(context, R.string.C_030304);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Uses btn_pay as the confirm button, and its btn_stroll button closes the dialog without
     * logging an analytics event, unlike the auth dialogs.
     */
    public static void showUserDepositDialog(Context context, View.OnClickListener confirm) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        alertDialog.setCancelable(true);
        final Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.dialog_user_deposit);
        window.findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (confirm != null)
                    confirm.onClick(v);
            }
        });
        window.findViewById(R.id.btn_stroll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    public static void showFrequentRequestDialog(final Context context) {
        final CommonDialog dialog = new CommonDialog(context);
        // Hides the title, centers the text and shows two buttons, with a message saying
        // verification codes are blocked for an hour after frequent requests.
        dialog.setTitleVisible(false).setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText("因频繁请求，您的验证码权限已被禁用，请1小时后重试")
                .setButtonTexts(new String[]{"返回", "联系客服"}).showAnim(new b()).show();
        dialog.setCanceledOnTouchOutside(false);
        // The outside-touch setting and the listeners are applied after show(), and the listeners
        // follow the order of the button texts, so index 0 is return and index 1 is contact.
        dialog.setButtonListeners(new OnBtnClickL[]{
                new OnBtnClickL() {
                    // The return button's listener does nothing itself.
                    @Override
                    public void onBtnClick() {

                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // Dials the number held in R.string.server_phone through PhoneUtils.
                        PhoneUtils.dial(context, context.getString(R.string.server_phone));
                    }
                }});

    }

    /**
     * Same dialog as showFrequentRequestDialog, with the launcher icon added through
     * setIconResource.
     */
    public static void showFrequentRequestDialogWithIcon(final Context context) {
        final CommonDialog dialog = new CommonDialog(context);
        dialog.setTitleVisible(false).setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText("因频繁请求，您的验证码权限已被禁用，请1小时后重试")
                .setButtonTexts(new String[]{"返回", "联系客服"}).showAnim(new b()).setIconResource(R.mipmap.ic_launcher).show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButtonListeners(new OnBtnClickL[]{
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {

                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        PhoneUtils.dial(context, context.getString(R.string.server_phone));
                    }
                }});

    }


}
