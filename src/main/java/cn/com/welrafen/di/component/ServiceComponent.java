/*
 * Dagger component interface in ServiceScope, built on ServiceModule and AppComponent, exposing a
 * Service and filling an InitService's injected members.
 */
package cn.com.welrafen.di.component;

import android.app.Service;

import cn.com.welrafen.di.module.ServiceModule;
import cn.com.welrafen.di.scope.ServiceScope;
import cn.com.welrafen.service.InitService;

import dagger.Component;

@ServiceScope
@Component(modules = ServiceModule.class, dependencies = AppComponent.class)
public interface ServiceComponent {
  Service service();

  void inject(InitService initService);
}
