/*
 * Dagger members injector for RelayInArrivedPage: it holds a CancelRelayPresenter provider and
 * hands each page, with that provider, to PresenterMembersInjector.injectPresenter.
 */
package cn.com.welrafen.ui.main.activity.relay;

import javax.inject.Provider;

import cn.com.welrafen.relay.CancelRelayPresenter;
import cn.com.welrafen.ui.main.activity.home.base.PresenterMembersInjector;

import dagger.MembersInjector;

public final class RelayInArrivedPageInjector implements MembersInjector<RelayInArrivedPage> {
  private final Provider<CancelRelayPresenter> presenterProvider;

  public RelayInArrivedPageInjector(
      Provider<CancelRelayPresenter> presenterProvider) {
    // The assert is checked only when JVM assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RelayInArrivedPage> create(
      Provider<CancelRelayPresenter> presenterProvider) {
    // Static factory that just wraps the constructor.
    return new RelayInArrivedPageInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RelayInArrivedPage instance) {
    injectFields(instance);
  }

  public void injectFields(RelayInArrivedPage instance) {
    // A null page throws NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
