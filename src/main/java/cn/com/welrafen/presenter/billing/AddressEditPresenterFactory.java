/*
 * Builds AddressEditPresenter instances for the dependency injector. get() takes a RetrofitHelper
 * from the provider and passes it to the presenter's constructor. It then runs the members
 * injector on the result through MembersInjectors.injectMembers before returning it, so each call
 * yields a new presenter.
 */
package cn.com.welrafen.presenter.billing;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddressEditPresenterFactory implements Factory<AddressEditPresenter> {
  private final MembersInjector<AddressEditPresenter> membersInjector;

  private final Provider<RetrofitHelper> helperProvider;

  public AddressEditPresenterFactory(
      MembersInjector<AddressEditPresenter> membersInjector,
      Provider<RetrofitHelper> helperProvider) {
    // These null checks are assert statements, so they run only when the JVM has assertions
    // enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public AddressEditPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new AddressEditPresenter(helperProvider.get()));
  }

  /**
   * Static entry point that does nothing beyond calling the constructor with the same two
   * arguments.
   */
  public static Factory<AddressEditPresenter> create(
      MembersInjector<AddressEditPresenter> membersInjector,
      Provider<RetrofitHelper> helperProvider) {
    return new AddressEditPresenterFactory(membersInjector, helperProvider);
  }
}
