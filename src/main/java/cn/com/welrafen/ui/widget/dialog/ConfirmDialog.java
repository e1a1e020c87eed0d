package cn.com.welrafen.ui.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Asks whether to send the verification code again after a failed login, with cancel and confirm.
 * The buttons only report to the listener; the listener closes the dialog.
 */
public class ConfirmDialog extends BaseDialog<ConfirmDialog> {

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }

    private ConfirmDialogListener listener;
    private TextView confirmButton;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void setConfirmDialogListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundDrawable(CornerUtils.cornerDrawable(0xFFFFFFFF, dp2px(4)));

        TextView message = new TextView(mContext);
        message.setText("验证码错误或已失效，是否重新获取验证码？");
        message.setGravity(Gravity.CENTER);
        message.setTextColor(0xFF333333);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setPadding(dp2px(20), dp2px(24), dp2px(20), dp2px(24));
        root.addView(message, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelButton = button("取消", 0xFF707070);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirmButton = button("重新获取", 0xFF1F2831);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, dp2px(48), 1f));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, dp2px(48), 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void setUiBeforShow() {
    }

    /**
     * Call after show(): moves the focus to the confirm button, so the keyboard's enter key
     * confirms.
     */
    public void afterShow() {
        if (confirmButton != null) {
            confirmButton.setFocusable(true);
            confirmButton.requestFocus();
        }
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        return button;
    }
}
