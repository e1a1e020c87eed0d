/*
 * Creates a CouponItemAdapter for an activity: each get obtains the Activity from its provider and
 * passes it to ActivityModule2.provideCouponItemAdapter, failing on a null result.
 */
package cn.com.welrafen.di.module;

import android.app.Activity;

import cn.com.welrafen.ui.adapter.CouponItemAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * CouponItemAdapterFactory
 */
public final class CouponItemAdapterFactory implements Factory<CouponItemAdapter> {
  private final ActivityModule2 activityModule;

  /**
   * Read again on every get, so a provider that later returns a different Activity yields an
   * adapter built over that one.
   */
  private final Provider<Activity> activityProvider;

  public CouponItemAdapterFactory(ActivityModule2 activityModule, Provider<Activity> activityProvider) {
    assert activityModule != null;
    this.activityModule = activityModule;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override public CouponItemAdapter get() {
    return Preconditions.checkNotNull(activityModule.provideCouponItemAdapter(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CouponItemAdapter> create(ActivityModule2 activityModule, Provider<Activity> activityProvider) {  
    return new CouponItemAdapterFactory(activityModule, activityProvider);
  }
}
