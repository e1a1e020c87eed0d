/*
 * Creates IncidentalsPresenter objects for the dependency injector. get() constructs the presenter
 * with the RetrofitHelper from helperProvider, then passes it through membersInjector before
 * returning it. Each call returns a new instance.
 */
package cn.com.welrafen.presenter.incidental;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class IncidentalsPresenterFactory implements Factory<IncidentalsPresenter> {
  private final MembersInjector<IncidentalsPresenter> membersInjector;

  private final Provider<RetrofitHelper> helperProvider;

  public IncidentalsPresenterFactory(
      MembersInjector<IncidentalsPresenter> membersInjector,
      Provider<RetrofitHelper> helperProvider) {
    // Being asserts, these null checks only run when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public IncidentalsPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new IncidentalsPresenter(helperProvider.get()));
  }

  /**
   * Static shortcut with the same effect as the constructor.
   */
  public static Factory<IncidentalsPresenter> create(
      MembersInjector<IncidentalsPresenter> membersInjector,
      Provider<RetrofitHelper> helperProvider) {
    return new IncidentalsPresenterFactory(membersInjector, helperProvider);
  }
}
