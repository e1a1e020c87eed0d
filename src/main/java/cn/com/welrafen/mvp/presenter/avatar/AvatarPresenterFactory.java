/*
 * Dagger factory that creates an AvatarPresenter with a RetrofitHelper taken from its provider,
 * then applies the members injector to it. Every get call returns a newly constructed presenter,
 * and create is a static wrapper around the constructor.
 */
package cn.com.welrafen.mvp.presenter.avatar;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AvatarPresenterFactory implements Factory<AvatarPresenter> {
  private final MembersInjector<AvatarPresenter> membersInjector;
  private final Provider<RetrofitHelper> retrofitProvider;

  public AvatarPresenterFactory(MembersInjector<AvatarPresenter> membersInjector, Provider<RetrofitHelper> retrofitProvider) {
    // These null checks are plain asserts, so they run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AvatarPresenter get() {
    // The helper is fetched from the provider per call, and member injection runs only after the
    // constructor completes.
    return MembersInjectors.injectMembers(
        membersInjector, new AvatarPresenter(retrofitProvider.get()));
  }

  public static Factory<AvatarPresenter> create(
      MembersInjector<AvatarPresenter> membersInjector, Provider<RetrofitHelper> retrofitProvider) {
    return new AvatarPresenterFactory(membersInjector, retrofitProvider);
  }
}
