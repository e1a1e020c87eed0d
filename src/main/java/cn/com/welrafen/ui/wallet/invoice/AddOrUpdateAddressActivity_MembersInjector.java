/*
 * Dagger members injector for AddOrUpdateAddressActivity: it keeps one provider for an
 * AddressEditPresenter and one for a ToastHelper, and injectMembers passes the activity with each
 * provider to BaseActivityInjector, the presenter first and then the toast helper.
 */
package cn.com.welrafen.ui.wallet.invoice;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.presenter.billing.AddressEditPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddOrUpdateAddressActivity_MembersInjector implements MembersInjector<AddOrUpdateAddressActivity> {
  private final Provider<AddressEditPresenter> presenterProvider;

  private final Provider<ToastHelper> utilsProvider;

  public AddOrUpdateAddressActivity_MembersInjector(Provider<AddressEditPresenter> presenterProvider, Provider<ToastHelper> utilsProvider) {
    // These asserts only run when assertions are enabled, so without them a null provider is
    // stored unchecked.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<AddOrUpdateAddressActivity> create(Provider<AddressEditPresenter> presenterProvider, Provider<ToastHelper> utilsProvider) {
    // Static factory that does the same as the constructor.
    return new AddOrUpdateAddressActivity_MembersInjector(presenterProvider, utilsProvider);
  }

  @Override
  public void injectMembers(AddOrUpdateAddressActivity instance) {
    // A null activity fails here, before either provider is handed on.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, utilsProvider);
  }
}
