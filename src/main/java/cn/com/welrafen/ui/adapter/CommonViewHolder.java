/*
 * Holds one inflated list row and caches its child views by id, so each findViewById runs once per
 * row. The static get either inflates a new row and stores the holder in the view's tag, or takes
 * that holder back from a recycled convertView and updates its position. Every setter then goes
 * through getView's cache.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonViewHolder {

    /**
     * Maps a view id to the child found under itemView; each holder has its own map, so cached
     * views never cross rows.
     */
    private SparseArray<View> views;
    public View itemView;
    private int position;

    public CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.views = new SparseArray<>();
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.position = position;
        itemView.setTag(this);
    }

    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent,
                                       int layoutId, int position) {
        CommonViewHolder holder;
        // A non-null convertView must have been created by this class, because its tag is cast
        // straight back to a holder.
        if (convertView == null) {
            holder = new CommonViewHolder(context, parent, layoutId, position);
        } else {
            holder = (CommonViewHolder) convertView.getTag();
            holder.position = position;
        }

        return holder;
    }

    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A missing id caches null, which reads the same as a miss, so the lookup simply runs
            // again next time.
            views.put(id, view);
        }

        // The cast is unchecked: a wrong view type fails with ClassCastException only where the
        // caller assigns the result.
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }

    public void setText2(int id, String text) {
        TextView textView = getView(id);
        textView.setText(text);
    }

    public void setTextColor2(int id, int color) {
        TextView textView = getView(id);
        textView.setTextColor(color);
    }

    public void setImageResource2(int id, int resId) {
        ImageView imageView = getView(id);
        imageView.setImageResource(resId);
    }

    public void setVisibility2(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }

    // The names most adapters call for the setters above.
    public void setText(int id, String text) {
        setText2(id, text);
    }

    public void setImageResource(int id, int resId) {
        setImageResource2(id, resId);
    }

    public void setVisibility(int id, int visibility) {
        setVisibility2(id, visibility);
    }

    public int getPosition() {
        return position;
    }

    /**
     * Adds to the existing text instead of replacing it.
     */
    public void appendText(int id, CharSequence text) {
        TextView textView = getView(id);
        textView.append(text);
    }


}
