/*
 * Hands out the App instance by calling AppModule.provideApp on every get, throwing if the module
 * returns null.
 */
package cn.com.welrafen.di.module;

import cn.com.welrafen.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * AppFactory
 */
public final class AppFactory implements Factory<App> {
  private final AppModule module;

  public AppFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public App get() {
    // Nothing is cached here, so each call reaches the module again.
    return Preconditions.checkNotNull(module.provideApp(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<App> create(AppModule module) {
    return new AppFactory(module);
  }
}
