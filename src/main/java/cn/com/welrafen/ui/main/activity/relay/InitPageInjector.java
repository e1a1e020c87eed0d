/*
 * Injects the relay-info presenter into InitPage by handing its provider to
 * PresenterMembersInjector; create is a static factory equivalent to the constructor.
 */
package cn.com.welrafen.ui.main.activity.relay;

import javax.inject.Provider;

import cn.com.welrafen.relay.RelayInfoPresenter;
import cn.com.welrafen.ui.main.activity.home.base.PresenterMembersInjector;

import dagger.MembersInjector;

public final class InitPageInjector implements MembersInjector<InitPage> {
  private final Provider<RelayInfoPresenter> presenterProvider;

  public InitPageInjector(Provider<RelayInfoPresenter> presenterProvider) {
    // This check only runs when JVM assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InitPage> create(Provider<RelayInfoPresenter> presenterProvider) {
    return new InitPageInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InitPage instance) {
    // A null page fails fast with NullPointerException before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterMembersInjector.injectPresenter(instance, presenterProvider);
  }

}
