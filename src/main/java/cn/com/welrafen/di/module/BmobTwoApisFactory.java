/*
 * Builds the BmobTwoApis service from a Retrofit taken from the provider, through
 * NetworkModule.provideBmobTwoApis, and throws if the module returns null.
 */
package cn.com.welrafen.di.module;

import cn.com.welrafen.model.http.api.BmobTwoApis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BmobTwoApisFactory implements Factory<BmobTwoApis> {
  private final NetworkModule networkModule;

  private final Provider<Retrofit> retrofitProvider;

  public BmobTwoApisFactory(NetworkModule networkModule, Provider<Retrofit> retrofitProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BmobTwoApis get() {
    // The module calls retrofit.create with the BmobTwoApis interface, so the provider must supply
    // the @BmobTwoUrl Retrofit, whose base URL is BmobTwoApis.URL_BASE.
    return Preconditions.checkNotNull(networkModule.provideBmobTwoApis(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BmobTwoApis> create(
      NetworkModule networkModule, Provider<Retrofit> retrofitProvider) {
    return new BmobTwoApisFactory(networkModule, retrofitProvider);
  }
}
