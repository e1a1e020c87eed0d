/*
 * Dagger members injector for MakeInvoiceRecordActivity: it stores an InvoiceRecordsPresenter
 * provider and a ToastHelper provider, and injectMembers passes the activity with each one to
 * BaseActivityInjector, presenter first and toast helper second.
 */
package cn.com.welrafen.ui.wallet.invoice;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.presenter.billing.InvoiceRecordsPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MakeInvoiceRecordActivity_MembersInjector implements MembersInjector<MakeInvoiceRecordActivity> {
  private final Provider<InvoiceRecordsPresenter> presenterProvider;

  private final Provider<ToastHelper> utilsProvider;

  public MakeInvoiceRecordActivity_MembersInjector(Provider<InvoiceRecordsPresenter> presenterProvider, Provider<ToastHelper> utilsProvider) {
    // Assertion checks only; when assertions are disabled a null provider is stored without
    // complaint.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<MakeInvoiceRecordActivity> create(Provider<InvoiceRecordsPresenter> presenterProvider, Provider<ToastHelper> utilsProvider) {
    // Static factory equivalent to the constructor.
    return new MakeInvoiceRecordActivity_MembersInjector(presenterProvider, utilsProvider);
  }

  @Override
  public void injectMembers(MakeInvoiceRecordActivity instance) {
    // A null activity is refused before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, utilsProvider);
  }
}
