/*
 * A non-cancelable loading dialog that replaces ProgressDialog's content with its own layout of a
 * message and a close icon. onCreate inflates the layout and sets up the views and window width.
 * showWithMessage shows the dialog and then fills in the message and optionally hides the close
 * controls.
 */
package cn.com.welrafen.ui.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.common.Constants;

public class LoadingDialog extends ProgressDialog {
    ImageView closeView;
    TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces ProgressDialog's own content with this layout, so the message and close views
        // come from loading_dialog_view.
        setContentView(R.layout.loading_dialog_view);
        setupView(getContext());
    }

    /**
     * Private, so ProgressLoadingDialog's method of the same name does not override it, and both
     * run for that subclass.
     */
    private void setupView(Context context) {
        // Back and outside touches cannot cancel it, so the close icon or the owner's dismiss are
        // the only ways it goes away.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        messageView = (TextView) findViewById(R.id.loading_message);
        closeView = (ImageView) findViewById(R.id.loading_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is 70% of Constants.screenWidth; height follows the content.
        lp.width = (int) (Constants.screenWidth * 0.7);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    public void showWithMessage(String message, boolean showClose) {
        // The first show runs onCreate, which finds messageView and closeView, so the show has to
        // come before they are touched.
        super.show();
        // A null or empty message keeps whatever text the layout or an earlier call left.
        if (messageView != null && !TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        // This only hides the close icon and its label. A later call with showClose true does not
        // make them visible again.
        if (!showClose) {
            closeView.setVisibility(View.GONE);
            findViewById(R.id.loading_close_word).setVisibility(View.GONE);
        }
    }
}
