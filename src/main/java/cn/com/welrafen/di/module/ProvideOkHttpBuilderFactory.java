/*
 * Exposes NetworkModule.provideOkHttpBuilder through Dagger's Factory interface, calling the
 * module afresh on each get() with no caching of its own.
 */
package cn.com.welrafen.di.module;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the OkHttpClient.Builder that provideOkHttpBuilder makes.
 */
public final class ProvideOkHttpBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final NetworkModule networkModule;

  public ProvideOkHttpBuilderFactory(NetworkModule networkModule) {
    assert networkModule != null;
    this.networkModule = networkModule;
  }

  @Override
  public OkHttpClient.Builder get() {
    // If the module returns null, checkNotNull throws NullPointerException carrying the given
    // message rather than passing null on.
    return Preconditions.checkNotNull(networkModule.provideOkHttpBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient.Builder> create(NetworkModule networkModule) {
    return new ProvideOkHttpBuilderFactory(networkModule);
  }
}
