/*
 * Dagger members injector for ManageAddressActivity that keeps an AddressListPresenter provider
 * and a ToastHelper provider and, in injectMembers, hands the activity and each provider to
 * BaseActivityInjector, presenter first.
 */
package cn.com.welrafen.ui.wallet.invoice;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.presenter.billing.AddressListPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManageAddressActivity_MembersInjector implements MembersInjector<ManageAddressActivity> {
  private final Provider<AddressListPresenter> presenterProvider;

  private final Provider<ToastHelper> utilsProvider;

  public ManageAddressActivity_MembersInjector(Provider<AddressListPresenter> presenterProvider, Provider<ToastHelper> utilsProvider) {
    // These asserts run only with assertions enabled; otherwise null providers pass through.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<ManageAddressActivity> create(Provider<AddressListPresenter> presenterProvider, Provider<ToastHelper> utilsProvider) {
    // Static factory doing exactly what the constructor does.
    return new ManageAddressActivity_MembersInjector(presenterProvider, utilsProvider);
  }

  @Override
  public void injectMembers(ManageAddressActivity instance) {
    // A null activity throws before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, utilsProvider);
  }
}
