/*
 * Declares the app-wide singleton Dagger component built from AppModule, NetworkModule and
 * LoginModule, and exposes exactly four objects that dependent components can reach through its
 * getters.
 */
package cn.com.welrafen.di.component;

import cn.com.welrafen.App;
import cn.com.welrafen.di.module.AppModule;
import cn.com.welrafen.di.module.LoginModule;
import cn.com.welrafen.di.module.NetworkModule;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.ui.login.fragment.LoginByCodeFragment;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, NetworkModule.class, LoginModule.class})
public interface AppComponent {
    App getApp();
    ToastHelper getUtils();
    RetrofitHelper getRetrofitHelper();
    LoginByCodeFragment getLoginByCodeFragment();
}
