/*
 * Fills and clears GuideDialog's four view fields by id. Each lookup throws if the id is missing
 * or the view has the wrong type, and names the field in its message. unbind sets the fields to
 * null and may run only once; a second call throws IllegalStateException.
 */
package cn.com.welrafen.ui.main.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class GuideDialog_ViewBinding implements Unbinder {
  private GuideDialog target;

  @UiThread
  public GuideDialog_ViewBinding(GuideDialog target) {
    // Searches the dialog's decor view, so the dialog's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideDialog_ViewBinding(GuideDialog target, View source) {
    this.target = target;

    target.mGuideNearbyCar = Utils.findRequiredViewAsType(source, R.id.nearby_car, "field 'mGuideNearbyCar'", ImageView.class);
    target.mGuideRelayStation = Utils.findRequiredViewAsType(source, R.id.relay_station, "field 'mGuideRelayStation'", ImageView.class);
    target.mGuideRelay = Utils.findRequiredViewAsType(source, R.id.relay, "field 'mGuideRelay'", ImageView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideNearbyCar = null;
    target.mGuideRelayStation = null;
    target.mGuideRelay = null;
    target.mContentView = null;
  }
}
