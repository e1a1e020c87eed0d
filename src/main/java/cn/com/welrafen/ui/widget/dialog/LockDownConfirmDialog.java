/*
 * Builds its content in code when the dialog creates its view: a centred question naming the
 * parking space count, a divider-free list filled by the caller's tips adapter, and a row of two
 * equal buttons. Cancel only dismisses the dialog. Confirm dismisses it and then calls the
 * listener, which may be null. The constructor only stores its arguments for onCreateView.
 */
package cn.com.welrafen.ui.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Asks before the parking lock is lowered: how many spaces the station has, the station's tips
 * for lowering the lock, and cancel / confirm. Confirm closes the dialog and tells the listener.
 */
public class LockDownConfirmDialog extends BaseDialog<LockDownConfirmDialog> {

    public interface OnLockDownConfirmListener {
        void onConfirm();
    }

    private final int parkingCount;
    /**
     * Supplied by the caller and handed to the list unchanged, so its rows decide how each tip
     * looks.
     */
    private final BaseAdapter tipsAdapter;
    private final OnLockDownConfirmListener listener;

    public LockDownConfirmDialog(Context context, int parkingCount, BaseAdapter tipsAdapter,
                                 OnLockDownConfirmListener listener) {
        super(context);
        this.parkingCount = parkingCount;
        this.tipsAdapter = tipsAdapter;
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        // Sets a width scale of 0.85 for the base dialog to apply, before the content is built.
        widthScale(0.85f);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        // Rounded background with a 4 dp corner radius, converted to pixels by dp2px.
        root.setBackgroundDrawable(CornerUtils.cornerDrawable(0xFFFFFFFF, dp2px(4)));

        TextView title = new TextView(mContext);
        title.setText("本停车场共有" + parkingCount + "个车位，确定降下车位锁？");
        title.setGravity(Gravity.CENTER);
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setPadding(dp2px(16), dp2px(16), dp2px(16), dp2px(8));
        root.addView(title, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ListView tips = new ListView(mContext);
        tips.setAdapter(tipsAdapter);
        // With no divider, any spacing between tips comes from the adapter's rows.
        tips.setDivider(null);
        root.addView(tips, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(button("取消", 0xFF707070, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }), new LinearLayout.LayoutParams(0, dp2px(48), 1f));
        // Each button gets zero width, weight 1 and 48 dp of height, so the two split the row
        // evenly.
        buttons.addView(button("确定", 0xFF1F2831, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the dialog is already closed when the
                // listener runs.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        }), new LinearLayout.LayoutParams(0, dp2px(48), 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * Shared builder for both buttons: centred 15 sp text in the given colour, with the given
     * click action.
     */
    private TextView button(String text, int color, View.OnClickListener onClick) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(onClick);
        return button;
    }

    /**
     * Left empty, since all content and listeners are set up in onCreateView.
     */
    @Override
    public void setUiBeforShow() {
    }
}
