/*
 * Connects TestAActivity's views to its fields and click methods. The constructor looks up each
 * view by id under a root view, stores six of them in the activity's fields, and routes clicks on
 * seven views to the matching methods. unbind undoes all of this exactly once. The private view
 * fields exist so that unbind can later detach the listeners the constructor attached.
 */
package cn.com.welrafen.ui.testa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class TestAActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private TestAActivity target;

  private View goView;

  private View go1View;

  private View go2View;

  private View go3View;

  private View go4View;

  private View speakView;

  private View stopSpeakingView;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched across the whole
   * activity layout.
   */
  @UiThread
  public TestAActivity_ViewBinding(TestAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestAActivity_ViewBinding(final TestAActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView throws if the view is not a
    // Button, so a layout mismatch fails here rather than later inside the activity.
    view = Utils.findRequiredView(source, R.id.go, "field 'go' and method 'go'");
    target.go = Utils.castView(view, R.id.go, "field 'go'", Button.class);
    goView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a fast double tap
    // does not call go() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go();
      }
    });
    view = Utils.findRequiredView(source, R.id.go1, "field 'go1' and method 'go1'");
    target.go1 = Utils.castView(view, R.id.go1, "field 'go1'", Button.class);
    go1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go1();
      }
    });
    // These four views are only read by the activity; they get no listeners, so unbind only nulls
    // their fields.
    target.test = Utils.findRequiredViewAsType(source, R.id.test, "field 'test'", TextView.class);
    target.test1 = Utils.findRequiredViewAsType(source, R.id.test1, "field 'test1'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    // go2 through stopSpeak have no activity field; the binding keeps each view itself only so
    // that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.go2, "method 'go2'");
    go2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2();
      }
    });
    view = Utils.findRequiredView(source, R.id.go3, "method 'go3'");
    go3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go3();
      }
    });
    view = Utils.findRequiredView(source, R.id.go4, "method 'go4'");
    go4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go4();
      }
    });
    view = Utils.findRequiredView(source, R.id.speak, "method 'speak'");
    speakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.speak();
      }
    });
    // The id stopSpeak maps to the method stopSpeaking; the description string names that method
    // for the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.stopSpeak, "method 'stopSpeaking'");
    stopSpeakingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stopSpeaking();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target first, so a second unbind throws IllegalStateException instead of
    // touching the fields again.
    TestAActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.go = null;
    target.go1 = null;
    target.test = null;
    target.test1 = null;
    target.editText = null;
    target.imageView = null;

    // Setting each listener to null drops the anonymous listeners, which hold the activity as
    // their target.
    goView.setOnClickListener(null);
    goView = null;
    go1View.setOnClickListener(null);
    go1View = null;
    go2View.setOnClickListener(null);
    go2View = null;
    go3View.setOnClickListener(null);
    go3View = null;
    go4View.setOnClickListener(null);
    go4View = null;
    speakView.setOnClickListener(null);
    speakView = null;
    stopSpeakingView.setOnClickListener(null);
    stopSpeakingView = null;

  }
}
