/*
 * Dagger members injector for RelayReturnArrivedView. It holds a Provider of
 * RelayMessagePresenter2, and injectMembers passes the page and that provider to
 * PresenterMembersInjector.injectPresenter.
 */
package cn.com.welrafen.ui.main.activity.relay;

import javax.inject.Provider;

import cn.com.welrafen.relay.RelayMessagePresenter2;
import cn.com.welrafen.ui.main.activity.home.base.PresenterMembersInjector;

import dagger.MembersInjector;

public final class RelayReturnArrivedViewMembersInjector implements MembersInjector<RelayReturnArrivedView> {
  private final Provider<RelayMessagePresenter2> presenterProvider;

  public RelayReturnArrivedViewMembersInjector(Provider<RelayMessagePresenter2> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RelayReturnArrivedView> create(Provider<RelayMessagePresenter2> presenterProvider) {
    return new RelayReturnArrivedViewMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RelayReturnArrivedView instance) {
    // A null page fails at once with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
