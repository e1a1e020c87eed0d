/*
 * Injects a ToastHelper into InitiateRelayActivity. The constructor only stores the provider, and
 * injectMembers hands it to SimpleActivityInjector each time it is called on a non-null activity.
 */
package cn.com.welrafen.ui.relay.initiate;

import cn.com.welrafen.base.SimpleActivityInjector;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InitiateRelayActivity_MembersInjector implements MembersInjector<InitiateRelayActivity> {
  private final Provider<ToastHelper> utilsProvider;

  public InitiateRelayActivity_MembersInjector(Provider<ToastHelper> utilsProvider) {
    // The assert only runs when the JVM has assertions enabled; otherwise the value is stored
    // unchecked.
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<InitiateRelayActivity> create(Provider<ToastHelper> utilsProvider) {
    return new InitiateRelayActivity_MembersInjector(utilsProvider);
  }

  @Override
  public void injectMembers(InitiateRelayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The Provider itself is passed on, not a ToastHelper obtained from it.
    SimpleActivityInjector.injectToastUtils(instance, utilsProvider);
  }
}
