/*
 * Bundles an arbitrary payload, an optional View and an int index for one marker;
 * MarkerInfoWindowAdapter shows the view as the info window. The index defaults to 0 until set.
 */
package cn.com.welrafen.utils.marker;

import android.view.View;

public class MarkerTag {

    private Object tag;
    private View view;
    private int index;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
