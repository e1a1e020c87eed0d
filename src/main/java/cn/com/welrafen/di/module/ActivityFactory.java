/*
 * Supplies the host Activity for injection by calling ActivityModule2.provideActivity on each get,
 * and turns a null result into a NullPointerException instead of passing it on.
 */
package cn.com.welrafen.di.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<Activity> {
  private final ActivityModule2 activityModule;

  public ActivityFactory(ActivityModule2 activityModule) {
    assert activityModule != null;
    this.activityModule = activityModule;
  }

  @Override public Activity get() {
    // A fragment that is not attached has no activity, so injecting too early fails here.
    return Preconditions.checkNotNull(activityModule.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Activity> create(ActivityModule2 activityModule) {
    return new ActivityFactory(activityModule);
  }
}
