/*
 * Pairs a presenter that binds and unbinds a service against a given Context and loads config with
 * a view that has loading and error callbacks.
 */
package cn.com.welrafen.contract;

import android.content.Context;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;

public interface ServiceBindContract {

  interface ServiceBindView extends BaseView {
    void showLoading13();

    void showError(String err);
  }

  interface ServiceBindPresenter extends BasePresenter<ServiceBindView> {
    void bindService(Context context);

    void unbindService(Context context);

    void loadConfig();
  }
}
