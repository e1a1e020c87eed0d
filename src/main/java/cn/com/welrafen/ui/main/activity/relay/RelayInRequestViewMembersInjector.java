/*
 * Dagger members injector that gives a RelayInRequestView its presenter. create wraps a Provider
 * of MatchedRelayPresenter, and injectMembers passes the page and that provider to
 * PresenterMembersInjector.injectPresenter.
 */
package cn.com.welrafen.ui.main.activity.relay;

import javax.inject.Provider;

import cn.com.welrafen.relay.MatchedRelayPresenter;
import cn.com.welrafen.ui.main.activity.home.base.PresenterMembersInjector;

import dagger.MembersInjector;

public final class RelayInRequestViewMembersInjector implements MembersInjector<RelayInRequestView> {
  private final Provider<MatchedRelayPresenter> presenterProvider;

  public RelayInRequestViewMembersInjector(Provider<MatchedRelayPresenter> presenterProvider) {
    // The assert only checks when Java assertions are enabled; otherwise a null provider is stored
    // as given.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RelayInRequestView> create(Provider<MatchedRelayPresenter> presenterProvider) {
    return new RelayInRequestViewMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RelayInRequestView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
