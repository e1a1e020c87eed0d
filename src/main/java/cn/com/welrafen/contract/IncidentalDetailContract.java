/*
 * Pairs an incidental detail view with a presenter that submits an incidental (fine, int type,
 * phone), fetches one by id or deletes one by id. The view shows detail, an amount, payment
 * success, message or JSON results, no data or an error, or finishes the page.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.incidentals.IncidentalDetail;

import org.json.JSONObject;

public interface IncidentalDetailContract {

  interface IncidentalDetailView extends BaseView {
    void showPaySuccess();

    void showAmount(double amount);

    void showDetail(IncidentalDetail detail);

    void showResult(String msg, String error);

    void showJsonResult(JSONObject jo, String error);

    void showNoData();

    void showError(String err);

    void finishPage();
  }

  interface IncidentalDetailPresenter extends BasePresenter<IncidentalDetailView> {
    void submitIncidental(double fine, int illegalType, String phone);

    void fetchDetail(String incidentalId);

    void deleteIncidental(String incidentalId);
  }
}
