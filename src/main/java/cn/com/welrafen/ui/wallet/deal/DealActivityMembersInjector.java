/*
 * Dagger members injector that fills a DealActivity's presenter and toast helper from two
 * providers. It hands both field writes to BaseActivityInjector. create is the static factory, and
 * injectMembers has to run before the activity uses either field.
 */
package cn.com.welrafen.ui.wallet.deal;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.ui.utils.ToastHelper;
import cn.com.welrafen.wallet.deal.DealPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DealActivityMembersInjector implements MembersInjector<DealActivity> {
  private final Provider<DealPresenter> presenterProvider;
  private final Provider<ToastHelper> utilsProvider;

  public DealActivityMembersInjector(Provider<DealPresenter> presenterProvider, Provider<ToastHelper> utilsProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // as it is.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<DealActivity> create(Provider<DealPresenter> presenterProvider, Provider<ToastHelper> utilsProvider) {
    return new DealActivityMembersInjector(presenterProvider, utilsProvider);
  }

  @Override
  public void injectMembers(DealActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null activity is rejected above, so both calls always receive a real instance. The
    // presenter is set before the toast helper.
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, utilsProvider);
  }
}
