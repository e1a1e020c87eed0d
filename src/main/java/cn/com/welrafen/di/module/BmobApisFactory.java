/*
 * Builds the BmobApis service by taking a Retrofit from the injected provider and passing it to
 * NetworkModule.provideBmobApis, with a null result turned into an exception.
 */
package cn.com.welrafen.di.module;

import cn.com.welrafen.model.http.api.BmobApis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BmobApisFactory implements Factory<BmobApis> {
  private final NetworkModule networkModule;

  private final Provider<Retrofit> retrofitProvider;

  public BmobApisFactory(NetworkModule networkModule, Provider<Retrofit> retrofitProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BmobApis get() {
    return Preconditions.checkNotNull(
        networkModule.provideBmobApis(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BmobApis> create(
      NetworkModule networkModule, Provider<Retrofit> retrofitProvider) {
    return new BmobApisFactory(networkModule, retrofitProvider);
  }
}
