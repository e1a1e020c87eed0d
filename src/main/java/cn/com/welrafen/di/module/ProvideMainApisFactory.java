/*
 * Turns a Retrofit from the given provider into MainApis by calling NetworkModule.provideMainApis
 * on each get(). Which Retrofit is used depends only on the provider chosen by whoever constructs
 * this factory.
 */
package cn.com.welrafen.di.module;

import cn.com.welrafen.model.http.api.MainApis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies MainApis from the Retrofit passed in (the @MainUrl one).
 */
public final class ProvideMainApisFactory implements Factory<MainApis> {
  private final NetworkModule networkModule;

  private final Provider<Retrofit> retrofitProvider;

  public ProvideMainApisFactory(NetworkModule networkModule, Provider<Retrofit> retrofitProvider) {
    // Checked only under enabled assertions; a null would otherwise surface as
    // NullPointerException in get().
    assert networkModule != null;
    this.networkModule = networkModule;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MainApis get() {
    // Nothing is cached here, so each call fetches a Retrofit and asks the module again.
    return Preconditions.checkNotNull(
        networkModule.provideMainApis(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainApis> create(
      NetworkModule networkModule, Provider<Retrofit> retrofitProvider) {
    return new ProvideMainApisFactory(networkModule, retrofitProvider);
  }
}
