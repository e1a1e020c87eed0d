/*
 * Adapts ActivityModule.provideMessageItemAdapter to Dagger's Factory interface, taking the
 * Activity argument from the provider given at construction.
 */
package cn.com.welrafen.di.module;

import android.app.Activity;

import cn.com.welrafen.ui.adapter.MessageItemAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideMessageItemAdapterFactory implements Factory<MessageItemAdapter> {
  private final ActivityModule module;

  private final Provider<Activity> activityProvider;

  public ProvideMessageItemAdapterFactory(ActivityModule module, Provider<Activity> activityProvider) {
    // Checked only when assertions are enabled; otherwise a null is stored and fails on first use.
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override public MessageItemAdapter get() {
    // Each call fetches the Activity again and builds a new MessageItemAdapter; a null result
    // throws NullPointerException.
    return Preconditions.checkNotNull(module.provideMessageItemAdapter(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageItemAdapter> create(ActivityModule module, Provider<Activity> activityProvider) {
    return new ProvideMessageItemAdapterFactory(module, activityProvider);
  }
}
