/*
 * Adapts ActivityModule.provideDefaultItemAdapter, which builds a CouponAdapter, to Dagger's
 * Factory interface, fetching the Activity argument from the provider passed in.
 */
package cn.com.welrafen.di.module;

import android.app.Activity;

import cn.com.welrafen.ui.adapter.CouponAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideDefaultItemAdapterFactory implements Factory<CouponAdapter> {
  private final ActivityModule module;

  private final Provider<Activity> activityProvider;

  public ProvideDefaultItemAdapterFactory(ActivityModule module, Provider<Activity> activityProvider) {
    // These asserts run only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override public CouponAdapter get() {
    // Each call fetches the Activity anew and builds a separate CouponAdapter; a null result
    // throws NullPointerException with the given message.
    return Preconditions.checkNotNull(module.provideDefaultItemAdapter(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CouponAdapter> create(ActivityModule module, Provider<Activity> activityProvider) {
    return new ProvideDefaultItemAdapterFactory(module, activityProvider);
  }
}
