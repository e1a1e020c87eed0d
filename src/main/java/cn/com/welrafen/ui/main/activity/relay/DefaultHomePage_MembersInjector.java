/*
 * Dagger MembersInjector for DefaultHomePage that rejects a null instance and passes the page
 * together with its RelayMessagePresenter provider to PresenterMembersInjector.injectPresenter.
 */
package cn.com.welrafen.ui.main.activity.relay;

import cn.com.welrafen.relay.RelayMessagePresenter;
import cn.com.welrafen.ui.main.activity.home.base.PresenterMembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DefaultHomePage_MembersInjector
    implements MembersInjector<DefaultHomePage> {
  private final Provider<RelayMessagePresenter> pageProvider;

  public DefaultHomePage_MembersInjector(Provider<RelayMessagePresenter> pageProvider) {
    assert pageProvider != null;
    this.pageProvider = pageProvider;
  }

  public static MembersInjector<DefaultHomePage> create(
      Provider<RelayMessagePresenter> pageProvider) {
    return new DefaultHomePage_MembersInjector(pageProvider);
  }

  @Override
  public void injectMembers(DefaultHomePage instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The work is delegated to the shared helper rather than assigning a field here as the base
    // page's injector does.
    PresenterMembersInjector.injectPresenter(instance, pageProvider);
  }
}
