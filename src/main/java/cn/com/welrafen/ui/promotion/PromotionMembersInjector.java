/*
 * Injects a PromotionActivity. The base-class presenter and toast helper go through
 * BaseActivityInjector, and the adapter field is set directly from its provider. The static
 * injectAdapter sets only the adapter, for callers that need just that one field.
 */
package cn.com.welrafen.ui.promotion;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.home.PromotionListPresenter;
import cn.com.welrafen.ui.adapter.PromotionItemAdapter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromotionMembersInjector implements MembersInjector<PromotionActivity> {
  private final Provider<PromotionListPresenter> presenterProvider;

  private final Provider<ToastHelper> helperProvider;

  private final Provider<PromotionItemAdapter> adapterProvider;

  public PromotionMembersInjector(
      Provider<PromotionListPresenter> presenterProvider,
      Provider<ToastHelper> helperProvider,
      Provider<PromotionItemAdapter> adapterProvider) {
    // These asserts reject null providers only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<PromotionActivity> create(
      Provider<PromotionListPresenter> presenterProvider,
      Provider<ToastHelper> helperProvider,
      Provider<PromotionItemAdapter> adapterProvider) {
    return new PromotionMembersInjector(presenterProvider, helperProvider, adapterProvider);
  }

  @Override
  public void injectMembers(PromotionActivity instance) {
    // A null activity throws before any of the three providers is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      BaseActivityInjector.injectPresenter(instance, presenterProvider);
      BaseActivityInjector.injectToastUtils(instance, helperProvider);
    // Each injection calls adapterProvider.get(), so whether separate activities share one adapter
    // depends on that provider.
    instance.adapter = adapterProvider.get();
  }

  public static void injectAdapter(PromotionActivity instance,
      Provider<PromotionItemAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }
}
