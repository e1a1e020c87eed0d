/*
 * Pairs a view that replaces or appends DistanceEntity lists with a presenter that offers a
 * refresh call and a load call.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.DistanceEntity;

import java.util.List;

public interface DistanceContract {

  interface DistanceView extends BaseView {
    void showDistances(List<DistanceEntity> list);

    void appendDistances(List<DistanceEntity> list);
  }

  interface DistancePresenter extends BasePresenter<DistanceView> {
    void refreshDistances();

    void loadDistances();
  }
}
