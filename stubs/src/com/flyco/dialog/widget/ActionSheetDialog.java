/*
 * Stand-in for FlycoDialog: a sheet at the bottom of the screen with an optional title, a list of
 * item texts and a separate cancel button, built from Android's ListView and TextViews. A click on
 * an item goes to the OnOperItemClickL (which closes the sheet itself if it wants); the cancel
 * button closes the sheet.
 */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public class ActionSheetDialog extends BaseDialog<ActionSheetDialog> {
    private static final int PANEL_COLOR = 0xFFFFFFFF;
    private static final int PRESSED_COLOR = 0xFFE0E0E0;
    private static final int DIVIDER_COLOR = 0xFFDDDDDD;

    private final String[] items;
    private OnOperItemClickL onOperItemClickL;

    private String title = "提示";
    private boolean titleShow = true;
    private int titleTextColor = 0xFF8F8F8F;
    private float titleTextSize = 14.5f;
    private int itemTextColor = 0xFF303030;
    private float itemTextSize = 17f;
    private String cancelText = "取消";
    private int cancelTextColor = 0xFF303030;
    private float cancelTextSize = 17f;

    private TextView titleView;
    private View titleDivider;
    private ListView listView;
    private TextView cancelView;

    /**
     * animateView is a view of the screen behind that the library could animate with the sheet;
     * the callers pass null and this stand-in does not use it.
     */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        this.items = items == null ? new String[0] : items;
        setWindowGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateView() {
        widthScale(1f);
        int pad = dp2px(10);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout panel = new LinearLayout(mContext);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundDrawable(CornerUtils.cornerDrawable(PANEL_COLOR, dp2px(5)));

        titleView = new TextView(mContext);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setMinHeight(dp2px(40));
        panel.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        titleDivider = new View(mContext);
        titleDivider.setBackgroundColor(DIVIDER_COLOR);
        panel.addView(titleDivider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        listView = new ListView(mContext);
        listView.setDivider(new ColorDrawable(DIVIDER_COLOR));
        listView.setDividerHeight(1);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setCacheColorHint(Color.TRANSPARENT);
        panel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancelView = new TextView(mContext);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setMinHeight(dp2px(48));
        cancelView.setBackgroundDrawable(CornerUtils.listItemSelector(dp2px(5), PANEL_COLOR, PRESSED_COLOR, 1, 0));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = pad;
        root.addView(cancelView, cancelParams);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        titleView.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        titleDivider.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        titleView.setText(title);
        titleView.setTextColor(titleTextColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);

        cancelView.setText(cancelText);
        cancelView.setTextColor(cancelTextColor);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, cancelTextSize);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        listView.setAdapter(new ItemAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
    }

    public ActionSheetDialog title(String title) {
        this.title = title;
        return this;
    }

    public ActionSheetDialog isTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
        return this;
    }

    public ActionSheetDialog titleTextColor(int color) {
        this.titleTextColor = color;
        return this;
    }

    /** Title text size in sp. */
    public ActionSheetDialog titleTextSize_SP(float size) {
        this.titleTextSize = size;
        return this;
    }

    public ActionSheetDialog itemTextColor(int color) {
        this.itemTextColor = color;
        return this;
    }

    /** Item text size in sp. */
    public ActionSheetDialog itemTextSize(float size) {
        this.itemTextSize = size;
        return this;
    }

    public ActionSheetDialog cancelText(String text) {
        this.cancelText = text;
        return this;
    }

    /** Colour of the cancel button's text. */
    public ActionSheetDialog cancelText(int color) {
        this.cancelTextColor = color;
        return this;
    }

    /** Cancel button text size in sp. */
    public ActionSheetDialog cancelTextSize(float size) {
        this.cancelTextSize = size;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        this.onOperItemClickL = onOperItemClickL;
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            item.setGravity(Gravity.CENTER);
            item.setMinHeight(dp2px(48));
            item.setText(items[position]);
            item.setTextColor(itemTextColor);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize);
            // Only the outer corners of the panel are rounded: the top ones belong to the title
            // while it shows.
            int total = items.length + (titleShow ? 1 : 0);
            int index = position + (titleShow ? 1 : 0);
            item.setBackgroundDrawable(CornerUtils.listItemSelector(dp2px(5), PANEL_COLOR, PRESSED_COLOR, total, index));
            return item;
        }
    }
}
