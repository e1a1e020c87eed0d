/*
 * Supplies InitiateRelayFragment with its RelayMatchPresenter and ToastHelper. Both providers are
 * stored at construction. Each injectMembers call hands them to BaseFragmentInjector, presenter
 * first and toast helper second. A null fragment is rejected with NullPointerException before
 * anything is injected.
 */
package cn.com.welrafen.ui.relay.initiate;

import cn.com.welrafen.base.BaseFragmentInjector;
import cn.com.welrafen.presenter.relay.match.RelayMatchPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InitiateRelayFragment_MembersInjector implements MembersInjector<InitiateRelayFragment> {
  private final Provider<RelayMatchPresenter> presenterProvider;

  private final Provider<ToastHelper> utilsProvider;

  public InitiateRelayFragment_MembersInjector(Provider<RelayMatchPresenter> presenterProvider, Provider<ToastHelper> utilsProvider) {
    // These asserts only run when the JVM has assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<InitiateRelayFragment> create(Provider<RelayMatchPresenter> presenterProvider, Provider<ToastHelper> utilsProvider) {
    return new InitiateRelayFragment_MembersInjector(presenterProvider, utilsProvider);
  }

  @Override
  public void injectMembers(InitiateRelayFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragmentInjector.injectPresenter(instance, presenterProvider);
    BaseFragmentInjector.injectToastUtils(instance, utilsProvider);
  }
}
