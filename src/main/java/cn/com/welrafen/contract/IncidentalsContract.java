/*
 * Pairs an incidentals view with a presenter that submits an amount for a month count and a phone,
 * loads a page, or deletes by userFineId. The view reports its page and receives the info, an
 * amount with a date, results and errors. It also has separate signals for refresh done, load-more
 * done and hiding the loader.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.incidentals.IncidentalsInfo;

import org.json.JSONObject;

public interface IncidentalsContract {

  interface IncidentalsView extends BaseView {
    int getPage();

    void showAmount(double amount, String date);

    void showIncidentals(IncidentalsInfo info);

    void showResult(String msg, String error);

    void showJsonResult(JSONObject jo, String error);

    void showNoData();

    void showError(String err);

    void finishPage();

    void showRefreshDone();

    void showLoadMoreDone();

    void hideLoading();
  }

  interface IncidentalsPresenter extends BasePresenter<IncidentalsView> {
    void submitIncidentals(double money, int month, String phone);

    void loadIncidentals(int page);

    void deleteIncidental(String userFineId);
  }
}
