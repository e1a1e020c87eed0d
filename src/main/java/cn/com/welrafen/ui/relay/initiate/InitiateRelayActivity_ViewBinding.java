/*
 * Connects InitiateRelayActivity's annotated fields and click handler to the views of its layout,
 * in the form ButterKnife generates. The constructor looks up each id in the source view, casts it
 * to the field's type and stores it in the activity. Four of these views also get a debouncing
 * click listener that forwards to the activity's onClick, and are kept in private fields. unbind
 * undoes this once: it clears the activity's view fields, removes those listeners and drops the
 * target, so a second call throws.
 */
package cn.com.welrafen.ui.relay.initiate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.widget.GradationScrollView;

			public class InitiateRelayActivity_ViewBinding implements Unbinder {
				/**
				 * Activity being bound; unbind sets it to null, which is how a repeated unbind is
				 * detected.
				 */
				private InitiateRelayActivity target;
			
				@UiThread
				public InitiateRelayActivity_ViewBinding(InitiateRelayActivity target) {
					// Binding against the window's decor view lets ids anywhere in the activity's
					// content be found.
					this(target, target.getWindow().getDecorView());
				}
			
				@UiThread
				public InitiateRelayActivity_ViewBinding(final InitiateRelayActivity target, View source) {
					this.target = target;
			
					View view;
					// findRequiredView fails with an error that includes the description string
					// when the id is missing, so a layout change that removes a bound view shows
					// up at bind time rather than as a later null; castView likewise reports a
					// view of the wrong type.
					view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
					target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
					// Kept so unbind can remove the click listener set next.
					backView = view;
					// DebouncingOnClickListener drops clicks that arrive in quick succession, so a
					// double tap does not run onClick twice, for example opening
					// PublishRelayActivity twice.
					view.setOnClickListener(new DebouncingOnClickListener() {
						@Override
						public void doClick(View v) {
							target.onClick(v);
						}
					});
					view = Utils.findRequiredView(source, R.id.rb_initiate_relay_return, "field 'rbInitiateRelayReturn'");
					target.rbInitiateRelayReturn = Utils.castView(view, R.id.rb_initiate_relay_return, "field 'rbInitiateRelayReturn'", RadioButton.class);
					view = Utils.findRequiredView(source, R.id.ll_relay_info, "field 'llRelayInfo'");
					target.llRelayInfo = Utils.castView(view, R.id.ll_relay_info, "field 'llRelayInfo'", LinearLayout.class);
					view = Utils.findRequiredView(source, R.id.rb_initiate_relay_in, "field 'rbInitiateRelayIn'");
					target.rbInitiateRelayIn = Utils.castView(view, R.id.rb_initiate_relay_in, "field 'rbInitiateRelayIn'", RadioButton.class);
					view = Utils.findRequiredView(source, R.id.rg_initiate_relay_menu, "field 'rgInitiateRelayMenu'");
					target.rgInitiateRelayMenu = Utils.castView(view, R.id.rg_initiate_relay_menu, "field 'rgInitiateRelayMenu'", RadioGroup.class);
					view = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
					target.scrollView = Utils.castView(view, R.id.scrollView, "field 'scrollView'", GradationScrollView.class);
					view = Utils.findRequiredView(source, R.id.fl_relay_list, "field 'flRelayList'");
					target.flRelayList = Utils.castView(view, R.id.fl_relay_list, "field 'flRelayList'", FrameLayout.class);
					view = Utils.findRequiredView(source, R.id.iv_initiate_relay_line, "field 'ivInitiateRelayLine'");
					target.ivInitiateRelayLine = Utils.castView(view, R.id.iv_initiate_relay_line, "field 'ivInitiateRelayLine'", ImageView.class);
					// Both back icons forward to the same onClick, which finishes the activity for
					// either id.
					view = Utils.findRequiredView(source, R.id.iv_back2, "field 'ivBack2' and method 'onClick'");
					target.ivBack2 = Utils.castView(view, R.id.iv_back2, "field 'ivBack2'", ImageView.class);
					backView2 = view;
					view.setOnClickListener(new DebouncingOnClickListener() {
						@Override
						public void doClick(View v) {
							target.onClick(v);
						}
					});
					view = Utils.findRequiredView(source, R.id.rb_initiate_relay_return2, "field 'rbInitiateRelayReturn2'");
					target.rbInitiateRelayReturn2 = Utils.castView(view, R.id.rb_initiate_relay_return2, "field 'rbInitiateRelayReturn2'", RadioButton.class);
					view = Utils.findRequiredView(source, R.id.rb_initiate_relay_in2, "field 'rbInitiateRelayIn2'");
					target.rbInitiateRelayIn2 = Utils.castView(view, R.id.rb_initiate_relay_in2, "field 'rbInitiateRelayIn2'", RadioButton.class);
					view = Utils.findRequiredView(source, R.id.rg_initiate_relay_menu2, "field 'rgInitiateRelayMenu2'");
					target.rgInitiateRelayMenu2 = Utils.castView(view, R.id.rg_initiate_relay_menu2, "field 'rgInitiateRelayMenu2'", RadioGroup.class);
					view = Utils.findRequiredView(source, R.id.iv_initiate_relay_line2, "field 'ivInitiateRelayLine2'");
					target.ivInitiateRelayLine2 = Utils.castView(view, R.id.iv_initiate_relay_line2, "field 'ivInitiateRelayLine2'", ImageView.class);
					view = Utils.findRequiredView(source, R.id.rl_top_title, "field 'rlTopTitle'");
					target.rlTopTitle = Utils.castView(view, R.id.rl_top_title, "field 'rlTopTitle'", RelativeLayout.class);
					view = Utils.findRequiredView(source, R.id.tv_initiate_relay, "field 'tv_initiate_relay' and method 'onClick'");
					target.tv_initiate_relay = Utils.castView(view, R.id.tv_initiate_relay, "field 'tv_initiate_relay'", TextView.class);
					// Same pattern for the publish button: kept for unbind, with clicks forwarded
					// to onClick.
					publishView = view;
					view.setOnClickListener(new DebouncingOnClickListener() {
						@Override
						public void doClick(View v) {
							target.onClick(v);
						}
					});
					view = Utils.findRequiredView(source, R.id.ll_relay_voice, "field 'll_relay_voice'");
					target.ll_relay_voice = Utils.castView(view, R.id.ll_relay_voice, "field 'll_relay_voice'", LinearLayout.class);
					view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
					target.tv_tips = Utils.castView(view, R.id.tv_tips, "field 'tv_tips'", TextView.class);
					view = Utils.findRequiredView(source, R.id.ll_pull_load, "field 'll_pull_load'");
					target.ll_pull_load = Utils.castView(view, R.id.ll_pull_load, "field 'll_pull_load'", LinearLayout.class);
					view = Utils.findRequiredView(source, R.id.pb_pull_load, "field 'pb_pull_load'");
					target.pb_pull_load = Utils.castView(view, R.id.pb_pull_load, "field 'pb_pull_load'", ProgressBar.class);
					view = Utils.findRequiredView(source, R.id.switch_relay_voice, "field 'switch_relay_voice'");
					target.switch_relay_voice = Utils.castView(view, R.id.switch_relay_voice, "field 'switch_relay_voice'", Switch.class);
					view = Utils.findRequiredView(source, R.id.ll_relay_explain, "field 'll_relay_explain' and method 'onClick'");
					target.ll_relay_explain = Utils.castView(view, R.id.ll_relay_explain, "field 'll_relay_explain'", LinearLayout.class);
					// Same pattern for the explanation row, whose click opens the web page through
					// onClick.
					explainView = view;
					view.setOnClickListener(new DebouncingOnClickListener() {
						@Override
						public void doClick(View v) {
							target.onClick(v);
						}
					});
				}
			
				@Override
				@CallSuper
				public void unbind() {
					InitiateRelayActivity target = this.target;
					// target doubles as the bound flag; it is cleared before anything else so a
					// second call fails at once.
					if (target == null) throw new IllegalStateException("Bindings already cleared.");
					this.target = null;
			
					// Nulling every bound field drops the activity's references to its views, so
					// they can be collected even if the activity object outlives its layout.
					target.ivBack = null;
					target.rbInitiateRelayReturn = null;
					target.llRelayInfo = null;
					target.rbInitiateRelayIn = null;
					target.rgInitiateRelayMenu = null;
					target.scrollView = null;
					target.flRelayList = null;
					target.ivInitiateRelayLine = null;
					target.ivBack2 = null;
					target.rbInitiateRelayReturn2 = null;
					target.rbInitiateRelayIn2 = null;
					target.rgInitiateRelayMenu2 = null;
					target.ivInitiateRelayLine2 = null;
					target.rlTopTitle = null;
					target.tv_initiate_relay = null;
					target.ll_relay_voice = null;
					target.tv_tips = null;
					target.ll_pull_load = null;
					target.pb_pull_load = null;
					target.switch_relay_voice = null;
					target.ll_relay_explain = null;
			
			
					// Each listener holds the activity through the captured target, so the
					// listeners are removed as well.
					backView.setOnClickListener(null);
					backView = null;
					backView2.setOnClickListener(null);
					backView2 = null;
					publishView.setOnClickListener(null);
					publishView = null;
					explainView.setOnClickListener(null);
					explainView = null;
				}
			
				/**
				 * Views that received click listeners, held only so unbind can detach them.
				 */
				private View backView;
				private View backView2;
				private View publishView;
				private View explainView;
			}
