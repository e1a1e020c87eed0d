/*
 * Builds plain image views, each showing one fixed bitmap resource, for callers that need a View
 * rather than a map icon. Every call creates a fresh view bound to the given context, so nothing
 * is shared between calls.
 */
package cn.com.welrafen.utils.marker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.com.welrafen.R;

public class BubbleViews {

    public static View relayStationBubble(Context context) {
        ImageView marker = new ImageView(context);
        marker.setImageResource(R.mipmap.ic_relay_site_bubble);
        return marker;
    }

    public static View comingBubble(Context context) {
        ImageView marker = new ImageView(context);
        marker.setImageResource(R.mipmap.ic_coming_bubble);
        return marker;
    }

    public static View relayArrivedBubble(Context context) {
        ImageView marker = new ImageView(context);
        marker.setImageResource(R.mipmap.ic_relay_arrived_bubble);
        return marker;
    }

}
