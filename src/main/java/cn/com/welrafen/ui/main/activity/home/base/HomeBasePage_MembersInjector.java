/*
 * Dagger MembersInjector for HomeBasePage that rejects a null instance and fills the page's
 * presenter field from the supplied Provider.
 */
package cn.com.welrafen.ui.main.activity.home.base;

import cn.com.welrafen.user.UserPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class HomeBasePage_MembersInjector<T extends UserPresenter>
    implements MembersInjector<HomeBasePage<T>> {
  private final Provider<T> presenterProvider;

  public HomeBasePage_MembersInjector(Provider<T> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static <T extends UserPresenter> MembersInjector<HomeBasePage<T>> create(
      Provider<T> presenterProvider) {
    return new HomeBasePage_MembersInjector<T>(presenterProvider);
  }

  @Override
  public void injectMembers(HomeBasePage<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter field is the only member set, and it is taken from the provider on each
    // injection.
    instance.presenter = presenterProvider.get();
  }
}
