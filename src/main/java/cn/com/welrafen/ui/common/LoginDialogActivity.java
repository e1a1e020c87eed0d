/*
 * Shows a one-button prompt built from the launching Intent's message, button text and cancelable
 * flag. Pressing the button opens the login screen, and any dismissal of the prompt finishes this
 * activity. When the prompt is not cancelable, the login screen learns this through its home
 * extra.
 */
package cn.com.welrafen.ui.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.com.welrafen.ui.login.activity.LoginActivity;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;

import com.flyco.dialog.listener.OnBtnClickL;

public class LoginDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent bundle = getIntent();
        if (null != bundle) {
            String message = bundle.getStringExtra("message");
            String positiveTxt = bundle.getStringExtra("positive");
            // Final so the button callback can read it. The same value controls both outside-touch
            // and back cancellation, and its inverse becomes the home extra.
            final boolean cancelable = bundle.getBooleanExtra("cancelable",true);
            if (TextUtils.isEmpty(message)) {
                finish();
            } else {
                CommonDialog dialog = new CommonDialog(this,CommonDialog.DialogType.ONE);
                dialog.setTitleVisible(false)
                        .setContentGravity(1)
                        .setContentText(message)
                        .setButtonTexts(new String[]{positiveTxt})
                        .showAnim(new com.flyco.a.j.b()).show();
                dialog.setCanceledOnTouchOutside(cancelable);
                dialog.setCancelable(cancelable);
                dialog.setButtonListeners(new OnBtnClickL[]{new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        Intent bundle = new Intent(LoginDialogActivity.this, LoginActivity.class);
                        // home is the inverse of cancelable: cancelable=false gives home=true, and
                        // the default cancelable=true gives home=false.
                        bundle.putExtra("home",!cancelable);
                        // The login screen is started in a new task. This activity is not finished
                        // here; it finishes only through the dismiss listener below.
                        bundle.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(bundle);
                    }
                }});
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
            }
        } else {
            finish();
        }
    }
}
