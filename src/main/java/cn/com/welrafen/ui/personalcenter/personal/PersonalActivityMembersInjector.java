/*
 * Fills a PersonalActivity's injected members. injectMembers delegates to injectActivity, which
 * rejects a null activity with a NullPointerException. It then hands the presenter provider and
 * the ToastHelper provider, in that order, to BaseActivityInjector. The providers are fixed at
 * construction, and create is a static factory that calls the same constructor.
 */
package cn.com.welrafen.ui.personalcenter.personal;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.mvp.presenter.avatar.AvatarPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalActivityMembersInjector implements MembersInjector<PersonalActivity> {
  private final Provider<AvatarPresenter> presenterProvider;

  private final Provider<ToastHelper> utilsProvider;

  public PersonalActivityMembersInjector(
      Provider<AvatarPresenter> presenterProvider,
      Provider<ToastHelper> utilsProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise null providers are
    // stored unchecked.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<PersonalActivity> create(
      Provider<AvatarPresenter> presenterProvider,
      Provider<ToastHelper> utilsProvider) {
    return new PersonalActivityMembersInjector(presenterProvider, utilsProvider);
  }

  @Override
  public void injectMembers(PersonalActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(PersonalActivity activity) {
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider objects themselves are passed, so BaseActivityInjector decides when to obtain
    // the instances.
    BaseActivityInjector.injectPresenter(activity, presenterProvider);
    BaseActivityInjector.injectToastUtils(activity, utilsProvider);
  }
}
