/*
 * Fills MessageListActivity's injected fields from three providers. The presenter and the toast
 * helper go through BaseActivityInjector's static helpers, and the adapter is written straight
 * into the field. Each call to get() asks the provider again, so whether instances are shared
 * between activities depends on the provider's scope. create is the factory entry point, and
 * injectAdapter lets the adapter alone be injected.
 */
package cn.com.welrafen.ui.message;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.message.presenter.MessagePresenter;
import cn.com.welrafen.ui.adapter.MessageItemAdapter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageListActivity_MembersInjector implements MembersInjector<MessageListActivity> {
  private final Provider<MessagePresenter> presenterProvider;
  private final Provider<ToastHelper> utilsProvider;
  private final Provider<MessageItemAdapter> adapterProvider;

  @Override
  public void injectMembers(MessageListActivity instance) {
    injectMembersImpl(instance);
  }

  /**
   * These checks run only when Java assertions are enabled; with them off, a null provider is
   * stored and fails later at get().
   */
  public MessageListActivity_MembersInjector(
      Provider<MessagePresenter> presenterProvider,
      Provider<ToastHelper> utilsProvider,
      Provider<MessageItemAdapter> adapterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<MessageListActivity> create(
      Provider<MessagePresenter> presenterProvider,
      Provider<ToastHelper> utilsProvider,
      Provider<MessageItemAdapter> adapterProvider) {
    return new MessageListActivity_MembersInjector(presenterProvider, utilsProvider, adapterProvider);
  }

  /**
   * Order is presenter, toast helper, then adapter; a null instance is rejected before any
   * provider is called.
   */
  public void injectMembersImpl(MessageListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, utilsProvider);
    instance.adapter = adapterProvider.get();
  }

  /**
   * Sets only the adapter field and performs no null check on the instance.
   */
  public static void injectAdapter(MessageListActivity instance, Provider<MessageItemAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }
}
