/*
 * Makes InvoiceRecordsPresenter objects for the dependency injector. get() constructs one with the
 * RetrofitHelper from helperProvider, then passes it through membersInjector using
 * MembersInjectors.injectMembers before returning it. A fresh presenter comes back on every call.
 */
package cn.com.welrafen.presenter.billing;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InvoiceRecordsPresenterFactory implements Factory<InvoiceRecordsPresenter> {
  private final MembersInjector<InvoiceRecordsPresenter> membersInjector;

  private final Provider<RetrofitHelper> helperProvider;

  public InvoiceRecordsPresenterFactory(
      MembersInjector<InvoiceRecordsPresenter> membersInjector,
      Provider<RetrofitHelper> helperProvider) {
    // These asserts check for null only when assertions are enabled in the running JVM.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public InvoiceRecordsPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new InvoiceRecordsPresenter(helperProvider.get()));
  }

  /**
   * Static shortcut that builds the factory exactly as the constructor would.
   */
  public static Factory<InvoiceRecordsPresenter> create(
      MembersInjector<InvoiceRecordsPresenter> membersInjector,
      Provider<RetrofitHelper> helperProvider) {
    return new InvoiceRecordsPresenterFactory(membersInjector, helperProvider);
  }
}
