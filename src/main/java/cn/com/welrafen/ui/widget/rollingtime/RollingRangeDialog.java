/*
 * Bottom-sliding dialog with a single non-cyclic wheel offering the values 10, 20 and 30. Confirm
 * reads the wheel position, parses the chosen string to an int and passes it to the listener
 * before dismissing. Cancel or a tap on the outer area only dismisses.
 */
package cn.com.welrafen.ui.widget.rollingtime;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.widget.rollingtime.task.WheelView;
import cn.com.welrafen.ui.widget.rollingtime.adapter.WheelListAdapter;

import java.util.ArrayList;

/**
 * 供用户选择时间范围的滚动对话框
 *
 */
public class RollingRangeDialog extends Dialog implements View.OnClickListener {
    private TextView titleView;
    private WheelView wheelView;

    private OnValueSelectedListener valueListener;
    /**
     * Backs both the wheel adapter and the confirm lookup, so a wheel position maps directly to an
     * index here.
     */
    private ArrayList<String> items = new ArrayList<>();

    public RollingRangeDialog(@NonNull Context context) {
        super(context, R.style.SlideBound_Dialog);
        setContentView(R.layout.dialog_rolling_range_time);
        getWindow().setWindowAnimations(R.style.Bottom_Anim_Dialog);

        // Sets up full-width layout once the content view, and with it the window's decor, exists.
        setWindowLayout();

        titleView = (TextView) findViewById(R.id.tv_title);

        findViewById(R.id.view_rolling_time).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        // Each entry is parsed with Integer.parseInt on confirm, so these strings must stay
        // numeric.
        items.add("10");
        items.add("20");
        items.add("30");

        wheelView = (WheelView) findViewById(R.id.options);
        wheelView.setAdapter(new WheelListAdapter<>(items));
        wheelView.setCurrentItem(0);
        wheelView.setTag(4);
        wheelView.setCyclic(false);
    }

    /**
     * Clears the decor padding and sets the width to fill the screen and the height to wrap
     * content, so the dialog spans the full width.
     */
    private void setWindowLayout() {
        Window window = getWindow();
        // remove the padding
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        // reset width height
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the outer area is handled the same as cancel.
            case R.id.view_rolling_time:
            case R.id.tv_cancel:
                this.dismiss();
                break;
            case R.id.tv_confirm:
                if (valueListener != null) {
                    // For example, position 1 selects "20", which is reported as 20.
                    int index = wheelView.getCurrentItem();
                    String value = items.get(index);
                    valueListener.onValueSelected(Integer.parseInt(value));
                }
                this.dismiss();
                break;
        }
    }

    public void setOnValueSelectedListener(OnValueSelectedListener listener) {
        this.valueListener = listener;
    }

    /**
     * 选择数值监听器
     *
     */
    public interface OnValueSelectedListener {
        /**
         * 当用户完成选择时回调
         *
         * @param value 选中的数值
         */
        void onValueSelected(int value);
    }
}
