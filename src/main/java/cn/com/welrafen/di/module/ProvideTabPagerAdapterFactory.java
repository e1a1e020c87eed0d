/*
 * Adapts ActivityModule.provideTabPagerAdapter to Dagger's Factory interface; that method builds a
 * CouponPagerAdapter on the Activity's support fragment manager.
 */
package cn.com.welrafen.di.module;

import android.app.Activity;

import cn.com.welrafen.ui.adapter.CouponPagerAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideTabPagerAdapterFactory implements Factory<CouponPagerAdapter> {
  private final ActivityModule module;

  private final Provider<Activity> activityProvider;

  public ProvideTabPagerAdapterFactory(ActivityModule module, Provider<Activity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override public CouponPagerAdapter get() {
    // The module casts the Activity to AppCompatActivity, so a ClassCastException from that cast
    // surfaces from this call; each call builds a new adapter.
    return Preconditions.checkNotNull(module.provideTabPagerAdapter(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CouponPagerAdapter> create(ActivityModule module, Provider<Activity> activityProvider) {
    return new ProvideTabPagerAdapterFactory(module, activityProvider);
  }
}
