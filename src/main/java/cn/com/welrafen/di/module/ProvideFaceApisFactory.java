/*
 * Turns a Retrofit from the given provider into FaceApis by calling NetworkModule.provideFaceApis
 * on each get(). Which Retrofit arrives depends solely on the provider chosen by whoever
 * constructs this factory.
 */
package cn.com.welrafen.di.module;

import cn.com.welrafen.model.http.api.FaceApis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies FaceApis from the Retrofit passed in (the @FaceUrl one).
 */
public final class ProvideFaceApisFactory implements Factory<FaceApis> {
  private final NetworkModule networkModule;

  private final Provider<Retrofit> retrofitProvider;

  public ProvideFaceApisFactory(NetworkModule networkModule, Provider<Retrofit> retrofitProvider) {
    // Checked only under enabled assertions; a null would otherwise surface as
    // NullPointerException in get().
    assert networkModule != null;
    this.networkModule = networkModule;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FaceApis get() {
    // Nothing is cached here, so each call fetches a Retrofit and asks the module again.
    return Preconditions.checkNotNull(
        networkModule.provideFaceApis(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FaceApis> create(
      NetworkModule networkModule, Provider<Retrofit> retrofitProvider) {
    return new ProvideFaceApisFactory(networkModule, retrofitProvider);
  }
}
