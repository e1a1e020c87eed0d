/*
 * Declares a coupon list: the view supplies a coupon id and takes coupon lists to show or append,
 * and the presenter loads, reloads and reports through hasMore.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.CouponEntity;

import java.util.List;

public interface CouponListContract {

    interface View2 extends BaseView {

        /**
         * loadCoupons takes no parameters, so the presenter reads the coupon id from the view
         * through this getter.
         */
        String getCouponId();

        /**
         * 显示优惠券信息
         */
        void showCoupons(List<CouponEntity> couponList);

        /**
         * 添加优惠券信息
         */
        void appendCoupons(List<CouponEntity> couponList);

    }

    interface Presenter extends BasePresenter<CouponListContract.View2> {

        void loadCoupons();

        void reloadCoupons();

        /**
         * hasMore is a plain boolean query, so the view can check it before asking for another
         * load.
         */
        boolean hasMore();

    }
}
