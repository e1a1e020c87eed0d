/*
 * Produces InvoiceDetailPresenter instances on demand for the dependency injector. get() builds
 * the presenter around the RetrofitHelper from helperProvider, then applies membersInjector to it
 * before returning. Each call creates a new object.
 */
package cn.com.welrafen.presenter.billing;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InvoiceDetailPresenterFactory implements Factory<InvoiceDetailPresenter> {
  private final MembersInjector<InvoiceDetailPresenter> membersInjector;

  private final Provider<RetrofitHelper> helperProvider;

  public InvoiceDetailPresenterFactory(
      MembersInjector<InvoiceDetailPresenter> membersInjector,
      Provider<RetrofitHelper> helperProvider) {
    // As assert statements, these null checks only fire when the JVM runs with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public InvoiceDetailPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new InvoiceDetailPresenter(helperProvider.get()));
  }

  /**
   * Static creation helper with exactly the same effect as the constructor.
   */
  public static Factory<InvoiceDetailPresenter> create(
      MembersInjector<InvoiceDetailPresenter> membersInjector,
      Provider<RetrofitHelper> helperProvider) {
    return new InvoiceDetailPresenterFactory(membersInjector, helperProvider);
  }
}
