/*
 * Creates InvoiceApplyPresenter objects for the dependency injector. get() asks helperProvider for
 * a RetrofitHelper, constructs the presenter with it, runs membersInjector on it through
 * MembersInjectors.injectMembers and returns the result. Every call produces a separate presenter.
 */
package cn.com.welrafen.presenter.billing;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InvoiceApplyPresenterFactory implements Factory<InvoiceApplyPresenter> {
  private final MembersInjector<InvoiceApplyPresenter> membersInjector;

  private final Provider<RetrofitHelper> helperProvider;

  public InvoiceApplyPresenterFactory(
      MembersInjector<InvoiceApplyPresenter> membersInjector,
      Provider<RetrofitHelper> helperProvider) {
    // The null guards are Java asserts, so they take effect only with assertions enabled at run
    // time.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public InvoiceApplyPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new InvoiceApplyPresenter(helperProvider.get()));
  }

  /**
   * Static factory method that simply forwards both arguments to the constructor.
   */
  public static Factory<InvoiceApplyPresenter> create(
      MembersInjector<InvoiceApplyPresenter> membersInjector,
      Provider<RetrofitHelper> helperProvider) {
    return new InvoiceApplyPresenterFactory(membersInjector, helperProvider);
  }
}
