/*
 * Pairs a presenter that refreshes or loads more promotions with a view that replaces its list or
 * appends a further PromotionEntity list.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.PromotionEntity;

import java.util.List;

/**
 * Promotion list. isLastPage tells whether the last page has been reached.
 */
public interface PromotionContract {

  interface PromotionView extends BaseView {
    void showPromotions(List<PromotionEntity> list);

    void appendPromotions(List<PromotionEntity> list);
  }

  interface PromotionPresenter extends BasePresenter<PromotionView> {
    void refresh();

    boolean isLastPage();

    void loadMore();
  }
}
