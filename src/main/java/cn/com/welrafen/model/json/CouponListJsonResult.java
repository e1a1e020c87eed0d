/*
 * Coupon list page: the coupons plus an int total count that is held apart from the list's size.
 */
package cn.com.welrafen.model.json;

import cn.com.welrafen.model.entity.CouponEntity;
import java.util.List;

public class CouponListJsonResult {
    private List<CouponEntity> list;
    private int totalCount;

    public List<CouponEntity> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
