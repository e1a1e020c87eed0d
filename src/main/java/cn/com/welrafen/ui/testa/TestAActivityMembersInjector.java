/*
 * Fills a TestAActivity's login presenter and toast helper from two providers. injectMembers
 * passes the activity to BaseActivityInjector twice, presenter first and toast helper second,
 * while create is a static factory that only calls the constructor.
 */
package cn.com.welrafen.ui.testa;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.presenter.login.LoginPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestAActivityMembersInjector implements MembersInjector<TestAActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<ToastHelper> utilsProvider;

  /**
   * Both providers are checked with assert, which runs only when assertions are enabled, and are
   * then stored for reuse on each injection.
   */
  public TestAActivityMembersInjector(Provider<LoginPresenter> presenterProvider,
      Provider<ToastHelper> utilsProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<TestAActivity> create(Provider<LoginPresenter> presenterProvider,
      Provider<ToastHelper> utilsProvider) {
    return new TestAActivityMembersInjector(presenterProvider, utilsProvider);
  }

  @Override
  public void injectMembers(TestAActivity instance) {
    // Rejects a null activity before either assignment happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, utilsProvider);
  }
}
