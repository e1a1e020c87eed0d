package cn.com.welrafen.ui.widget.rollingtime.item;

import cn.com.welrafen.ui.widget.rollingtime.adapter.WheelListAdapter;

/**
 * An item of the third wheel of the time picker: the minutes, two digits.
 */
public class TimeItem implements WheelListAdapter.TextItem {
    private final String text;

    public TimeItem(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }
}
