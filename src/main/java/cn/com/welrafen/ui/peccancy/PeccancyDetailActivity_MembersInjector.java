/*
 * Fills PeccancyDetailActivity's injectable fields from three providers: the presenter and toast
 * helper through BaseActivityInjector, and the adapter by direct assignment. create builds the
 * injector, and injectMembers does the work for one activity.
 */
package cn.com.welrafen.ui.peccancy;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.presenter.peccancy.PeccancyRecordPresenter;
import cn.com.welrafen.ui.adapter.PeccancyRecordAdapter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PeccancyDetailActivity_MembersInjector implements MembersInjector<PeccancyDetailActivity> {
  private final Provider<PeccancyRecordPresenter> presenterProvider;

  /**
   * Supplies the ToastHelper despite its field name; it goes to
   * BaseActivityInjector.injectToastUtils.
   */
  private final Provider<ToastHelper> navigatorProvider;

  private final Provider<PeccancyRecordAdapter> adapterProvider;

  public PeccancyDetailActivity_MembersInjector(Provider<PeccancyRecordPresenter> presenterProvider, Provider<ToastHelper> navigatorProvider, Provider<PeccancyRecordAdapter> adapterProvider) {
    // These asserts run only with JVM assertions enabled. Otherwise a null provider is stored and
    // fails with a NullPointerException on its first get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<PeccancyDetailActivity> create(Provider<PeccancyRecordPresenter> presenterProvider, Provider<ToastHelper> navigatorProvider, Provider<PeccancyRecordAdapter> adapterProvider) {
      return new PeccancyDetailActivity_MembersInjector(presenterProvider, navigatorProvider, adapterProvider);
  }

  @Override
  public void injectMembers(PeccancyDetailActivity instance) {
    // A null activity fails at once with a clear message instead of inside the helper calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, navigatorProvider);
    // Each injectMembers call asks the provider again, so whether activities share an adapter
    // depends on the provider.
    instance.adapter = adapterProvider.get();
  }

  /**
   * Sets only the adapter and does no null check on the activity.
   */
  public static void injectAdapter(PeccancyDetailActivity instance, Provider<PeccancyRecordAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }
}
