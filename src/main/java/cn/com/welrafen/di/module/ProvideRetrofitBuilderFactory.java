/*
 * Exposes NetworkModule.provideRetrofitBuilder through Dagger's Factory interface; every get()
 * calls the module again and keeps nothing between calls.
 */
package cn.com.welrafen.di.module;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Retrofit.Builder that provideRetrofitBuilder makes.
 */
public final class ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final NetworkModule networkModule;

  public ProvideRetrofitBuilderFactory(NetworkModule networkModule) {
    assert networkModule != null;
    this.networkModule = networkModule;
  }

  @Override
  public Retrofit.Builder get() {
    // A null builder from the module makes checkNotNull throw NullPointerException with the given
    // message instead of returning null.
    return Preconditions.checkNotNull(networkModule.provideRetrofitBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit.Builder> create(NetworkModule networkModule) {
    return new ProvideRetrofitBuilderFactory(networkModule);
  }
}
