/*
 * Fills the two injected members of a PublishRelayActivity from the providers given to create or
 * the constructor. injectMembers delegates to injectActivity, which rejects a null activity and
 * then passes the presenter provider and then the toast provider to BaseActivityInjector.
 */
package cn.com.welrafen.ui.relay.initiate.publish;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.presenter.relay.match.RelayPublishPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublishRelayActivity_MembersInjector implements MembersInjector<PublishRelayActivity> {
  private final Provider<RelayPublishPresenter> presenterProvider;

  private final Provider<ToastHelper> utilsProvider;

  @Override
  public void injectMembers(PublishRelayActivity instance) {
    injectActivity(instance);
  }

  /**
   * The asserts only run when assertions are enabled; with them off, a null provider is stored as
   * it is.
   */
  public PublishRelayActivity_MembersInjector(Provider<RelayPublishPresenter> presenterProvider, Provider<ToastHelper> utilsProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<PublishRelayActivity> create(Provider<RelayPublishPresenter> presenterProvider, Provider<ToastHelper> utilsProvider) {
      return new PublishRelayActivity_MembersInjector(presenterProvider, utilsProvider);
  }

  public void injectActivity(PublishRelayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, utilsProvider);
  }
}
