/*
 * Builds a titled list dialog on the base dialog class. Callers can use show, which displays the
 * dialog and returns it, or construct ListDialog directly and show it later, as ParkingLockDialogs
 * does. Each item tap dismisses the dialog before the optional listener hears about it.
 */
package cn.com.welrafen.ui.widget.listdialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Shows a dialog with a title over a list drawn by the given adapter; tapping an item closes the
 * dialog and reports the item.
 */
public class ListDialogHelper {

    /**
     * Private constructor, so the class is used only through the static show method and the nested
     * dialog class.
     */
    private ListDialogHelper() {
    }

    /**
     * Returns the shown dialog so the caller can dismiss it later.
     */
    public static ListDialog show(Context context, BaseAdapter adapter, String title, OnOperItemClickL listener) {
        ListDialog dialog = new ListDialog(context, adapter, title, listener);
        dialog.show();
        return dialog;
    }

    public static class ListDialog extends BaseDialog<ListDialog> {
        private final BaseAdapter adapter;
        private final String title;
        private final OnOperItemClickL listener;

        public ListDialog(Context context, BaseAdapter adapter, String title, OnOperItemClickL listener) {
            super(context);
            this.adapter = adapter;
            this.title = title;
            this.listener = listener;
        }

        @Override
        public View onCreateView() {
            // Sets a width scale of 0.85 for the base dialog to apply, with a rounded 4 dp
            // background below.
            widthScale(0.85f);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundDrawable(CornerUtils.cornerDrawable(0xFFFFFFFF, dp2px(4)));

            TextView titleView = new TextView(mContext);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(0xFF333333);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Padding in dp, converted by dp2px, e.g. 14 dp at density 2.0 is 28 px.
            titleView.setPadding(dp2px(16), dp2px(14), dp2px(16), dp2px(14));
            root.addView(titleView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            ListView listView = new ListView(mContext);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dismissing first means every tap closes the dialog; with a null listener,
                    // the tap only closes it.
                    dismiss();
                    if (listener != null) {
                        // Passes the adapter view, row, position and id straight through.
                        listener.onOperItemClick(parent, view, position, id);
                    }
                }
            });
            root.addView(listView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return root;
        }

        /**
         * Left empty, since the content is fully built in onCreateView.
         */
        @Override
        public void setUiBeforShow() {
        }
    }
}
