/*
 * Injects only a ToastHelper into SiteLocationActivity, through SimpleActivityInjector rather than
 * BaseActivityInjector, so this activity receives no presenter; create is the static factory for
 * the injector.
 */
package cn.com.welrafen.ui.site;

import cn.com.welrafen.base.SimpleActivityInjector;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SiteLocationActivityInjector implements MembersInjector<SiteLocationActivity> {
  private final Provider<ToastHelper> helper;

  public SiteLocationActivityInjector(Provider<ToastHelper> helper) {
    assert helper != null;
    this.helper = helper;
  }

  @Override
  public void injectMembers(SiteLocationActivity instance) {
    // This null check is the only guard that always runs before the helper receives the activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SimpleActivityInjector.injectToastUtils(instance, helper);
  }

  public static MembersInjector<SiteLocationActivity> create(Provider<ToastHelper> helper) {
    return new SiteLocationActivityInjector(helper);
  }
}
