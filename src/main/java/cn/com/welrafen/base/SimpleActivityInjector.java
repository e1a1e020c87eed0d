/*
 * Sets the toastUtils field of a SimpleActivity from a provider, either through injectMembers,
 * which rejects a null instance, or through the static injectToastUtils helper. Each call asks the
 * provider again.
 */
package cn.com.welrafen.base;

import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SimpleActivityInjector implements MembersInjector<SimpleActivity> {
  private final Provider<ToastHelper> toastUtilsProvider;

  public SimpleActivityInjector(Provider<ToastHelper> toastUtilsProvider) {
    // Checked only when Java assertions are enabled.
    assert toastUtilsProvider != null;
    this.toastUtilsProvider = toastUtilsProvider;
  }

  public static MembersInjector<SimpleActivity> create(Provider<ToastHelper> toastUtilsProvider) {
    return new SimpleActivityInjector(toastUtilsProvider);
  }

  @Override
  public void injectMembers(SimpleActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the protected field directly, which works because this class is in the same package.
    instance.toastUtils = toastUtilsProvider.get();
  }

  public static void injectToastUtils(SimpleActivity instance, Provider<ToastHelper> toastUtilsProvider) {
    instance.toastUtils = toastUtilsProvider.get();
  }
}
