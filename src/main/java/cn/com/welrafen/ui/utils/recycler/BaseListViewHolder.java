/*
 * Wraps one row's view and caches child lookups by id in a SparseArray, so each id is searched in
 * the hierarchy at most once per holder. The text setters cast the found view to TextView, so
 * their id must name a TextView or a subclass of it.
 */
package cn.com.welrafen.ui.utils.recycler;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A RecyclerView holder that caches the row's child views by id.
 */
public class BaseListViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();

    public BaseListViewHolder(View itemView) {
        super(itemView);
    }

    public View findView(int id) {
        View view = views.get(id);
        // A lookup that finds nothing stores null, and null reads back as a miss, so an absent id
        // is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public View getView(int id) {
        return findView(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) findView(id);
    }

    public void setText(int id, CharSequence text) {
        ((TextView) findView(id)).setText(text);
    }

    public void setTextColor(int id, int color) {
        ((TextView) findView(id)).setTextColor(color);
    }

    public void setVisibility(int id, int visibility) {
        findView(id).setVisibility(visibility);
    }
}
