/*
 * Looks up sixteen views of UsingCarActivity by id and stores each one in a field of the activity.
 * Unlike the other bindings here, it attaches no click listeners, so unbind only has to null those
 * sixteen fields.
 */
package cn.com.welrafen.ui.usingcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class UsingCarActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as spent.
   */
  private UsingCarActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content must be set before this
   * runs or the lookups fail.
   */
  @UiThread
  public UsingCarActivity_ViewBinding(UsingCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsingCarActivity_ViewBinding(UsingCarActivity target, View source) {
    // Each lookup below throws if its id is absent or the view is not of the requested class, so
    // the first mismatch stops binding and leaves the later fields unset.
    this.target = target;

    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "", ImageView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvEndurance = Utils.findRequiredViewAsType(source, R.id.tv_endurance, "field 'tvEndurance'", TextView.class);
    target.tvReportAccident = Utils.findRequiredViewAsType(source, R.id.tv_report_accident, "field 'tvReportAccident'", TextView.class);
    target.tvReportException = Utils.findRequiredViewAsType(source, R.id.tv_report_exception, "field 'tvReportException'", TextView.class);
    target.tvCurrentCost = Utils.findRequiredViewAsType(source, R.id.tv_current_cost, "field 'tvCurrentCost'", TextView.class);
    target.tvUsingTime = Utils.findRequiredViewAsType(source, R.id.tv_using_time, "field 'tvUsingTime'", TextView.class);
    target.tvEndRoute = Utils.findRequiredViewAsType(source, R.id.tv_end_route, "field 'tvEndRoute'", TextView.class);
    // The four control icons and the parking-lock views are plain fields; no click handling for
    // them is attached here.
    target.ivLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'ivLight'", ImageView.class);
    target.ivOpenDoor = Utils.findRequiredViewAsType(source, R.id.iv_open_door, "field 'ivOpenDoor'", ImageView.class);
    target.ivCloseDoor = Utils.findRequiredViewAsType(source, R.id.iv_close_door, "field 'ivCloseDoor'", ImageView.class);
    target.ivOpenTrunk = Utils.findRequiredViewAsType(source, R.id.iv_open_trunk, "field 'ivOpenTrunk'", ImageView.class);
    target.ivParkingLock = Utils.findRequiredViewAsType(source, R.id.iv_parking_lock, "field 'ivParkingLock'", ImageView.class);
    target.tvParkingLock = Utils.findRequiredViewAsType(source, R.id.tv_parking_lock, "field 'tvParkingLock'", TextView.class);
    // The field name and the id differ here: tvParkingLockCountDown is read from
    // tv_parking_countdown_tip.
    target.tvParkingLockCountDown = Utils.findRequiredViewAsType(source, R.id.tv_parking_countdown_tip, "field 'tvParkingLockCountDown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies and clears target first, so a repeat call throws IllegalStateException before it
    // touches the activity.
    UsingCarActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling each field releases the views, so the activity no longer refers to them after
    // unbind.
    target.ivCar = null;
    target.tvCarName = null;
    target.tvCarNum = null;
    target.tvEndurance = null;
    target.tvReportAccident = null;
    target.tvReportException = null;
    target.tvCurrentCost = null;
    target.tvUsingTime = null;
    target.tvEndRoute = null;
    target.ivLight = null;
    target.ivOpenDoor = null;
    target.ivCloseDoor = null;
    target.ivOpenTrunk = null;
    target.ivParkingLock = null;
    target.tvParkingLock = null;
    target.tvParkingLockCountDown = null;
  }
}
