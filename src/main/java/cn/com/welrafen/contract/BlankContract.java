/*
 * Binds an empty view and presenter pair only through the base view and presenter types.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;

public interface BlankContract {
  interface BlankView extends BaseView {

  }

  interface BlankPresenter extends BasePresenter<BlankView> {

  }
}
