/*
 * Pairs a paged records view, which reports its current page and shows an IncidentalRecordsInfo or
 * an error, with a presenter that loads a given page.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.incidentals.IncidentalRecordsInfo;

public interface IncidentalRecordsContract {

  interface IncidentalRecordsView extends BaseView {

    int getPage();

    void showRecords(IncidentalRecordsInfo info);

    void showError(String err);
  }

  interface IncidentalRecordsPresenter extends BasePresenter<IncidentalRecordsView> {
    void loadRecords(int page);
  }
}
