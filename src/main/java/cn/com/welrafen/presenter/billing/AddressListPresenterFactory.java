/*
 * Supplies AddressListPresenter instances to the dependency injector. get() builds a presenter
 * around the RetrofitHelper from helperProvider, then lets membersInjector fill its injectable
 * members before returning it. A new instance is made on every call.
 */
package cn.com.welrafen.presenter.billing;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddressListPresenterFactory implements Factory<AddressListPresenter> {
  private final MembersInjector<AddressListPresenter> membersInjector;

  private final Provider<RetrofitHelper> helperProvider;

  public AddressListPresenterFactory(
      MembersInjector<AddressListPresenter> membersInjector,
      Provider<RetrofitHelper> helperProvider) {
    // Being asserts, these checks only run when assertions are switched on in the JVM; otherwise
    // null is stored silently.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public AddressListPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new AddressListPresenter(helperProvider.get()));
  }

  /**
   * Static convenience method equal to calling the constructor directly.
   */
  public static Factory<AddressListPresenter> create(
      MembersInjector<AddressListPresenter> membersInjector,
      Provider<RetrofitHelper> helperProvider) {
    return new AddressListPresenterFactory(membersInjector, helperProvider);
  }
}
