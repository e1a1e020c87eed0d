/*
 * Connects the activity's views to its fields by finding the preview surface, close button,
 * capture button and hint text under a root view, which is the window's decor view by default.
 * Clicks on both buttons go to onViewClick through a debouncing listener. unbind clears those
 * fields and listeners, and a second call throws IllegalStateException.
 */
package cn.com.welrafen.ui.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class LicenseCameraActivity_ViewBinding implements Unbinder {
  private LicenseCameraActivity target;

  /**
   * Both button views are kept here so unbind can remove their click listeners.
   */
  private View view2131689686;

  private View view2131689745;

  @UiThread
  public LicenseCameraActivity_ViewBinding(LicenseCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LicenseCameraActivity_ViewBinding(final LicenseCameraActivity target, View source) {
    this.target = target;

    View view;
    target.surfaceCameraPreview = Utils.findRequiredViewAsType(source, R.id.surface_camera_preview, "field 'surfaceCameraPreview'", SurfaceView.class);
    // A missing view makes findRequiredView throw, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.img_close_camera, "field 'imgCloseCamera' and method 'onViewClick'");
    target.imgCloseCamera = Utils.castView(view, R.id.img_close_camera, "field 'imgCloseCamera'", ImageView.class);
    view2131689745 = view;
    // The debouncing base class drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_capture, "field 'imgCapture' and method 'onViewClick'");
    target.imgCapture = Utils.castView(view, R.id.img_capture, "field 'imgCapture'", ImageView.class);
    view2131689686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvCaptureToast = Utils.findRequiredViewAsType(source, R.id.tv_capture_toast, "field 'tvCaptureToast'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LicenseCameraActivity target = this.target;
    // target is nulled right after this check, which makes unbind usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceCameraPreview = null;
    target.imgCloseCamera = null;
    target.imgCapture = null;
    target.tvCaptureToast = null;

    view2131689745.setOnClickListener(null);
    view2131689745 = null;
    view2131689686.setOnClickListener(null);
    view2131689686 = null;
  }
}
