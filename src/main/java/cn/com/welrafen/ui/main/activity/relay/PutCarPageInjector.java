/*
 * Injects the relay-detail presenter into PutCarPage by handing its provider to
 * PresenterMembersInjector; create is a static factory equivalent to the constructor.
 */
package cn.com.welrafen.ui.main.activity.relay;

import javax.inject.Provider;

import cn.com.welrafen.relay.RelayDetailPresenter;
import cn.com.welrafen.ui.main.activity.home.base.PresenterMembersInjector;

import dagger.MembersInjector;

public final class PutCarPageInjector implements MembersInjector<PutCarPage> {
  private final Provider<RelayDetailPresenter> presenterProvider;

  public PutCarPageInjector(Provider<RelayDetailPresenter> presenterProvider) {
    // This check only runs when JVM assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PutCarPage> create(Provider<RelayDetailPresenter> presenterProvider) {
    return new PutCarPageInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PutCarPage instance) {
    // A null page fails fast with NullPointerException before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterMembersInjector.injectPresenter(instance, presenterProvider);
  }

}
