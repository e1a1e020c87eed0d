/*
 * Hosts the user's coupons in a ViewPager with three tabs titled usable, expired and used. Once
 * injection has supplied the pager adapter, loadData gives it the titles, attaches it to the pager
 * and links the TabLayout to the pager, so the tabs follow the adapter's pages.
 */
package cn.com.welrafen.ui.coupon.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.SimpleActivity;
import cn.com.welrafen.ui.adapter.CouponPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyCouponActivity extends SimpleActivity {

    @Inject
    CouponPagerAdapter tabAdapter;

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager_coupon)
    ViewPager viewpagerCoupon;


    @Override
    protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(R.string.my_coupon);
    }

    @Override
    protected void loadData() {
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.usable_coupon));
        tabTitles.add(getString(R.string.expired_coupon));
        tabTitles.add(getString(R.string.used_coupon));
        // The titles are handed over before the adapter is attached to the pager. Their list order
        // sets the tab order: 0 usable, 1 expired, 2 used.
        tabAdapter.setTitles(tabTitles);
        viewpagerCoupon.setAdapter(tabAdapter);
        // Called after setAdapter, so the TabLayout builds its tabs from the adapter's pages and
        // titles.
        tablayout.setupWithViewPager(viewpagerCoupon);
    }
}
