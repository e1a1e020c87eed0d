package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;

/**
 * Only a loading callback, with no presenter actions.
 */
public interface ProgressContract {
  interface ProgressView extends BaseView {
    void showLoading17();
  }

  interface ProgressPresenter extends BasePresenter<ProgressView> {

  }
}
