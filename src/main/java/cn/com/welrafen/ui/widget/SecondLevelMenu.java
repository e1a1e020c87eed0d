/*
 * Builds a horizontal row of equal-width text tabs and tracks in openTab which one is open, with
 * -1 for none. Taps change that state and are reported to the tab listener. Closing, whether by
 * tapping the open tab or by calling closeMenu, also reports to the dismiss listener. updateTabs
 * recolours every tab after each change of openTab or the enabled flag, so the colours match both.
 */
package cn.com.welrafen.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.com.welrafen.R;

/**
 * A row of tabs that open menus (the menus themselves belong to the screen). A tapped tab is
 * marked open and reported; tapping the open tab again, or closeMenu, closes it and reports the
 * dismissal.
 */
public class SecondLevelMenu extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private OnTabClickListener onTabClickListener;
    private OnDismissListener onDismissListener;
    private boolean tabClickEnable = true;
    /**
     * Index of the open tab, or -1 when none is open. setTabs resets it because the old indices no
     * longer match the new children.
     */
    private int openTab = -1;

    public SecondLevelMenu(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SecondLevelMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * One tab per text, sharing the width; padding is the tabs' top and bottom padding in dp.
     */
    public void setTabs(List<String> texts, float padding) {
        removeAllViews();
        openTab = -1;
        // Converts the dp padding to pixels and truncates the result, e.g. 10 dp at density 2.0
        // gives 20 px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding,
                getResources().getDisplayMetrics());
        for (int i = 0; i < texts.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(texts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(0, pad, 0, pad);
            tab.setSingleLine(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While tab clicks are off, a tap neither changes the open tab nor reaches the
                    // listener.
                    if (!tabClickEnable) {
                        return;
                    }
                    // Tapping the open tab closes it and reports a dismissal, while tapping
                    // another tab switches straight to it with no dismissal. In both cases
                    // onTabClick follows with the tapped position.
                    if (openTab == position) {
                        closeMenu();
                    } else {
                        openTab = position;
                        updateTabs();
                    }
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(position);
                    }
                }
            });
            // Zero width with weight 1 gives each tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        updateTabs();
    }

    public void setTabText(int position, String text) {
        // Positions outside the current tabs are ignored.
        if (position >= 0 && position < getChildCount()) {
            ((TextView) getChildAt(position)).setText(text);
        }
    }

    public void setTabClickEnable(boolean enable) {
        this.tabClickEnable = enable;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enable);
        }
        updateTabs();
    }

    public void setonTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /**
     * Marks every tab closed; the dismissal is reported when a tab was open.
     */
    public void closeMenu() {
        // Returning early when nothing is open keeps onDismiss from firing twice for one close.
        if (openTab == -1) {
            return;
        }
        openTab = -1;
        updateTabs();
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            // Disabled grey takes precedence over the open highlight, so an open tab still shows
            // grey while clicks are off.
            int color = !tabClickEnable ? R.color.common_text_color_cccccc
                    : i == openTab ? R.color.colorAccent : R.color.common_text_color_333333;
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }
}
