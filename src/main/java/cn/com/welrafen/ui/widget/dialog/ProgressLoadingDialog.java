/*
 * A loading dialog that reuses LoadingDialog's show and no-cancel behaviour but swaps in a compact
 * square layout on a transparent window. Its onCreate lets the parent set up first and then
 * replaces the content view and sizes the square. showWithMessage shows the dialog and only
 * updates the message text, with no close controls.
 */
package cn.com.welrafen.ui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.common.Constants;

public class ProgressLoadingDialog extends LoadingDialog {
    TextView messageView2;

    public ProgressLoadingDialog(Context context) {
        super(context);
    }

    public ProgressLoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate first inflates loading_dialog_view and runs its own private setup.
        // Then this class replaces the content with progress_dialog_view, so messageView2, not the
        // parent's messageView, points at the visible message.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_dialog_view);
        setupView(getContext());
    }

    private void setupView(Context context) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        messageView2 = (TextView) findViewById(R.id.loading_message);

        Window window = getWindow();
        // A fully transparent background so only the inflated layout's own drawing is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        View layoutView = findViewById(R.id.layout);
        // The layout becomes a square whose side is 25% of Constants.screenWidth; for a 1080 value
        // that is 270 pixels.
        int mHeightNew = (int) (Constants.screenWidth * 0.25);
        // The cast requires the view with id layout to have LinearLayout params, meaning its
        // parent must be a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutView.getLayoutParams();
        linearParams.width = mHeightNew;
        linearParams.height = mHeightNew;
        layoutView.setLayoutParams(linearParams);

    }

    @Override
    public void showWithMessage(String message, boolean showClose) {
        super.show();
        if (messageView2 != null && !TextUtils.isEmpty(message)) {
            messageView2.setText(message);
        }
    }
}
