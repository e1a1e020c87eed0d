/*
 * Builds the app-wide object graph: AppModule supplies the App and ToastHelper, NetworkModule
 * builds one OkHttpClient and one Retrofit.Builder, then seven Retrofit instances and their API
 * interfaces, all handed to a single RetrofitHelper. Construction only wires providers together;
 * each getter pulls its object through that chain on demand. DoubleCheck-wrapped providers create
 * their object on the first get() and return that same instance afterwards, so everything except
 * the login fragment lives once per component. Callers obtain the component through builder(), set
 * an AppModule, and call build().
 */
package cn.com.welrafen.di.component;

import cn.com.welrafen.App;
import cn.com.welrafen.di.module.AppFactory;
import cn.com.welrafen.di.module.AppModule;
import cn.com.welrafen.di.module.BmobApisFactory;
import cn.com.welrafen.di.module.BmobRetrofitFactory;
import cn.com.welrafen.di.module.BmobTwoApisFactory;
import cn.com.welrafen.di.module.BmobTwoRetrofitFactory;
import cn.com.welrafen.di.module.LoginModule;
import cn.com.welrafen.di.module.NetworkModule;
import cn.com.welrafen.di.module.ProvideFaceApisFactory;
import cn.com.welrafen.di.module.ProvideFaceRetrofitFactory;
import cn.com.welrafen.di.module.ProvideFileUploadApisFactory;
import cn.com.welrafen.di.module.ProvideFileUploadRetrofitFactory;
import cn.com.welrafen.di.module.ProvideLoginFragmentFactory;
import cn.com.welrafen.di.module.ProvideMainApisFactory;
import cn.com.welrafen.di.module.ProvideMainRetrofitFactory;
import cn.com.welrafen.di.module.ProvideOkHttpBuilderFactory;
import cn.com.welrafen.di.module.ProvideOkHttpClientFactory;
import cn.com.welrafen.di.module.ProvideRelayApisFactory;
import cn.com.welrafen.di.module.ProvideRelayRetrofitFactory;
import cn.com.welrafen.di.module.ProvideRetrofitBuilderFactory;
import cn.com.welrafen.di.module.ProvideTestApisFactory;
import cn.com.welrafen.di.module.ProvideTestRetrofitFactory;
import cn.com.welrafen.di.module.RetrofitHelperFactory;
import cn.com.welrafen.di.module.UtilsFactory;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.http.api.BmobApis;
import cn.com.welrafen.model.http.api.BmobTwoApis;
import cn.com.welrafen.model.http.api.FaceApis;
import cn.com.welrafen.model.http.api.FileUploadApis;
import cn.com.welrafen.model.http.api.MainApis;
import cn.com.welrafen.model.http.api.RelayApis;
import cn.com.welrafen.model.http.api.TestApis;
import cn.com.welrafen.ui.login.fragment.LoginByCodeFragment;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Callers outside this class reach it only through builder(), since the constructor is private.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Every provider field is set exactly once, in initialize, and never reassigned.
   */
  private Provider<App> appProvider;
  private Provider<ToastHelper> utilsProvider;
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;
  private Provider<OkHttpClient.Builder> provideOkHttpBuilderProvider;
  private Provider<OkHttpClient> provideOkHttpClientProvider;
  private Provider<Retrofit> provideMainRetrofitProvider;
  private Provider<MainApis> provideMainApisProvider;
  private Provider<Retrofit> provideFileUploadRetrofitProvider;
  private Provider<FileUploadApis> provideFileUploadApisProvider;
  private Provider<Retrofit> provideRelayRetrofitProvider;
  private Provider<RelayApis> provideRelayApisProvider;
  private Provider<Retrofit> bmobRetrofitProvider;
  private Provider<BmobApis> bmobApisProvider;
  private Provider<Retrofit> bmobTwoRetrofitProvider;
  private Provider<BmobTwoApis> bmobTwoApisProvider;
  private Provider<Retrofit> provideFaceRetrofitProvider;
  private Provider<FaceApis> provideFaceApisProvider;
  private Provider<Retrofit> provideTestRetrofitProvider;
  private Provider<TestApis> provideTestApisProvider;
  private Provider<RetrofitHelper> retrofitHelperProvider;
  private Provider<LoginByCodeFragment> provideLoginFragmentProvider;

  /**
   * Reached only from Builder.build, which has already checked that appModule is set; the assert
   * runs only when the JVM has assertions enabled.
   */
  private DaggerAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * The assignment order is required: each factory receives the current value of earlier provider
   * fields, so moving a line above one of its inputs would hand that factory a null provider.
   * Example: a first getRetrofitHelper() call goes retrofitHelperProvider ->
   * provideMainApisProvider -> provideMainRetrofitProvider -> provideRetrofitBuilderProvider and
   * provideOkHttpClientProvider -> provideOkHttpBuilderProvider, building each object once.
   */
  private void initialize(final Builder builder) {  
    // DoubleCheck makes the App and ToastHelper single instances for the life of this component.
    this.appProvider = DoubleCheck.provider(AppFactory.create(builder.appModule));
    this.utilsProvider = DoubleCheck.provider(UtilsFactory.create(builder.appModule));
    this.provideRetrofitBuilderProvider = DoubleCheck.provider(ProvideRetrofitBuilderFactory.create(builder.utilsModule));
    // The OkHttpClient.Builder is cached, and the client below is built from that one cached
    // builder.
    this.provideOkHttpBuilderProvider = DoubleCheck.provider(ProvideOkHttpBuilderFactory.create(builder.utilsModule));
    this.provideOkHttpClientProvider = DoubleCheck.provider(ProvideOkHttpClientFactory.create(builder.utilsModule, provideOkHttpBuilderProvider));
    // Each of the seven Retrofit providers receives the same cached Retrofit.Builder and the same
    // cached OkHttpClient instance; the pairs from here on differ only in the factory used.
    this.provideMainRetrofitProvider = DoubleCheck.provider(ProvideMainRetrofitFactory.create(builder.utilsModule, provideRetrofitBuilderProvider, provideOkHttpClientProvider));
    // Each API provider depends only on its own Retrofit provider, so asking for one API does not
    // create the other six Retrofit instances.
    this.provideMainApisProvider = DoubleCheck.provider(ProvideMainApisFactory.create(builder.utilsModule, provideMainRetrofitProvider));
    this.provideFileUploadRetrofitProvider = DoubleCheck.provider(ProvideFileUploadRetrofitFactory.create(builder.utilsModule, provideRetrofitBuilderProvider, provideOkHttpClientProvider));
    this.provideFileUploadApisProvider = DoubleCheck.provider(ProvideFileUploadApisFactory.create(builder.utilsModule, provideFileUploadRetrofitProvider));
    this.provideRelayRetrofitProvider = DoubleCheck.provider(ProvideRelayRetrofitFactory.create(builder.utilsModule, provideRetrofitBuilderProvider, provideOkHttpClientProvider));
    this.provideRelayApisProvider = DoubleCheck.provider(ProvideRelayApisFactory.create(builder.utilsModule, provideRelayRetrofitProvider));
    this.bmobRetrofitProvider = DoubleCheck.provider(BmobRetrofitFactory.create(builder.utilsModule, provideRetrofitBuilderProvider, provideOkHttpClientProvider));
    this.bmobApisProvider = DoubleCheck.provider(BmobApisFactory.create(builder.utilsModule, bmobRetrofitProvider));
    this.bmobTwoRetrofitProvider = DoubleCheck.provider(BmobTwoRetrofitFactory.create(builder.utilsModule, provideRetrofitBuilderProvider, provideOkHttpClientProvider));
    this.bmobTwoApisProvider = DoubleCheck.provider(BmobTwoApisFactory.create(builder.utilsModule, bmobTwoRetrofitProvider));
    this.provideFaceRetrofitProvider = DoubleCheck.provider(ProvideFaceRetrofitFactory.create(builder.utilsModule, provideRetrofitBuilderProvider, provideOkHttpClientProvider));
    this.provideFaceApisProvider = DoubleCheck.provider(ProvideFaceApisFactory.create(builder.utilsModule, provideFaceRetrofitProvider));
    this.provideTestRetrofitProvider = DoubleCheck.provider(ProvideTestRetrofitFactory.create(builder.utilsModule, provideRetrofitBuilderProvider, provideOkHttpClientProvider));
    this.provideTestApisProvider = DoubleCheck.provider(ProvideTestApisFactory.create(builder.utilsModule, provideTestRetrofitProvider));
    // RetrofitHelper receives the seven API providers rather than instances. DoubleCheck still
    // means it is built once, on its first get(), and the same helper is returned to every caller
    // after that.
    this.retrofitHelperProvider = DoubleCheck.provider(RetrofitHelperFactory.create(builder.appModule, provideMainApisProvider, provideFileUploadApisProvider, provideRelayApisProvider, bmobApisProvider, bmobTwoApisProvider, provideFaceApisProvider, provideTestApisProvider));
    // Not scoped: a new fragment on every request
    this.provideLoginFragmentProvider = ProvideLoginFragmentFactory.create(builder.loginModule);
  }

  @Override
  public App getApp() {  
    // Returns the cached App; after the first call the same object comes back each time.
    return appProvider.get();
  }

  @Override
  public ToastHelper getUtils() {  
    return utilsProvider.get();
  }

  @Override
  public RetrofitHelper getRetrofitHelper() {  
    return retrofitHelperProvider.get();
  }

  @Override
  public LoginByCodeFragment getLoginByCodeFragment() {  
    return provideLoginFragmentProvider.get();
  }

  /**
   * Collects the three modules before the component is created; build hands this builder to the
   * constructor, which reads its fields once.
   */
  public static final class Builder {
    private AppModule appModule;
    private NetworkModule utilsModule;
    private LoginModule loginModule;

    private Builder() {
    }

    /**
     * Only AppModule is mandatory and throws IllegalStateException naming its class if missing;
     * NetworkModule and LoginModule fall back to instances made with their no-argument
     * constructors.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (utilsModule == null) {
        this.utilsModule = new NetworkModule();
      }
      if (loginModule == null) {
        this.loginModule = new LoginModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Each setter rejects null through Preconditions.checkNotNull, throwing NullPointerException
     * at once instead of failing later in build.
     */
    public Builder setAppModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Supplying a NetworkModule here replaces the default one that build would otherwise create.
     */
    public Builder setUtilsModule(NetworkModule utilsModule) {
      this.utilsModule = Preconditions.checkNotNull(utilsModule);
      return this;
    }

    public Builder setLoginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }
  }
}
