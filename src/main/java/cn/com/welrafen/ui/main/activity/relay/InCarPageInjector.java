/*
 * Injects the relay presenter into InCarPage by handing its provider to PresenterMembersInjector;
 * create is a static factory equivalent to the constructor.
 */
package cn.com.welrafen.ui.main.activity.relay;

import javax.inject.Provider;

import cn.com.welrafen.relay.RelayPresenter;
import cn.com.welrafen.ui.main.activity.home.base.PresenterMembersInjector;

import dagger.MembersInjector;

public final class InCarPageInjector implements MembersInjector<InCarPage> {
  private final Provider<RelayPresenter> presenterProvider;

  public InCarPageInjector(Provider<RelayPresenter> presenterProvider) {
    // This check only runs when JVM assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InCarPage> create(Provider<RelayPresenter> presenterProvider) {
    return new InCarPageInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InCarPage instance) {
    // A null page fails fast with NullPointerException before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterMembersInjector.injectPresenter(instance, presenterProvider);
  }

}
