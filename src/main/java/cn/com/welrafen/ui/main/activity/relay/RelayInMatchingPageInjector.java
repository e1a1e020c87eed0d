/*
 * Dagger members injector for RelayInMatchingPage: it keeps a CancelRelayDialogPresenter provider
 * and passes each page, with that provider, to PresenterMembersInjector.injectPresenter.
 */
package cn.com.welrafen.ui.main.activity.relay;

import javax.inject.Provider;

import cn.com.welrafen.relay.CancelRelayDialogPresenter;
import cn.com.welrafen.ui.main.activity.home.base.PresenterMembersInjector;

import dagger.MembersInjector;

public final class RelayInMatchingPageInjector implements MembersInjector<RelayInMatchingPage> {
  private final Provider<CancelRelayDialogPresenter> presenterProvider;

  public RelayInMatchingPageInjector(
      Provider<CancelRelayDialogPresenter> presenterProvider) {
    // This check runs only when JVM assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RelayInMatchingPage> create(
      Provider<CancelRelayDialogPresenter> presenterProvider) {
    // Factory method that simply calls the constructor.
    return new RelayInMatchingPageInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RelayInMatchingPage instance) {
    injectFields(instance);
  }

  public void injectFields(RelayInMatchingPage instance) {
    // A null page is rejected with NullPointerException before any presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
