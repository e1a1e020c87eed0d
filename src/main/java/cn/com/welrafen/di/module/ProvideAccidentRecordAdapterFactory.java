/*
 * Adapts ActivityModule.provideAccidentRecordAdapter to Dagger's Factory interface, pulling the
 * Activity argument from the provider given at construction. create is a static shortcut for the
 * constructor that returns the Factory type.
 */
package cn.com.welrafen.di.module;

import android.app.Activity;

import cn.com.welrafen.ui.adapter.AccidentRecordAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideAccidentRecordAdapterFactory implements Factory<AccidentRecordAdapter> {
  private final ActivityModule module;

  private final Provider<Activity> activityProvider;

  public ProvideAccidentRecordAdapterFactory(ActivityModule module, Provider<Activity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override public AccidentRecordAdapter get() {
    // Nothing is cached: each call gets the Activity again and builds a new adapter, and a null
    // result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideAccidentRecordAdapter(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccidentRecordAdapter> create(ActivityModule module, Provider<Activity> activityProvider) {
    return new ProvideAccidentRecordAdapterFactory(module, activityProvider);
  }
}
