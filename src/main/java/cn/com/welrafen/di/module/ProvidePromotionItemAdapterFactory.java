/*
 * Adapts ActivityModule.providePromotionItemAdapter to Dagger's Factory interface, fetching the
 * Activity argument from the provider passed in.
 */
package cn.com.welrafen.di.module;

import android.app.Activity;

import cn.com.welrafen.ui.adapter.PromotionItemAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidePromotionItemAdapterFactory implements Factory<PromotionItemAdapter> {
  private final ActivityModule module;

  private final Provider<Activity> activityProvider;

  public ProvidePromotionItemAdapterFactory(ActivityModule module, Provider<Activity> activityProvider) {
    // These asserts run only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override public PromotionItemAdapter get() {
    // Each call fetches the Activity anew and builds a separate PromotionItemAdapter; a null
    // result throws NullPointerException.
    return Preconditions.checkNotNull(module.providePromotionItemAdapter(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PromotionItemAdapter> create(ActivityModule module, Provider<Activity> activityProvider) {
    return new ProvidePromotionItemAdapterFactory(module, activityProvider);
  }
}
