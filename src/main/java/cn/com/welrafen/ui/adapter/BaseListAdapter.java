/*
 * Provides a base for list adapters that keeps a list of items, a layout resource id and a
 * Context. getView asks CommonViewHolder.get for a holder for the position, passes it with that
 * position's item to the subclass's convert, and returns the holder's item view. The list mutators
 * change the shared items list and call notifyDataSetChanged so the attached list view redraws.
 * The alias methods at the end only forward to those mutators and getters, so both sets of names
 * act on the same list.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供一些公用方法
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public View rootView;
    protected Context context;
    protected int layoutId;
    /**
     * The one list that count, item lookup and binding all read. The three-argument constructor
     * and setItems keep the reference they are given rather than a copy, so later changes to that
     * list by the caller show up here once the adapter is notified.
     */
    private List<T> items;

    public BaseListAdapter(Context context, int layoutId) {
        this(context, layoutId, new ArrayList<T>());
    }

    public BaseListAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an item's id changes when items are inserted or removed
        // before it.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CommonViewHolder viewHolder = CommonViewHolder.get(context, view, viewGroup, layoutId, position);
        // Item and position are read from items at bind time, so a subclass sees the current list
        // contents.
        convert(viewHolder, items.get(position), position);
        return viewHolder.getItemView();
    }

    /**
     * Sets the items.
     */
    public void setItems(List<T> items) {
        // A null list is ignored: the old items stay and no redraw is requested.
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * Adds a list of item to the items.
     */
    public void addItems(List<T> items) {
        if (items != null) {
            // Appends to the current list object in place, which may be the list a caller passed
            // in earlier.
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds an item to the items.
     */
    public void addItem(T item) {
        if (item != null) {
            this.items.add(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the items.
     */
    public void clear() {
        // This check only matters when the three-argument constructor was given null, since the
        // other paths never store null.
        if (items != null) {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the items.
     */
    public List<T> getItems() {
        return items;
    }

    // The names the screens call for the methods above.
    public void setData(List<T> items) {
        setItems(items);
    }

    public void setItemList(List<T> items) {
        setItems(items);
    }

    public void addData(List<T> items) {
        addItems(items);
    }

    public void appendData(List<T> items) {
        addItems(items);
    }

    public void clearData() {
        clear();
    }

    public List<T> getData() {
        return getItems();
    }

    public List<T> getItemList() {
        return getItems();
    }

    /**
     * Data binding method.
     *
     * @param holder   the holder instance
     * @param item     the data item instance
     * @param position the current item position
     */
    public abstract void convert(CommonViewHolder holder, T item, int position);
}
