/*
 * Builds a Retrofit by handing NetworkModule.provideFaceRetrofit a Retrofit.Builder and an
 * OkHttpClient, each taken from its own provider on every get(). This factory keeps no instance,
 * so whether builders or clients are shared between calls is decided by the providers passed in.
 */
package cn.com.welrafen.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Supplies the Retrofit that provideFaceRetrofit builds on FaceApis.HOST.
 */
public final class ProvideFaceRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule networkModule;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<OkHttpClient> clientProvider;

  public ProvideFaceRetrofitFactory(
      NetworkModule networkModule,
      Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    // These asserts run only when assertions are enabled.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Arguments are evaluated left to right, so the builder is fetched before the client; a null
    // Retrofit throws NullPointerException.
    return Preconditions.checkNotNull(networkModule.provideFaceRetrofit(builderProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(NetworkModule networkModule,
      Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    return new ProvideFaceRetrofitFactory(networkModule, builderProvider, clientProvider);
  }
}
