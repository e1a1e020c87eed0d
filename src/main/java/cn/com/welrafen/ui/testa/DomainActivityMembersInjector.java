/*
 * Fills a DomainActivity's toast helper from a supplied provider: create builds the injector, and
 * injectMembers hands the activity and the provider to SimpleActivityInjector.
 */
package cn.com.welrafen.ui.testa;

import cn.com.welrafen.base.SimpleActivityInjector;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DomainActivityMembersInjector implements MembersInjector<DomainActivity> {
  /**
   * Kept for every later injection; the constructor asserts it is non-null.
   */
  private final Provider<ToastHelper> utilsProvider;

  public DomainActivityMembersInjector(Provider<ToastHelper> utilsProvider) {
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<DomainActivity> create(Provider<ToastHelper> utilsProvider) {
    return new DomainActivityMembersInjector(utilsProvider);
  }

  @Override
  public void injectMembers(DomainActivity instance) {
    // A null activity fails fast with NullPointerException before anything is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SimpleActivityInjector.injectToastUtils(instance, utilsProvider);
  }
}
