/*
 * Base for IntentService subclasses, which build a Dagger service component from the application
 * component and a ServiceModule for this service inside initComponent.
 */
package cn.com.welrafen.base;

import android.app.IntentService;

import cn.com.welrafen.App;
import cn.com.welrafen.di.component.InitServiceComponentImpl;
import cn.com.welrafen.di.component.ServiceComponent;
import cn.com.welrafen.di.module.ServiceModule;

/**
 * 基本服务类
 */
public abstract class BaseIntentService extends IntentService{
    public BaseIntentService(String name) {
        super(name);
        // Runs during construction, before the subclass's own field initializers. A subclass field
        // that has an initializer is overwritten after this returns.
        initComponent();
    }

    protected ServiceModule createServiceModule() {
        return new ServiceModule(this);
    }

    protected ServiceComponent createServiceComponent() {
        // Uses the application-wide component, reached through App.getInstance, rather than this
        // service as the context.
        return InitServiceComponentImpl.builder()
                .appComponent(App.getAppComponent(App.getInstance()))
                .serviceModule(createServiceModule())
                .build();
    }

    protected abstract void initComponent();
}
