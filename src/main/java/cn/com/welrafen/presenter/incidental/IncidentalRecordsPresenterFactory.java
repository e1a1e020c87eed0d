/*
 * Supplies IncidentalRecordsPresenter instances to the dependency injector. get() builds one from
 * the RetrofitHelper in helperProvider and then runs membersInjector on it via
 * MembersInjectors.injectMembers. A new presenter is returned every time get() is called.
 */
package cn.com.welrafen.presenter.incidental;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class IncidentalRecordsPresenterFactory implements Factory<IncidentalRecordsPresenter> {
  private final MembersInjector<IncidentalRecordsPresenter> membersInjector;

  private final Provider<RetrofitHelper> helperProvider;

  public IncidentalRecordsPresenterFactory(
      MembersInjector<IncidentalRecordsPresenter> membersInjector,
      Provider<RetrofitHelper> helperProvider) {
    // Both checks are Java asserts, effective only when assertions are enabled at run time.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public IncidentalRecordsPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new IncidentalRecordsPresenter(helperProvider.get()));
  }

  /**
   * Static factory method that just delegates to the constructor.
   */
  public static Factory<IncidentalRecordsPresenter> create(
      MembersInjector<IncidentalRecordsPresenter> membersInjector,
      Provider<RetrofitHelper> helperProvider) {
    return new IncidentalRecordsPresenterFactory(membersInjector, helperProvider);
  }
}
