/*
 * Turns a Retrofit from the given provider into RelayApis by calling
 * NetworkModule.provideRelayApis each time get() runs. The factory does not check which Retrofit
 * it receives; that is fixed by the provider handed to the constructor or create.
 */
package cn.com.welrafen.di.module;

import cn.com.welrafen.model.http.api.RelayApis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies RelayApis from the Retrofit passed in (the @RelayUrl one).
 */
public final class ProvideRelayApisFactory implements Factory<RelayApis> {
  private final NetworkModule networkModule;

  private final Provider<Retrofit> retrofitProvider;

  public ProvideRelayApisFactory(NetworkModule networkModule, Provider<Retrofit> retrofitProvider) {
    // Checked only with assertions enabled; a null would otherwise fail later inside get().
    assert networkModule != null;
    this.networkModule = networkModule;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RelayApis get() {
    // No result is kept, so every call fetches a Retrofit and calls the module again.
    return Preconditions.checkNotNull(
        networkModule.provideRelayApis(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RelayApis> create(
      NetworkModule networkModule, Provider<Retrofit> retrofitProvider) {
    return new ProvideRelayApisFactory(networkModule, retrofitProvider);
  }
}
