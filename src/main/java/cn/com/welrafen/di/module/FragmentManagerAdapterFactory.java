/*
 * Creates the RelayPagerAdapter for a fragment's host. Each get takes the Activity from its
 * provider and calls ActivityModule2.provideFragmentManagerAdapter, which wraps that activity's
 * support fragment manager.
 */
package cn.com.welrafen.di.module;

import android.app.Activity;

import cn.com.welrafen.ui.adapter.RelayPagerAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentManagerAdapterFactory implements Factory<RelayPagerAdapter> {
  private final ActivityModule2 activityModule;

  private final Provider<Activity> activityProvider;

  public FragmentManagerAdapterFactory(ActivityModule2 activityModule, Provider<Activity> activityProvider) {
    assert activityModule != null;
    this.activityModule = activityModule;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override public RelayPagerAdapter get() {
    // A provider that supplies anything other than an AppCompatActivity makes the module's cast
    // throw ClassCastException before this null check is reached.
    return Preconditions.checkNotNull(activityModule.provideFragmentManagerAdapter(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RelayPagerAdapter> create(ActivityModule2 activityModule, Provider<Activity> activityProvider) {  
    return new FragmentManagerAdapterFactory(activityModule, activityProvider);
  }
}
