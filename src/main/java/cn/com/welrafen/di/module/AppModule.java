/*
 * Holds the App given at construction and turns it into three singleton bindings: the App itself,
 * a ToastHelper built on it, and a RetrofitHelper that gathers seven API interfaces whose bindings
 * the injector must resolve.
 */
package cn.com.welrafen.di.module;

import cn.com.welrafen.App;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.http.api.BmobApis;
import cn.com.welrafen.model.http.api.BmobTwoApis;
import cn.com.welrafen.model.http.api.FaceApis;
import cn.com.welrafen.model.http.api.FileUploadApis;
import cn.com.welrafen.model.http.api.MainApis;
import cn.com.welrafen.model.http.api.RelayApis;
import cn.com.welrafen.model.http.api.TestApis;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Application-wide bindings: the App, its ToastHelper and the RetrofitHelper over the seven APIs.
 */
@Module
public class AppModule {
  /**
   * Final and set once, so every provider method here sees the same App.
   */
  private final App app;

  public AppModule(App app) {
    this.app = app;
  }

  @Provides
  @Singleton
  App provideApp() {
    return app;
  }

  @Provides
  @Singleton
  ToastHelper provideAppHelper() {
    return new ToastHelper(app);
  }

  @Provides
  @Singleton
  RetrofitHelper provideRetrofitHelper(MainApis mainApis, FileUploadApis fileUploadApis, RelayApis relayApis,
      BmobApis bmobApis, BmobTwoApis bmobTwoApis, FaceApis faceApis, TestApis testApis) {
    // The injector resolves all seven parameters before this runs; a missing binding for any of
    // them is reported when the graph is compiled, not at runtime.
    return new RetrofitHelper(mainApis, fileUploadApis, relayApis, bmobApis, bmobTwoApis, faceApis, testApis);
  }
}
