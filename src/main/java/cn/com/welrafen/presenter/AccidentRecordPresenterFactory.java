/*
 * Supplies AccidentRecordPresenter instances. Each get builds a new presenter around a
 * RetrofitHelper taken from the provider at that moment, then applies the members injector to it.
 * create wraps the two dependencies.
 */
package cn.com.welrafen.presenter;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AccidentRecordPresenterFactory implements Factory<AccidentRecordPresenter> {
  private final MembersInjector<AccidentRecordPresenter> membersInjector;
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public AccidentRecordPresenterFactory(
      MembersInjector<AccidentRecordPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // These checks run only with assertions enabled; otherwise a null is stored as is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public AccidentRecordPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new AccidentRecordPresenter(retrofitHelperProvider.get()));
  }

  public static Factory<AccidentRecordPresenter> create(
      MembersInjector<AccidentRecordPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new AccidentRecordPresenterFactory(membersInjector, retrofitHelperProvider);
  }
}
