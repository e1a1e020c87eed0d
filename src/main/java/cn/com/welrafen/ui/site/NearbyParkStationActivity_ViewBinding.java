/*
 * Binds the pull-to-refresh list field of NearbyParkStationActivity from a view tree and clears it
 * again on unbind.
 */
package cn.com.welrafen.ui.site;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

import com.yalantis.phoenix.PulltoRefreshRecyclerView;

public class NearbyParkStationActivity_ViewBinding implements Unbinder {
    private NearbyParkStationActivity target;

    @UiThread
    public NearbyParkStationActivity_ViewBinding(NearbyParkStationActivity target) {
        // Without an explicit root, the lookup searches the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NearbyParkStationActivity_ViewBinding(NearbyParkStationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view is not a
        // PulltoRefreshRecyclerView, and the quoted description is used in that error.
        target.lvParkStationPageList = Utils.findRequiredViewAsType(source, R.id.lv_park_station_page, "field 'lvParkStationPageList'", PulltoRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NearbyParkStationActivity target = this.target;
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvParkStationPageList = null;
    }
}
