/*
 * Pairs a presenter with a single calculate action and a view that shows either a fee as a double
 * or an error string.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;

public interface FeeCalculateContract {

  interface FeeCalculateView extends BaseView {
    void showFee(double endPaySum);

    void showError(String err);
  }

  interface FeeCalculatePresenter extends BasePresenter<FeeCalculateView> {
    void calculate();
  }
}
