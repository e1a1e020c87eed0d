package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;

/**
 * Only a panorama-hint callback, with no presenter actions.
 */
public interface ProgressContract {
  interface ProgressView extends BaseView {
    void showPanoramaHint();
  }

  interface ProgressPresenter extends BasePresenter<ProgressView> {

  }
}
