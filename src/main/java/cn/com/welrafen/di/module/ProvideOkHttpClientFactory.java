/*
 * Produces an OkHttpClient by taking an OkHttpClient.Builder from the provider and passing it to
 * NetworkModule.provideOkHttpClient. The builder provider is asked on every get(), so each client
 * is built from whatever builder that provider returns at the time.
 */
package cn.com.welrafen.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Supplies the OkHttpClient that provideOkHttpClient builds from the builder provider.
 */
public final class ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule networkModule;

  private final Provider<OkHttpClient.Builder> builderProvider;

  public ProvideOkHttpClientFactory(
      NetworkModule networkModule, Provider<OkHttpClient.Builder> builderProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public OkHttpClient get() {
    // No instance is kept here; each call repeats the builder lookup and the module call, and a
    // null client throws NullPointerException.
    return Preconditions.checkNotNull(networkModule.provideOkHttpClient(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      NetworkModule networkModule, Provider<OkHttpClient.Builder> builderProvider) {
    return new ProvideOkHttpClientFactory(networkModule, builderProvider);
  }
}
