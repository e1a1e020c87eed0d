/*
 * Binds the pick-up screen's six views into PleasePutTheCarActivity fields and sends clicks on the
 * flash and open-door images to its onClick method. Lookups start from the window's decor view
 * unless another root is given. Construction fails if an id is missing or the view has the wrong
 * type. unbind may be called once; it nulls the fields and detaches both listeners.
 */
package cn.com.welrafen.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class PleasePutTheCarActivity_ViewBinding implements Unbinder {
  private PleasePutTheCarActivity target;

  private View flashLightView;

  private View openDoorView;

  @UiThread
  public PleasePutTheCarActivity_ViewBinding(PleasePutTheCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PleasePutTheCarActivity_ViewBinding(final PleasePutTheCarActivity target, View source) {
    this.target = target;

    View view;
    target.imgCarIcon = Utils.findRequiredViewAsType(source, R.id.img_car_icon, "field 'imgCarIcon'", ImageView.class);
    target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tvCarInfo'", TextView.class);
    target.tvCarEndurance = Utils.findRequiredViewAsType(source, R.id.tv_car_endurance, "field 'tvCarEndurance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_flash_light_find_a_car, "field 'imgFlashLightFindACar' and method 'onClick'");
    target.imgFlashLightFindACar = Utils.castView(view, R.id.img_flash_light_find_a_car, "field 'imgFlashLightFindACar'", ImageView.class);
    flashLightView = view;
    // Both listeners call the same onClick, which switches on the view id. The debouncing listener
    // drops a repeat tap that arrives before it re-enables on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_open_the_door_put_the_car, "field 'imgOpenTheDoorPutTheCar' and method 'onClick'");
    target.imgOpenTheDoorPutTheCar = Utils.castView(view, R.id.img_open_the_door_put_the_car, "field 'imgOpenTheDoorPutTheCar'", ImageView.class);
    openDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvApplyHint = Utils.findRequiredViewAsType(source, R.id.tv_apply_hint, "field 'tvApplyHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PleasePutTheCarActivity target = this.target;
    // target doubles as the bound flag: the first call nulls it, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCarIcon = null;
    target.tvCarInfo = null;
    target.tvCarEndurance = null;
    target.imgFlashLightFindACar = null;
    target.imgOpenTheDoorPutTheCar = null;
    target.tvApplyHint = null;

    // Detaching the listeners drops the anonymous classes that captured the activity.
    flashLightView.setOnClickListener(null);
    flashLightView = null;
    openDoorView.setOnClickListener(null);
    openDoorView = null;
  }
}
