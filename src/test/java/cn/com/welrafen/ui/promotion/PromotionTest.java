/*
 * Publishes thirteen promotions on the shared backend, then opens the promotion list from the home
 * page. It checks that the first page holds ten rows and that scrolling to the end loads more. It
 * then checks that the top row, the promotion published last, opens the web view with its URL. The
 * finally block ends every published promotion, so other tests see a backend without them.
 */
package cn.com.welrafen.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.common.SimpleWebViewActivity;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import com.yalantis.phoenix.PulltoRefreshRecyclerView;

/** Promotions: the paged list from the home page's promotion button, one opened in the web view. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    @Test
    public void pagesPromotionsAndOpensOne() throws Exception {
        AppDriver.grantLocation();
        HomeActivity home = AppDriver.loggedIn("13700000041");
        List<String> published = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            published.add(Backend.get().publishPromotion("list", "活动" + i, "", "", "http://127.0.0.1/p" + i + ".html"));
        }
        // The pause puts the last promotion at a later millisecond than the twelve before it. The
        // top-row check relies on it being the newest.
        Thread.sleep(5);
        published.add(Backend.get().publishPromotion("list", "限时活动", "", "", "http://127.0.0.1/newest.html"));
        try {
            AppDriver.click(home, R.id.img_promotion);
            PromotionActivity list = AppDriver.next(PromotionActivity.class);
            AppDriver.settle();
            RecyclerView rows = ((PulltoRefreshRecyclerView) list.findViewById(R.id.list_promotion)).getRecyclerView();
            // Only one page of ten has loaded before any scrolling.
            assertEquals(10, list.adapter.getItemCount());
            // The scroll goes far past the end so the list reaches its bottom and asks for the
            // next page. The count must then be at least fourteen.
            rows.scrollBy(0, 100000);
            AppDriver.settle();
            assertTrue(list.adapter.getItemCount() >= 14);
            // The list scrolls back so position 0 has a bound view holder. Otherwise
            // findViewHolderForAdapterPosition returns null.
            rows.scrollToPosition(0);
            AppDriver.settle();
            RecyclerView.ViewHolder top = rows.findViewHolderForAdapterPosition(0);
            assertNotNull(top);
            top.itemView.performClick();
            Intent web = AppDriver.nextIntent(SimpleWebViewActivity.class);
            assertEquals("http://127.0.0.1/newest.html", web.getStringExtra("url"));
        } finally {
            for (String id : published) {
                Backend.get().endPromotion(id);
            }
        }
    }
}
