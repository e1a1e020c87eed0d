/*
 * Dagger members injector for MakeInvoiceDetailActivity: it holds an InvoiceDetailPresenter
 * provider and a ToastHelper provider and, in injectMembers, hands the activity with each of them
 * to BaseActivityInjector, the presenter first.
 */
package cn.com.welrafen.ui.wallet.invoice;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.presenter.billing.InvoiceDetailPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MakeInvoiceDetailActivity_MembersInjector implements MembersInjector<MakeInvoiceDetailActivity> {
  private final Provider<InvoiceDetailPresenter> presenterProvider;

  private final Provider<ToastHelper> utilsProvider;

  public MakeInvoiceDetailActivity_MembersInjector(Provider<InvoiceDetailPresenter> presenterProvider, Provider<ToastHelper> utilsProvider) {
    // Only checked when assertions are enabled; otherwise a null provider is accepted silently.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<MakeInvoiceDetailActivity> create(Provider<InvoiceDetailPresenter> presenterProvider, Provider<ToastHelper> utilsProvider) {
    // Static factory with the same effect as the constructor.
    return new MakeInvoiceDetailActivity_MembersInjector(presenterProvider, utilsProvider);
  }

  @Override
  public void injectMembers(MakeInvoiceDetailActivity instance) {
    // Throws for a null activity before either BaseActivityInjector call runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, utilsProvider);
  }
}
