/*
 * Declares coupon selection: the view shows or appends coupon lists and reports which entry is
 * selected, and the presenter loads, reloads and says whether the last page is in.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.CouponEntity;

import java.util.List;

public interface CouponSelectContract {

    interface View2 extends BaseView {
        /**
         * 显示优惠券信息
         */
        void showCoupons(List<CouponEntity> couponList);

        /**
         * 添加优惠券信息
         */
        void appendCoupons(List<CouponEntity> couponList);

        /**
         * No presenter method takes an index, so the presenter reads the current selection from
         * the view as an int position.
         */
        int getSelectedIndex();
    }


    interface Presenter extends BasePresenter<View2> {

        void loadCoupons();

        /**
         * True once the last page has been loaded.
         */
        boolean isLastPage();

        /**
         * reloadCoupons takes no arguments, like loadCoupons.
         */
        void reloadCoupons();

    }
}
