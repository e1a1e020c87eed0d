/*
 * Builds FaceDetailPresenter instances for Dagger: get() asks the RetrofitHelper provider for a
 * helper, passes it to the constructor, then runs the members injector over the new presenter
 * before returning it.
 */
package cn.com.welrafen.face.detail;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory that builds a FaceDetailPresenter from the RetrofitHelper its provider
 * supplies.
 */
public final class FaceDetailPresenterFactory implements Factory<FaceDetailPresenter> {
  private final MembersInjector<FaceDetailPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public FaceDetailPresenterFactory(
      MembersInjector<FaceDetailPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // These asserts only check the arguments when the JVM runs with assertions enabled; otherwise
    // a null is stored here and fails later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public FaceDetailPresenter get() {
    // Each call builds a new presenter and fetches a new value from the provider, so no instance
    // is kept here.
    return MembersInjectors.injectMembers(
        membersInjector, new FaceDetailPresenter(retrofitHelperProvider.get()));
  }

  public static Factory<FaceDetailPresenter> create(
      MembersInjector<FaceDetailPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new FaceDetailPresenterFactory(membersInjector, retrofitHelperProvider);
  }
}
