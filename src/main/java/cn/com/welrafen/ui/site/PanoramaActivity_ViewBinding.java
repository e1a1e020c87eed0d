/*
 * Looks up eight views of a PanoramaActivity by resource id and stores them in its fields.
 * unbind() later sets those fields back to null, so the fields hold views only between
 * construction and unbind().
 */
package cn.com.welrafen.ui.site;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.utils.MyRelativeLayout;
import cn.com.welrafen.ui.utils.MyViewPager;
import cn.com.welrafen.ui.utils.ball.BallView;

public class PanoramaActivity_ViewBinding implements Unbinder {
  private PanoramaActivity target;

  @UiThread
  public PanoramaActivity_ViewBinding(PanoramaActivity target) {
    // When only the activity is given, the search root is its window's decor view, so the
    // activity's whole view hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PanoramaActivity_ViewBinding(PanoramaActivity target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of the wrong class, makes the butterknife
    // helper throw, and the quoted string names the field in the error.
    target.ballView = Utils.findRequiredViewAsType(source, R.id.ballView, "field 'ballView'", BallView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", MyViewPager.class);
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", MyRelativeLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.relTitle = Utils.findRequiredViewAsType(source, R.id.rel_title, "field 'relTitle'", LinearLayout.class);
    target.listImg = Utils.findRequiredViewAsType(source, R.id.list_img, "field 'listImg'", RecyclerView.class);
    target.lySiteImgBottom = Utils.findRequiredViewAsType(source, R.id.ly_site_img_bottom, "field 'lySiteImgBottom'", LinearLayout.class);
    // statusBarView is typed as a plain View, so no class check is made for it.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PanoramaActivity target = this.target;
    // Calling unbind() a second time throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views while the activity object
    // itself may still be alive.
    target.ballView = null;
    target.viewPager = null;
    target.rlImg = null;
    target.progress = null;
    target.relTitle = null;
    target.listImg = null;
    target.lySiteImgBottom = null;
    target.statusBarView = null;
  }
}
