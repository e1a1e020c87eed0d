/*
 * Produces the Retrofit for BmobTwoApis.URL_BASE. Each get fetches a Retrofit.Builder and an
 * OkHttpClient from providers and passes them to NetworkModule.provideBmobTwoRetrofit.
 */
package cn.com.welrafen.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class BmobTwoRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule networkModule;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<OkHttpClient> clientProvider;

  public BmobTwoRetrofitFactory(
      NetworkModule networkModule,
      Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The module writes the base URL, client, RxJava2 call adapter and converter onto the supplied
    // builder and builds it. A null from that call raises NullPointerException with the message
    // shown.
    return Preconditions.checkNotNull(networkModule.provideBmobTwoRetrofit(builderProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(NetworkModule networkModule,
      Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    return new BmobTwoRetrofitFactory(networkModule, builderProvider, clientProvider);
  }
}
