/*
 * A Dagger MembersInjector that sets the protected presenter field of an OrderDialogPresenter from
 * a Provider of a RentalCheckPresenter subtype. It can write that field only because it sits in
 * the same package.
 */
package cn.com.welrafen.ui.main.activity.home.base;

import javax.inject.Provider;

import cn.com.welrafen.user.RentalCheckPresenter;
import dagger.MembersInjector;

public final class OrderPresenterMembersInjector<T extends RentalCheckPresenter> implements MembersInjector<OrderDialogPresenter<T>> {
  private final Provider<T> provider;

  public OrderPresenterMembersInjector(Provider<T> provider) {  
    // The assert only runs when assertions are enabled; otherwise a null provider fails later, at
    // get.
    assert provider != null;
    this.provider = provider;
  }

  public static <T extends RentalCheckPresenter> MembersInjector<OrderDialogPresenter<T>> create(Provider<T> provider) {  return new OrderPresenterMembersInjector<T>(provider);
  }

  @Override
  public void injectMembers(OrderDialogPresenter<T> instance) {  
    injectPresenter(instance);
  }

  /**
   * Each call sets the field to whatever provider.get returns.
   */
  public void injectPresenter(OrderDialogPresenter<T> instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }

}
