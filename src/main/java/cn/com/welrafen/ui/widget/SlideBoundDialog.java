/*
 * A full-width, bottom-animated dialog that hosts a SlideBoundView along with a title, a cancel
 * control and a confirm control. Range changes are forwarded to a caller-supplied SlideBoundView
 * listener as the user drags. Confirm hands the final value to an OnConfirmListener and closes the
 * dialog. Cancel, or a tap on the view_slide_bound area, just closes it.
 */
package cn.com.welrafen.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.welrafen.R;

public class SlideBoundDialog extends Dialog implements View.OnClickListener{
    private SlideBoundView slideBoundView;
    private TextView titleView;

    private SlideBoundView.OnRangeChangedListener rangeListener;

    private OnConfirmListener confirmListener;

    public SlideBoundDialog(@NonNull Context context) {
        super(context, R.style.SlideBound_Dialog);
        // 加载布局
        setContentView(R.layout.dialog_slide_bound);

        getWindow().setWindowAnimations(R.style.Bottom_Anim_Dialog);
        setupWindow();

        slideBoundView = (SlideBoundView) findViewById(R.id.slideBoundView);
        titleView = (TextView) findViewById(R.id.tv_title);

        findViewById(R.id.view_slide_bound).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    // 设置Window属性，并让Window背景和dialog的布局一样大
    private void setupWindow() {
        Window window = getWindow();
        // 去除window的填充,设置让其内部无边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 使得布局设置MATCH_PARENT，高度由内部决定
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width fills the screen while height follows the layout, so the dialog spans the full
        // width at its content's height.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void setDialogTitle(String title){
        titleView.setText(title);
    }

    // 弹出对话，并设置初始展示数值
    public void showWithValue(float value){
           // The listener is detached while the initial value is applied, so presetting the slider
           // cannot reach rangeListener through the view; it is reattached afterwards.
           slideBoundView.setOnRangeChangedListener(null);
        slideBoundView.setValue(value);
        slideBoundView.setOnRangeChangedListener(rangeListener);
        show();
    }

    /**
     * Unlike showWithValue, this keeps the listener attached, so any change the view reports
     * reaches rangeListener.
     */
    public void setSlideValue(float value){
        slideBoundView.setValue(value);
    }

    public void setRangeChangedListener(SlideBoundView.OnRangeChangedListener onRangeChangedListener) {
        // Stored as well as applied, so showWithValue can reattach it after its silent update.
        rangeListener = onRangeChangedListener;
        slideBoundView.setOnRangeChangedListener(rangeListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (confirmListener != null){
                    // The listener is optional; the dialog is dismissed whether or not one is set.
                    confirmListener.onConfirm(slideBoundView.getValue());
                }
                dismiss();
                break;
            case R.id.tv_cancel:
            case R.id.view_slide_bound:
                dismiss();
                break;
        }
    }

    public void setConfirmListener(OnConfirmListener confirmListener){
        this.confirmListener = confirmListener;
    }

    public interface OnConfirmListener{
        public void onConfirm(float value);
    }
}
