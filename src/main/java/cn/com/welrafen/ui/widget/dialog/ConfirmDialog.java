package cn.com.welrafen.ui.widget.dialog;

import android.content.Context;
import android.view.View;

import cn.com.welrafen.R;

import com.flyco.dialog.listener.OnBtnClickL;

/**
 * Asks whether to send the verification code again after a failed login, with cancel and confirm:
 * a two-button CommonDialog whose buttons report to the listener.
 */
public class ConfirmDialog extends CommonDialog {

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }

    public ConfirmDialog(Context context) {
        super(context, DialogType.TWO);
        setTitleVisible(false);
        setContentText("验证码错误或已失效，是否重新获取验证码？");
        setButtonTexts("取消", "重新获取");
    }

    public void setConfirmDialogListener(final ConfirmDialogListener listener) {
        setButtonListeners(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                listener.onCancel();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                listener.onConfirm();
            }
        });
    }

    /**
     * Call after show(): moves the focus to the confirm button, so the keyboard's enter key
     * confirms.
     */
    public void afterShow() {
        View confirm = findViewById(R.id.tv_confirm);
        if (confirm != null) {
            confirm.setFocusable(true);
            confirm.requestFocus();
        }
    }
}
