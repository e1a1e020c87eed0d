/*
 * Implements ServiceComponent: a Builder gathers a ServiceModule and an AppComponent, build checks
 * both, and the private constructor runs initialize once to create the providers. service()
 * returns the Service the module provides, cached for the life of this component, while
 * inject(InitService) fills an InitService's members with a RetrofitHelper read from the
 * AppComponent.
 */
package cn.com.welrafen.di.component;

import android.app.Service;

import cn.com.welrafen.di.module.ServiceModule;
import cn.com.welrafen.di.module.ProvideServiceFactory;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.service.InitService;
import cn.com.welrafen.service.InitService_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InitServiceComponentImpl implements ServiceComponent {
  private Provider<Service> serviceProvider;

  private Provider<RetrofitHelper> retrofitHelperProvider;

  private MembersInjector<InitService> initServiceMembersInjector;

  private InitServiceComponentImpl(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // DoubleCheck.provider memoizes the module's Service, so every service() call on one component
    // instance returns the same object.
    this.serviceProvider = DoubleCheck.provider(ProvideServiceFactory.create(builder.serviceModule));
    // Asks the AppComponent on each get without caching; a null result throws NullPointerException
    // carrying the message below.
    this.retrofitHelperProvider = new Factory<RetrofitHelper>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public RetrofitHelper get() {
        return Preconditions.checkNotNull(
            appComponent.getRetrofitHelper(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.initServiceMembersInjector =
        InitService_MembersInjector.create(
            retrofitHelperProvider);
  }

  @Override
  public Service service() {  
    return serviceProvider.get();
  }

  @Override
  public void inject(InitService initService) {  
    initServiceMembersInjector.injectMembers(initService);
  }

  public static final class Builder {
    private ServiceModule serviceModule;

    private AppComponent appComponent;

    private Builder() {  
    }

    /**
     * Checks serviceModule before appComponent, so when both are missing the error names
     * ServiceModule.
     */
    public ServiceComponent build() {  
      if (serviceModule == null) {
        throw new IllegalStateException(ServiceModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new InitServiceComponentImpl(this);
    }

    /**
     * A null argument fails here with NullPointerException rather than later in build; a second
     * call replaces the first value.
     */
    public Builder serviceModule(ServiceModule serviceModule) {  
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
