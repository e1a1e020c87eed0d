/*
 * Has the same view and presenter shape as the accident record pair but uses PeccancyRecordEntity
 * lists. The view takes a car number and either replaces its shown list or appends a further one.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.PeccancyRecordEntity;

import java.util.List;

/**
 * Peccancy records for the view's car number. isLastPage gates the next page.
 */
public interface PeccancyRecordContract {

  interface PeccancyRecordView extends BaseView {
    String getCarNumber();

    void showRecords(List<PeccancyRecordEntity> list);

    void appendRecords(List<PeccancyRecordEntity> list);
  }

  interface PeccancyRecordPresenter extends BasePresenter<PeccancyRecordView> {
    void refresh();

    boolean isLastPage();

    void loadMore();
  }
}
