/*
 * Dagger members injector that sets an InCarRelayPage's presenter from the provider given at
 * construction; create is a static factory for the same. injectMembers rejects a null page with
 * NullPointerException and delegates the assignment to PresenterMembersInjector.injectPresenter.
 */
package cn.com.welrafen.ui.main.activity.relay;

import javax.inject.Provider;

import cn.com.welrafen.relay.VoiceMatchedPresenter;
import cn.com.welrafen.ui.main.activity.home.base.PresenterMembersInjector;

import dagger.MembersInjector;

public final class InCarRelayPageInjector implements MembersInjector<InCarRelayPage> {
  private final Provider<VoiceMatchedPresenter> presenterProvider;

  public InCarRelayPageInjector(Provider<VoiceMatchedPresenter> presenterProvider) {
    // This check runs only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InCarRelayPage> create(
      Provider<VoiceMatchedPresenter> presenterProvider) {
    return new InCarRelayPageInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InCarRelayPage instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
