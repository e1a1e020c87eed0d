/*
 * Adapts ActivityModule.provideSelectItemAdapter, which builds a NearbyParkStationAdapter, to
 * Dagger's Factory interface, pulling the Activity argument from the provider given at
 * construction.
 */
package cn.com.welrafen.di.module;

import android.app.Activity;

import cn.com.welrafen.ui.adapter.NearbyParkStationAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideSelectItemAdapterFactory implements Factory<NearbyParkStationAdapter> {
  private final ActivityModule module;

  private final Provider<Activity> activityProvider;

  public ProvideSelectItemAdapterFactory(ActivityModule module, Provider<Activity> activityProvider) {
    // Checked only when assertions are enabled; otherwise a null is stored and fails on first use.
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override public NearbyParkStationAdapter get() {
    // Nothing is cached: each call gets the Activity again and builds a new adapter, and a null
    // result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideSelectItemAdapter(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NearbyParkStationAdapter> create(ActivityModule module, Provider<Activity> activityProvider) {
    return new ProvideSelectItemAdapterFactory(module, activityProvider);
  }
}
