/*
 * Pairs a view that supplies a car number and shows or appends accident record lists with a
 * presenter that refreshes, loads more and reports whether the last page is reached.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.AccidentRecordEntity;

import java.util.List;

public interface AccidentRecordContract {

  interface RecordView extends BaseView {
    String getCarNumber();

    void showRecords(List<AccidentRecordEntity> list);

    void appendRecords(List<AccidentRecordEntity> list);
  }

  interface RecordPresenter extends BasePresenter<RecordView> {
    void refresh();

    boolean isLastPage();

    void loadMore();
  }
}
