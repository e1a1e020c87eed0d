/*
 * Connects the views of the PublishRelayActivity layout to the activity's fields and routes clicks
 * to its single onClick(View). The constructor finds each required view by id and casts it. For
 * eight clickable views it also keeps the raw view in a field of its own and attaches a debouncing
 * listener. unbind reverses this: it clears the activity's fields, then detaches each listener and
 * drops the kept views. It may run only once per binding.
 */
package cn.com.welrafen.ui.relay.initiate.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

import com.amap.api.maps.MapView;

public class PublishRelayActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null and uses that null to detect a second call.
   */
  private PublishRelayActivity target;

  /**
   * Each view* field keeps a clicked view, so unbind can still remove its listener after the
   * matching activity field has been nulled.
   */
  private View viewIvBack;

  private View viewIvStartLocation;

  private View viewTvAddress;

  private View viewTvAddressRange;

  private View viewTvTime;

  private View viewTvTimeRange;

  private View viewTvPublishRelay;

  private View viewLlTipsExplain;

  @UiThread
  public PublishRelayActivity_ViewBinding(PublishRelayActivity target) {
    // Uses the window's decor view as the search root, so the content view has to be set before
    // this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishRelayActivity_ViewBinding(final PublishRelayActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped, cast into the activity's field, and
    // saved in its view* field.
    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run a posted
    // re-enable, so a rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_location, "field 'ivStartLocation' and method 'onClick'");
    target.ivStartLocation = Utils.castView(view, R.id.iv_start_location, "field 'ivStartLocation'", ImageView.class);
    viewIvStartLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    viewTvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_range, "field 'tvAddressRange' and method 'onClick'");
    target.tvAddressRange = Utils.castView(view, R.id.tv_address_range, "field 'tvAddressRange'", TextView.class);
    viewTvAddressRange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    viewTvTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_range, "field 'tvTimeRange' and method 'onClick'");
    target.tvTimeRange = Utils.castView(view, R.id.tv_time_range, "field 'tvTimeRange'", TextView.class);
    viewTvTimeRange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four tip radio buttons and their group are bound without any listener.
    target.rbTip1 = Utils.findRequiredViewAsType(source, R.id.rb_tip_1, "field 'rbTip1'", RadioButton.class);
    target.rbTip2 = Utils.findRequiredViewAsType(source, R.id.rb_tip_2, "field 'rbTip2'", RadioButton.class);
    target.rbTip3 = Utils.findRequiredViewAsType(source, R.id.rb_tip_3, "field 'rbTip3'", RadioButton.class);
    target.rbTip4 = Utils.findRequiredViewAsType(source, R.id.rb_tip_4, "field 'rbTip4'", RadioButton.class);
    target.rgTip = Utils.findRequiredViewAsType(source, R.id.rg_tip, "field 'rgTip'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_publish_relay, "field 'tvPublishRelay' and method 'onClick'");
    target.tvPublishRelay = Utils.castView(view, R.id.tv_publish_relay, "field 'tvPublishRelay'", TextView.class);
    viewTvPublishRelay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llRelayInfo = Utils.findRequiredViewAsType(source, R.id.ll_relay_info, "field 'llRelayInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_tips_explain, "field 'll_tips_explain' and method 'onClick'");
    target.ll_tips_explain = Utils.castView(view, R.id.ll_tips_explain, "field 'll_tips_explain'", LinearLayout.class);
    viewLlTipsExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_relay_info = Utils.findRequiredViewAsType(source, R.id.tv_relay_info, "field 'tv_relay_info'", TextView.class);
    // This is the last lookup; a missing id or wrong type anywhere above throws before the later
    // fields are assigned.
    target.ll_relay_publish = Utils.findRequiredViewAsType(source, R.id.ll_relay_publish, "field 'll_relay_publish'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishRelayActivity target = this.target;
    // A second unbind throws here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first; the kept view* fields are what make listener
    // removal possible afterwards.
    target.mapView = null;
    target.ivBack = null;
    target.ivStartLocation = null;
    target.tvAddress = null;
    target.tvAddressRange = null;
    target.tvTime = null;
    target.tvTimeRange = null;
    target.rbTip1 = null;
    target.rbTip2 = null;
    target.rbTip3 = null;
    target.rbTip4 = null;
    target.rgTip = null;
    target.tvPublishRelay = null;
    target.llRelayInfo = null;
    target.ll_tips_explain = null;
    target.tv_relay_info = null;
    target.ll_relay_publish = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so these
    // views stop holding it.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvStartLocation.setOnClickListener(null);
    viewIvStartLocation = null;
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
    viewTvAddressRange.setOnClickListener(null);
    viewTvAddressRange = null;
    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
    viewTvTimeRange.setOnClickListener(null);
    viewTvTimeRange = null;
    viewTvPublishRelay.setOnClickListener(null);
    viewTvPublishRelay = null;
    viewLlTipsExplain.setOnClickListener(null);
    viewLlTipsExplain = null;
  }
}
