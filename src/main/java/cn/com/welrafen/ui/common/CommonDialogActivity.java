/*
 * Turns an activity launch into a standalone alert. It reads the title, message, positive button
 * text and cancelable flag from the launching Intent and shows them in an AlertDialog. It finishes
 * itself when the dialog is dismissed, so the activity lasts only as long as the dialog.
 */
package cn.com.welrafen.ui.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.com.welrafen.R;

public class CommonDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent bundle = getIntent();
        if (null != bundle) {
            String title = bundle.getStringExtra("title");
            String message = bundle.getStringExtra("message");
            String positiveTxt = bundle.getStringExtra("positive");
            // Defaults to true when the extra is absent, so only a caller passing false makes the
            // dialog ignore the back key.
            boolean cancelable = bundle.getBooleanExtra("cancelable",true);
            // An empty or missing message leaves nothing to show, so the activity closes at once
            // without a dialog.
            if (TextUtils.isEmpty(message)) {
                finish();
            } else {
                if (TextUtils.isEmpty(title)) {
                    title = getString(R.string.app_name);
                }
                // The button's listener is null; all dismissals end in onDismiss, which finishes
                // the activity.
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setCancelable(cancelable)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(positiveTxt, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        }).create();
                dialog.show();
            }
        } else {
            finish();
        }
    }
}
