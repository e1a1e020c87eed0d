/*
 * Turns a Retrofit from the given provider into FileUploadApis by calling
 * NetworkModule.provideFileUploadApis each time get() runs. The factory does not check which
 * Retrofit it receives; that is fixed by the provider handed to the constructor or create.
 */
package cn.com.welrafen.di.module;

import cn.com.welrafen.model.http.api.FileUploadApis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies FileUploadApis from the Retrofit passed in (the @FileUploadUrl one).
 */
public final class ProvideFileUploadApisFactory implements Factory<FileUploadApis> {
  private final NetworkModule networkModule;

  private final Provider<Retrofit> retrofitProvider;

  public ProvideFileUploadApisFactory(NetworkModule networkModule, Provider<Retrofit> retrofitProvider) {
    // Checked only with assertions enabled; a null would otherwise fail later inside get().
    assert networkModule != null;
    this.networkModule = networkModule;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FileUploadApis get() {
    // No result is kept, so every call fetches a Retrofit and calls the module again.
    return Preconditions.checkNotNull(
        networkModule.provideFileUploadApis(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FileUploadApis> create(
      NetworkModule networkModule, Provider<Retrofit> retrofitProvider) {
    return new ProvideFileUploadApisFactory(networkModule, retrofitProvider);
  }
}
