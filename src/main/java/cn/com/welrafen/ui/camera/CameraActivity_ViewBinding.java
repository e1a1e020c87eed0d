/*
 * Binds CameraActivity's views by id for ButterKnife. The constructor finds each required view,
 * stores it in the activity's field, and attaches click listeners that all forward to onViewClick.
 * The four clickable views are kept here so unbind can remove their listeners. unbind clears the
 * activity's view fields and this object's references. A second call throws IllegalStateException.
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

public class CameraActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a repeated unbind is detected.
     */
    private CameraActivity target;

    private View flashLightView;
    private View cancelView;
    private View captureView;
    private View switchCameraView;

    @UiThread
    public CameraActivity_ViewBinding(CameraActivity target) {
        // Searches from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraActivity_ViewBinding(final CameraActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an exception whose message carries the quoted field description when the id
        // is absent or of another type.
        target.surfaceCameraPreview = Utils.findRequiredViewAsType(source, R.id.surface_camera_preview, "field 'surfaceCameraPreview'", SurfaceView.class);
        view = Utils.findRequiredView(source, R.id.img_flash_light, "field 'imgFlashLight' and method 'onViewClick'");
        target.imgFlashLight = Utils.castView(view, R.id.img_flash_light, "field 'imgFlashLight'", ImageView.class);
        flashLightView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before forwarding to onViewClick;
        // the same applies to the other three views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_capture, "field 'imgCapture' and method 'onViewClick'");
        target.imgCapture = Utils.castView(view, R.id.img_capture, "field 'imgCapture'", ImageView.class);
        captureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_swich_camera, "field 'imgSwichCamera' and method 'onViewClick'");
        target.imgSwichCamera = Utils.castView(view, R.id.img_swich_camera, "field 'imgSwichCamera'", ImageView.class);
        switchCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraActivity target = this.target;
        // Makes unbind a one-time call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the bound views.
        target.surfaceCameraPreview = null;
        target.imgFlashLight = null;
        target.tvCancel = null;
        target.imgCapture = null;
        target.imgSwichCamera = null;

        // Removing the listeners stops the views from calling into the activity after unbind.
        flashLightView.setOnClickListener(null);
        flashLightView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        captureView.setOnClickListener(null);
        captureView = null;
        switchCameraView.setOnClickListener(null);
        switchCameraView = null;
    }
}
