/*
 * Adapts ActivityModule.provideFragmentListAdapter to Dagger's Factory interface; that method
 * builds a RelayPagerAdapter on the Activity's support fragment manager.
 */
package cn.com.welrafen.di.module;

import android.app.Activity;

import cn.com.welrafen.ui.adapter.RelayPagerAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideFragmentListAdapterFactory implements Factory<RelayPagerAdapter> {
  private final ActivityModule module;

  private final Provider<Activity> activityProvider;

  public ProvideFragmentListAdapterFactory(ActivityModule module, Provider<Activity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override public RelayPagerAdapter get() {
    // The module casts the Activity to AppCompatActivity, so a ClassCastException from that cast
    // surfaces from this call; each call builds a new adapter.
    return Preconditions.checkNotNull(module.provideFragmentListAdapter(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RelayPagerAdapter> create(ActivityModule module, Provider<Activity> activityProvider) {
    return new ProvideFragmentListAdapterFactory(module, activityProvider);
  }
}
