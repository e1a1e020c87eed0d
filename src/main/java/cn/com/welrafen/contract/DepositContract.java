/*
 * Pairs a deposit view with a presenter that queries a deposit by order id, pays an amount with an
 * int pay type, or refunds. The view shows the deposit detail, JSON or message results, an empty
 * state, or closes the page.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.deposit.DepositInfo;

import org.json.JSONObject;

public interface DepositContract {

  interface DepositView extends BaseView {

    void showLoading18();

    void showDeposit(DepositInfo.DepositBean detail);

    void showJsonResult(JSONObject json, String msg);

    void showResult(String msg, String err);

    void showEmpty();

    void finishPage();
  }

  interface DepositPresenter extends BasePresenter<DepositView> {

    void queryDeposit(String orderId);

    void payDeposit(double deposit, int payType);

    void refundDeposit();
  }
}
