/*
 * Dagger module that hands the Service given to its constructor to the graph, as one instance per
 * ServiceScope component.
 */
package cn.com.welrafen.di.module;

import android.app.Service;

import cn.com.welrafen.di.scope.ServiceScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ServiceModule {
  private Service service;

  public ServiceModule(Service service) {
    this.service = service;
  }

  @ServiceScope
  @Provides
  public Service provideService() {
    return service;
  }
}
