/*
 * Builds IncidentalPresenter instances for the dependency injector. get() passes the
 * RetrofitHelper from helperProvider to the presenter's constructor, then lets membersInjector
 * fill injectable members before returning it. Each get() call makes a new presenter.
 */
package cn.com.welrafen.presenter.incidental;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class IncidentalPresenterFactory implements Factory<IncidentalPresenter> {
  private final MembersInjector<IncidentalPresenter> membersInjector;

  private final Provider<RetrofitHelper> helperProvider;

  public IncidentalPresenterFactory(
      MembersInjector<IncidentalPresenter> membersInjector,
      Provider<RetrofitHelper> helperProvider) {
    // These null checks are asserts and are skipped unless the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public IncidentalPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new IncidentalPresenter(helperProvider.get()));
  }

  /**
   * Static method equivalent to calling the constructor with the same arguments.
   */
  public static Factory<IncidentalPresenter> create(
      MembersInjector<IncidentalPresenter> membersInjector,
      Provider<RetrofitHelper> helperProvider) {
    return new IncidentalPresenterFactory(membersInjector, helperProvider);
  }
}
