/*
 * Exposes the Service returned by ServiceModule.provideService through Dagger's Factory interface,
 * with no arguments and no caching.
 */
package cn.com.welrafen.di.module;

import android.app.Service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideServiceFactory implements Factory<Service> {
  private final ServiceModule module;

  public ProvideServiceFactory(ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public Service get() {
    // A null Service from the module throws NullPointerException here.
    return Preconditions.checkNotNull(module.provideService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Service> create(ServiceModule module) {
    return new ProvideServiceFactory(module);
  }
}
