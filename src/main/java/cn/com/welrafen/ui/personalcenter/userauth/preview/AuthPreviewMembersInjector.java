/*
 * Fills an AuthPreviewActivity's injected members, taking both values from the providers given at
 * construction. These are the base-class presenter, here a FaceDetailPresenter, and the toast
 * helper.
 */
package cn.com.welrafen.ui.personalcenter.userauth.preview;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.face.detail.FaceDetailPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthPreviewMembersInjector implements MembersInjector<AuthPreviewActivity> {
  private final Provider<FaceDetailPresenter> authPresenterProvider;

  private final Provider<ToastHelper> helperProvider;

  public AuthPreviewMembersInjector(
      Provider<FaceDetailPresenter> authPresenterProvider,
      Provider<ToastHelper> helperProvider) {
    // These null checks run only when Java assertions are enabled; otherwise null providers are
    // accepted here.
    assert authPresenterProvider != null;
    this.authPresenterProvider = authPresenterProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<AuthPreviewActivity> create(
      Provider<FaceDetailPresenter> authPresenterProvider,
      Provider<ToastHelper> helperProvider) {
    return new AuthPreviewMembersInjector(authPresenterProvider, helperProvider);
  }

  @Override
  public void injectMembers(AuthPreviewActivity instance) {
    // A null activity fails fast with NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      // The presenter and toast helper belong to BaseActivity, so they are set through
      // BaseActivityInjector rather than through fields of this activity.
      BaseActivityInjector.injectPresenter(instance, authPresenterProvider);
      BaseActivityInjector.injectToastUtils(instance, helperProvider);
  }

}
