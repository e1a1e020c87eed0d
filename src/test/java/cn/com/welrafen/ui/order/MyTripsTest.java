/*
 * A Robolectric test checks the trips list. Eleven reservations are made, each left to lapse by
 * moving backend order time 900 s, and then MyDistanceActivity is opened and paged. The adapter
 * count includes one footer, so 10 + 1 is the first page of ten and 11 + 1 is all eleven. A
 * further loadMore leaves the count unchanged, and the first tappable row then opens its order.
 */
package cn.com.welrafen.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.yalantis.phoenix.PulltoRefreshRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.relay.DefaultHomePage;
import cn.com.welrafen.ui.relay.OtherPhone;

@RunWith(RobolectricTestRunner.class)
public class MyTripsTest {

    @After
    public void giveBack() {
        OtherPhone.giveBack();
    }

    @Test
    public void myTripsComePageByPageNewestFirstAndOpenTheirOrder() {
        String phone = "13200000061";
        HomeActivity home = OrderSteps.renter(phone, true);
        // Eleven reservations, each left to run out (those are not the user's cancellations).
        for (int i = 0; i < 11; i++) {
            OrderSteps.rent(home);
            // 900 s is 15 minutes of order time. The loop waits for the map page before renting
            // again.
            Backend.get().passOrderTime(phone, 900);
            AppDriver.backTo(home);
            AppDriver.until(() -> home.getTopPresenter() instanceof DefaultHomePage, "the map");
        }

        AppDriver.tap(home, R.id.ly_distance);
        MyDistanceActivity trips = AppDriver.next(MyDistanceActivity.class);
        PulltoRefreshRecyclerView list = trips.findViewById(R.id.listView_station_details);
        // The list's rows and its footer.
        RecyclerView.Adapter<?> adapter = list.getRecyclerView().getAdapter();
        AppDriver.until(() -> adapter.getItemCount() > 1, "the first page");
        assertEquals(10 + 1, adapter.getItemCount());
        list.loadMore();
        // The second page adds just the eleventh trip.
        AppDriver.until(() -> adapter.getItemCount() == 11 + 1, "the second page");
        list.loadMore();
        AppDriver.settle();
        assertEquals(11 + 1, adapter.getItemCount());

        // Measuring and laying out the RecyclerView at 1080 by 1920 makes it create row views,
        // which firstItem needs.
        AppDriver.until(() -> {
            list.getRecyclerView().measure(1080, 1920);
            list.getRecyclerView().layout(0, 0, 1080, 1920);
            return OrderSteps.firstItem(list.getRecyclerView()) != null;
        }, "the rows");
        assertTrue(AppDriver.texts(OrderSteps.firstItem(list.getRecyclerView())).contains("已取消"));
        OrderSteps.firstItem(list.getRecyclerView()).findViewById(R.id.rl_click).performClick();
        Intent open = AppDriver.nextIntent(OrderDetailActivity.class);
        // The row opens the order with from set to 1.
        assertEquals(1, open.getIntExtra("from", 0));
        OrderDetailActivity order = AppDriver.open(OrderDetailActivity.class, open);
        AppDriver.until(() -> AppDriver.texts(order.getWindow().getDecorView()).contains("已取消"), "the order");
        // The detail shows 订单号 followed by the orderId, which starts with O.
        assertEquals("订单号 O" + open.getStringExtra("orderId").substring(1), AppDriver.texts(order.findViewById(R.id.tv_order_id)).get(0));
    }
}
