package cn.com.welrafen.ui.widget.rollingtime.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one wheel. An item that is a TextItem shows its getText(), any other its
 * toString().
 */
public class WheelListAdapter<T> {

    /**
     * An item with a text of its own to show on a wheel.
     */
    public interface TextItem {
        String getText();
    }

    private final List<T> items;

    public WheelListAdapter(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public String getText(int index) {
        T item = items.get(index);
        return item instanceof TextItem ? ((TextItem) item).getText() : String.valueOf(item);
    }
}
