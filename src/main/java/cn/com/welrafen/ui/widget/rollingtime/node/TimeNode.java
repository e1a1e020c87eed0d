package cn.com.welrafen.ui.widget.rollingtime.node;

import cn.com.welrafen.ui.widget.rollingtime.adapter.WheelListAdapter;

/**
 * An item of the first wheel of the time picker: the day.
 */
public class TimeNode implements WheelListAdapter.TextItem {
    private final String text;

    public TimeNode(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }
}
