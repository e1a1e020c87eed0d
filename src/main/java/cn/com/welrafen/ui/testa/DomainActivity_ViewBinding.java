/*
 * ButterKnife binding that looks up DomainActivity's four views under a root view, stores them in
 * the activity's fields, and wires the domain button to updateDomain; unbind reverses this and may
 * run only once.
 */
package cn.com.welrafen.ui.testa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class DomainActivity_ViewBinding implements Unbinder {
  private DomainActivity target;

  private View updateButtonView;

  @UiThread
  public DomainActivity_ViewBinding(DomainActivity target) {
    // With no root given, the activity window's decor view is searched, which covers the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DomainActivity_ViewBinding(final DomainActivity target, View source) {
    this.target = target;
    target.et_domain = Utils.findRequiredViewAsType(source, R.id.et_domain, "field 'et_domain'", EditText.class);
    View view;
    // The button view is kept in updateButtonView so that unbind can detach the click listener
    // later; the debouncing listener drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.btn_domain, "field 'btn_domain' and method 'updateDomain'");
    target.btn_domain = Utils.castView(view, R.id.btn_domain, "field 'btn_domain'", Button.class);
    updateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateDomain();
      }
    });
    target.rg_domain = Utils.findRequiredViewAsType(source, R.id.rg_domain, "field 'rg_domain'", RadioGroup.class);
    target.tv_fileInfo = Utils.findRequiredViewAsType(source, R.id.file_info, "field 'tv_fileInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DomainActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_domain = null;
    target.btn_domain = null;
    target.rg_domain = null;
    target.tv_fileInfo = null;

    // Removing the listener releases the anonymous listener's reference to the activity, so the
    // button no longer keeps the activity reachable.
    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
  }
}
