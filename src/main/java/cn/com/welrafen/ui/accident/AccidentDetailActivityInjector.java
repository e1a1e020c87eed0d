/*
 * Fills an AccidentDetailActivity's injected fields from three providers. The presenter and toast
 * helper are set through BaseActivityInjector's shared helpers, and the adapter is assigned
 * directly. create builds the injector from the providers. injectMembers sets all three fields in
 * one call, and injectAdapter sets only the adapter.
 */
package cn.com.welrafen.ui.accident;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.presenter.AccidentRecordPresenter;
import cn.com.welrafen.ui.adapter.AccidentRecordAdapter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccidentDetailActivityInjector implements MembersInjector<AccidentDetailActivity> {
  private final Provider<AccidentRecordPresenter> presenterProvider;

  private final Provider<ToastHelper> helperProvider;

  private final Provider<AccidentRecordAdapter> adapterProvider;

  public AccidentDetailActivityInjector(Provider<AccidentRecordPresenter> presenterProvider, Provider<ToastHelper> helperProvider, Provider<AccidentRecordAdapter> adapterProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider shows up later
    // as a NullPointerException on first use.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<AccidentDetailActivity> create(Provider<AccidentRecordPresenter> presenterProvider, Provider<ToastHelper> helperProvider, Provider<AccidentRecordAdapter> adapterProvider) {  
      return new AccidentDetailActivityInjector(presenterProvider, helperProvider, adapterProvider);
  }

  @Override
  public void injectMembers(AccidentDetailActivity instance) {  
    // An explicit check gives a clear message instead of a failure inside one of the helper calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, helperProvider);
    // get is called once per injection, so whether separate activities share one adapter depends
    // on the provider.
    instance.adapter = adapterProvider.get();
  }

  public static void injectAdapter(AccidentDetailActivity instance, Provider<AccidentRecordAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }
}
