/*
 * Dagger members injector for ApplyForInvoiceActivity that stores an InvoiceApplyPresenter
 * provider and a ToastHelper provider, then in injectMembers gives the activity and each provider
 * to BaseActivityInjector, presenter before toast helper.
 */
package cn.com.welrafen.ui.wallet.invoice;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.presenter.billing.InvoiceApplyPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplyForInvoiceActivity_MembersInjector implements MembersInjector<ApplyForInvoiceActivity> {
  private final Provider<InvoiceApplyPresenter> presenterProvider;

  private final Provider<ToastHelper> utilsProvider;

  public ApplyForInvoiceActivity_MembersInjector(Provider<InvoiceApplyPresenter> presenterProvider, Provider<ToastHelper> utilsProvider) {
    // The asserts are skipped unless assertions are enabled, in which case a null provider is kept
    // as is.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<ApplyForInvoiceActivity> create(Provider<InvoiceApplyPresenter> presenterProvider, Provider<ToastHelper> utilsProvider) {
    // Static factory equivalent to calling the constructor.
    return new ApplyForInvoiceActivity_MembersInjector(presenterProvider, utilsProvider);
  }

  @Override
  public void injectMembers(ApplyForInvoiceActivity instance) {
    // Rejects a null activity before any provider is passed on.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, utilsProvider);
  }
}
