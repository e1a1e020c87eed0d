package cn.com.welrafen.ui.wallet.incidentals;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

import com.yalantis.phoenix.PulltoRefreshListView;

/**
 * Binds the pulltoRefreshListView field of IncidentalsActivity to the view with id
 * pulltoRefreshListView, found in a given root or in the window's decor view. unbind nulls that
 * field and the target, and a second unbind throws IllegalStateException.
 */
public class IncidentalsActivity_ViewBinding implements Unbinder {
  private IncidentalsActivity target;

  @UiThread
  public IncidentalsActivity_ViewBinding(IncidentalsActivity target) {
    // The decor view is the lookup root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncidentalsActivity_ViewBinding(IncidentalsActivity target, View source) {
    this.target = target;

    // Fails with an exception if the view is missing or of another type.
    target.pulltoRefreshListView = Utils.findRequiredViewAsType(source, R.id.pulltoRefreshListView, "field 'pulltoRefreshListView'", PulltoRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncidentalsActivity target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pulltoRefreshListView = null;
  }
}
