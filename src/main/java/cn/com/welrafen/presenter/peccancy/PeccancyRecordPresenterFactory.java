/*
 * Supplies PeccancyRecordPresenter instances to Dagger. Each get() call builds a new presenter
 * from a RetrofitHelper taken from the provider, then runs the members injector on it before
 * returning it.
 */
package cn.com.welrafen.presenter.peccancy;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PeccancyRecordPresenterFactory implements Factory<PeccancyRecordPresenter> {
  private final MembersInjector<PeccancyRecordPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public PeccancyRecordPresenterFactory(
      MembersInjector<PeccancyRecordPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null argument is
    // stored as is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public PeccancyRecordPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new PeccancyRecordPresenter(retrofitHelperProvider.get()));
  }

  /**
   * Static shortcut that returns a new factory around the same two arguments.
   */
  public static Factory<PeccancyRecordPresenter> create(
      MembersInjector<PeccancyRecordPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new PeccancyRecordPresenterFactory(membersInjector, retrofitHelperProvider);
  }
}
