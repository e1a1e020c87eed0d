/*
 * Fills the presenter and toastUtils fields of a BaseFragment from providers. injectMembers sets
 * both and rejects a null instance; the static helpers set one field each. Each call asks the
 * provider again, so sharing depends on the provider.
 */
package cn.com.welrafen.base;

import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragmentInjector<T extends BasePresenter> implements MembersInjector<BaseFragment<T>> {
  private final Provider<T> presenterProvider;
  private final Provider<ToastHelper> toastUtilsProvider;

  public BaseFragmentInjector(Provider<T> presenterProvider, Provider<ToastHelper> toastUtilsProvider) {
    // These checks run only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert toastUtilsProvider != null;
    this.toastUtilsProvider = toastUtilsProvider;
  }

  public static <T extends BasePresenter> MembersInjector<BaseFragment<T>> create(Provider<T> presenterProvider, Provider<ToastHelper> toastUtilsProvider) {
    return new BaseFragmentInjector<T>(presenterProvider, toastUtilsProvider);
  }

  @Override
  public void injectMembers(BaseFragment<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the protected fields directly, which works because this class is in the same package
    // as BaseFragment.
    instance.presenter = presenterProvider.get();
    instance.toastUtils = toastUtilsProvider.get();
  }

  public static <T extends BasePresenter> void injectPresenter(BaseFragment<T> instance, Provider<T> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static <T extends BasePresenter> void injectToastUtils(BaseFragment<T> instance, Provider<ToastHelper> toastUtilsProvider) {
    instance.toastUtils = toastUtilsProvider.get();
  }
}
