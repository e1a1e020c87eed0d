/*
 * A Dagger MembersInjector that sets the protected presenter field of any HomePagePresenter from a
 * Provider. Like the order variant, it relies on sharing the package to reach that field.
 */
package cn.com.welrafen.ui.main.activity.home.base;

import javax.inject.Provider;

import cn.com.welrafen.base.BasePresenter;
import dagger.MembersInjector;

public final class PresenterMembersInjector<T extends BasePresenter> implements MembersInjector<HomePagePresenter<T>> {
  private final Provider<T> provider;

  public PresenterMembersInjector(Provider<T> provider) {  
    // The assert only runs when assertions are enabled; otherwise a null provider fails later, at
    // get.
    assert provider != null;
    this.provider = provider;
  }

  public static <T extends BasePresenter> MembersInjector<HomePagePresenter<T>> create(Provider<T> provider) {  return new PresenterMembersInjector<T>(provider);
  }

  @Override
  public void injectMembers(HomePagePresenter<T> instance) {  
    injectPresenter(instance);
  }

  /**
   * Rejects a null page with an explicit NullPointerException before asking the provider.
   */
  public void injectPresenter(HomePagePresenter<T> instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }

  /**
   * This static form has no null check, so a null instance fails at the field write, after
   * provider.get has already run.
   */
  public static <T extends BasePresenter> void injectPresenter(HomePagePresenter<T> instance, Provider<T> provider) {  instance.presenter = provider.get();
  }

}
