/*
 * Shows the coupons available to an order in a ListView and returns the one the user taps to the
 * calling activity. loadData reads the caller's "orderId" and "couponId" extras and asks the
 * presenter to reload. The presenter answers through showCoupons or appendCoupons, which pass
 * couponId so the adapter can mark the matching coupon. Tapping the header row returns RESULT_OK
 * with no coupon, while tapping any other row returns RESULT_OK with that CouponEntity under
 * "coupon"; the activity finishes either way. Both ids are kept across recreation through the
 * saved-state bundle.
 */
package cn.com.welrafen.ui.coupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.contract.CouponListContract;
import cn.com.welrafen.coupon.ChooseCouponPresenter;
import cn.com.welrafen.model.entity.CouponEntity;
import cn.com.welrafen.ui.adapter.CouponAdapter;

import java.util.List;

import javax.inject.Inject;

public class ChooseCouponActivity extends BaseActivity<ChooseCouponPresenter>
        implements CouponListContract.View2 {

    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; changing one without
     * the other loses the ids when the activity is recreated.
     */
    private static final String KEY_ORDER_ID = "current_orderId";
    private static final String KEY_COUPON_ID = "selected_couponId";

    @BindView(R.id.list_coupon)
    ListView listCoupon;

    @Inject
    CouponAdapter couponAdapter;

    private String orderId, couponId;

    @Override
    protected void initViews() {
        // Must run before anything reads couponAdapter or presenter, since both stay null until
        // the component injects them.
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_coupon;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(R.string.choose_coupon);
        View header = LayoutInflater.from(this)
                .inflate(R.layout.header_choose_coupon, null);
        // The header is added before setAdapter, which older ListView versions require, and it
        // shifts every coupon row down by one position.
        listCoupon.addHeaderView(header);
        listCoupon.setAdapter(couponAdapter);
        setItemClickListener();
    }

    private void setItemClickListener() {

        listCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index;
                if (position == 0) { //click on headerView
                    setResult(RESULT_OK, new Intent());
                    // The header row stands for choosing no coupon, so the result Intent carries
                    // no "coupon" extra and -1 goes to the adapter as the selected position.
                    index = -1;
                } else {
                    // Converts a list position to an adapter index by removing the header rows;
                    // with one header, a tap at position 3 reads adapter item 2.
                    index = position - listCoupon.getHeaderViewsCount();
                    CouponEntity coupon = couponAdapter.getItem(index);
                    setResult(RESULT_OK, new Intent().putExtra("coupon", coupon));
                }
                couponAdapter.setSelectedPosition(index);
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // If there is no launch intent, the ids keep their current values and no reload is
        // requested.
        if (intent != null) {
            this.orderId = intent.getStringExtra("orderId");
            this.couponId = intent.getStringExtra("couponId");
            presenter.reloadCoupons();
        }
    }

    @Override
    public void showCoupons(List<CouponEntity> couponEntities) {
        // Replaces the rows and passes couponId so the adapter can mark the coupon the caller had
        // already chosen.
        couponAdapter.setDataAndSelect(couponEntities, couponId);
    }

    @Override
    public void appendCoupons(List<CouponEntity> orderEntities) {
        couponAdapter.appendDataAndSelect(orderEntities, couponId);
    }

    @Override
    public String getCouponId() {
        return orderId;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_ORDER_ID, orderId);
        outState.putString(KEY_COUPON_ID, couponId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.orderId = savedInstanceState.getString(KEY_ORDER_ID);
        this.couponId = savedInstanceState.getString(KEY_COUPON_ID);
    }
}
