/*
 * Finds SiteDetailsActivity's annotated views under a root view and stores them in its fields, and
 * routes clicks on the back icon and the back area to the activity's onClick. unbind() clears
 * those fields and removes both click listeners, and a second call throws.
 */
package cn.com.welrafen.ui.site;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

import com.yalantis.phoenix.PulltoRefreshListView;

public class SiteDetailsActivity_ViewBinding implements Unbinder {
  private SiteDetailsActivity target;

  /**
   * The two clickable views are kept here so unbind() can remove their listeners independently of
   * the activity's fields.
   */
  private View ivStationBackView;

  private View lyBackView;

  @UiThread
  public SiteDetailsActivity_ViewBinding(SiteDetailsActivity target) {
    // With only the activity, its window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SiteDetailsActivity_ViewBinding(final SiteDetailsActivity target, View source) {
    this.target = target;

    target.listviewStationDetails = Utils.findRequiredViewAsType(source, R.id.listview_station_details, "field 'listviewStationDetails'", PulltoRefreshListView.class);
    target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
    View view;
    // The description names both the field and the onClick method, so the error for a missing view
    // points at both.
    view = Utils.findRequiredView(source, R.id.iv_station_back, "field 'ivStationBack' and method 'onClick'");
    target.ivStationBack = Utils.castView(view, R.id.iv_station_back, "field 'ivStationBack'", ImageView.class);
    ivStationBackView = view;
    // A DebouncingOnClickListener ignores further clicks until the one it accepted has been
    // handled, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_back, "field 'lyBack' and method 'onClick'");
    target.lyBack = Utils.castView(view, R.id.ly_back, "field 'lyBack'", RelativeLayout.class);
    lyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleSiteName = Utils.findRequiredViewAsType(source, R.id.tv_title_site_name, "field 'tvTitleSiteName'", TextView.class);
    target.tvTitleSiteAddress = Utils.findRequiredViewAsType(source, R.id.tv_title_site_address, "field 'tvTitleSiteAddress'", TextView.class);
    target.lyTitleSiteInfo = Utils.findRequiredViewAsType(source, R.id.ly_title_site_info, "field 'lyTitleSiteInfo'", LinearLayout.class);
    target.rlTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title_layout, "field 'rlTitleLayout'", RelativeLayout.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rlEmptyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SiteDetailsActivity target = this.target;
    // target is nulled on the first call, so a repeat unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listviewStationDetails = null;
    target.statusView = null;
    target.ivStationBack = null;
    target.lyBack = null;
    target.tvTitle = null;
    target.tvTitleSiteName = null;
    target.tvTitleSiteAddress = null;
    target.lyTitleSiteInfo = null;
    target.rlTitleLayout = null;
    target.rlEmptyView = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    ivStationBackView.setOnClickListener(null);
    ivStationBackView = null;
    lyBackView.setOnClickListener(null);
    lyBackView = null;
  }
}
