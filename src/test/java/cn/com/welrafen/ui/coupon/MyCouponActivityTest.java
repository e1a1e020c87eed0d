/*
 * Checks that the coupon screen sorts an account's coupons into three status tabs and pages the
 * usable ones ten at a time. The list and rows helpers are also used by the other coupon tests:
 * list finds the coupon list of one pager page, and rows renders that list's coupon rows through
 * its adapter. Coupons are given on the Backend before the screen opens, and the test settles
 * after each tab change before reading that page.
 */
package cn.com.welrafen.ui.coupon;

import static cn.com.welrafen.testing.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.coupon.activity.MyCouponActivity;
import cn.com.welrafen.ui.main.activity.HomeActivity;

import com.yalantis.phoenix.PulltoRefreshRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

    /**
     * One day in milliseconds, 86,400,000, computed in long so that sums with currentTimeMillis
     * stay in long.
     */
    static final long DAY = 24L * 3600 * 1000;

    /** The coupon list of the pager's page, as its adapter draws the rows. */
    static PulltoRefreshRecyclerView list(MyCouponActivity coupons, int page) {
        // Looks up list_coupon in the fragment the pager's adapter returns for the page; the page
        // must already have been shown and settled for that fragment to have a view.
        ViewPager pager = coupons.findViewById(R.id.viewpager_coupon);
        View view = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        return view.findViewById(R.id.list_coupon);
    }

    @SuppressWarnings("unchecked")
    static List<View> rows(PulltoRefreshRecyclerView list) {
        RecyclerView recycler = list.getRecyclerView();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = recycler.getAdapter();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount() - 1; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(holder.itemView);
        }
        return out;
    }

    /** Job 6: the three tabs list the coupons by status, a page at a time. */
    @Test
    public void tabsListUsableExpiredAndUsedCouponsPaged() {
        String phone = "13500000061";
        HomeActivity home = AppDriver.loggedIn(phone);
        long now = System.currentTimeMillis();
        // Nine usable coupons ending in three days, and one that ended a day ago for the expired
        // tab.
        for (int i = 0; i < 9; i++) {
            Backend.get().giveCoupon(phone, "CT03", now + 3 * DAY);
        }
        Backend.get().giveCoupon(phone, "CT03", now - DAY);
        AppDriver.click(home, R.id.ly_coupon);
        MyCouponActivity coupons = AppDriver.next(MyCouponActivity.class);
        AppDriver.settle();
        TabLayout tabs = coupons.findViewById(R.id.tablayout);
        assertEquals("可使用", tabs.getTabAt(0).getText().toString());
        assertEquals("已过期", tabs.getTabAt(1).getText().toString());
        assertEquals("已使用", tabs.getTabAt(2).getText().toString());

        // two sign-up coupons and nine given: a page of ten, the nearest end first, then the rest
        PulltoRefreshRecyclerView usable = list(coupons, 0);
        List<View> rows = rows(usable);
        // Eleven usable coupons in all, but the first page holds ten.
        assertEquals(10, rows.size());
        // The given coupon type, ending soonest, is the first row.
        assertEquals("周末出行券", text(rows.get(0), R.id.tv_name));
        assertEquals("5", text(rows.get(0), R.id.tv_amount));
        assertEquals("满20元可用", text(rows.get(0), R.id.tv_condition));
        // The footer's load-more button fetches the next page and adds its rows to the list.
        usable.getFootView().findViewById(R.id.click_load_more).performClick();
        AppDriver.settle();
        rows = rows(usable);
        assertEquals(11, rows.size());
        // The eleventh row, on the second page, is the sign-up coupon with the 50 threshold.
        assertEquals("满50减15", text(rows.get(10), R.id.tv_name));

        tabs.getTabAt(1).select();
        AppDriver.settle();
        rows = rows(list(coupons, 1));
        assertEquals(1, rows.size());
        // The expired coupon shows its end date after that prefix.
        assertTrue(text(rows.get(0), R.id.tv_expired_date).startsWith("有效期至 "));

        tabs.getTabAt(2).select();
        AppDriver.settle();
        PulltoRefreshRecyclerView used = list(coupons, 2);
        // The used tab has no coupon rows and shows the empty-list text instead.
        assertEquals(0, rows(used).size());
        assertTrue(AppDriver.texts(used).contains("暂无优惠券"));
    }
}
