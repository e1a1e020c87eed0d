/*
 * Robolectric tests check MessageListActivity against messages the test backend sends to the
 * logged-in phone. Rows are read from the RecyclerView inside PulltoRefreshRecyclerView through
 * row and title. serverMessage checks the server side by listing the user's messages with the
 * stored token. Messages arrive newest first, ten to a page, so twelve of them need a second page,
 * loaded by scrolling or by the footer's load-more button.
 */
package cn.com.welrafen.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.common.SimpleWebViewActivity;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import com.yalantis.phoenix.PulltoRefreshRecyclerView;

/** Messages: the paged list, opening one (read, and where it points), deleting one. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    @Test
    public void pagesOpensAndDeletesMessages() throws Exception {
        String phone = "13700000031";
        HomeActivity home = AppDriver.loggedIn(phone);
        Backend.get().sendMessage(phone, "春季活动", "点击查看活动详情", "http://127.0.0.1/act.html");
        // Eleven notices follow the activity message, twelve messages in all. The newest, 通知11, is
        // row 0.
        for (int i = 1; i <= 11; i++) {
            Backend.get().sendMessage(phone, "通知" + i, "内容" + i, null);
        }
        AppDriver.click(home, R.id.ly_message);
        MessageListActivity list = AppDriver.next(MessageListActivity.class);
        AppDriver.settle();
        RecyclerView rows = ((PulltoRefreshRecyclerView) list.findViewById(R.id.list_message)).getRecyclerView();
        assertEquals(10, list.adapter.getItemCount());
        assertEquals("通知11", title(rows, 0));

        // Scrolling far down loads the second page. The adapter then reports 13, and the first
        // message sent, the activity, sits at position 11.
        rows.scrollBy(0, 100000);
        AppDriver.settle();
        assertEquals(13, list.adapter.getItemCount());
        rows.scrollToPosition(11);
        AppDriver.settle();
        assertEquals("春季活动", title(rows, 11));

        // Opening the activity message starts the web page with its url. The server then lists the
        // message's status as 1.
        row(rows, 11).performClick();
        AppDriver.settle();
        Intent web = AppDriver.nextIntent(SimpleWebViewActivity.class);
        assertEquals("http://127.0.0.1/act.html", web.getStringExtra("url"));
        assertEquals("1", serverMessage(phone, "春季活动").get("status").getAsString());

        rows.scrollToPosition(0);
        AppDriver.settle();
        // A long click asks before deleting. 取消 keeps all 13. 确定 removes row 0, so 通知10 moves up
        // and the server no longer lists 通知11.
        row(rows, 0).performLongClick();
        AppDriver.tapInDialog("取消");
        assertEquals(13, list.adapter.getItemCount());
        row(rows, 0).performLongClick();
        AppDriver.tapInDialog("确定");
        assertEquals(12, list.adapter.getItemCount());
        assertEquals("通知10", title(rows, 0));
        assertNull(serverMessage(phone, "通知11"));
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
        String phone = "13700000032";
        HomeActivity home = AppDriver.loggedIn(phone);
        for (int i = 1; i <= 12; i++) {
            Backend.get().sendMessage(phone, "通知" + i, "内容" + i, null);
        }
        AppDriver.click(home, R.id.ly_message);
        MessageListActivity list = AppDriver.next(MessageListActivity.class);
        AppDriver.settle();
        PulltoRefreshRecyclerView messages = list.findViewById(R.id.list_message);
        assertEquals(10, list.adapter.getItemCount());

        int port = Backend.get().port();
        // With the backend stopped, the load-more request fails and the list keeps its 10 rows.
        // Restarting on the same port lets the second tap load the rest.
        Backend.get().stop();
        messages.getFootView().findViewById(R.id.click_load_more).performClick();
        AppDriver.settle();
        assertEquals(10, list.adapter.getItemCount());

        Backend.get().start(port);
        AppDriver.idle();
        messages.getFootView().findViewById(R.id.click_load_more).performClick();
        AppDriver.settle();
        assertEquals(13, list.adapter.getItemCount());
        messages.getRecyclerView().scrollToPosition(11);
        AppDriver.settle();
        assertEquals("通知1", title(messages.getRecyclerView(), 11));
    }

    private static View row(RecyclerView rows, int position) {
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        // A row that is not laid out has no holder. This assertion names the position instead of
        // letting a NullPointerException follow.
        assertNotNull("row " + position + " is shown", holder);
        return holder.itemView;
    }

    private static String title(RecyclerView rows, int position) {
        return ((TextView) row(rows, position).findViewById(R.id.tv_title)).getText().toString();
    }

    /** The message with this title as the server lists it to the user, or null. */
    private static JsonObject serverMessage(String phone, String title) throws Exception {
        String token = SearchHistoryModel.getInstance().getUser().getToken();
        // Pages 1 and 2 cover the twelve messages these tests send, at ten to a page. A title
        // found on neither page gives null.
        for (int page = 1; page <= 2; page++) {
            JsonArray list = Backend.post("msg/getMessageList.htm", "tokenId", token, "page", "" + page)
                    .getAsJsonObject("data").getAsJsonArray("list");
            for (int i = 0; i < list.size(); i++) {
                if (title.equals(list.get(i).getAsJsonObject().get("title").getAsString())) {
                    return list.get(i).getAsJsonObject();
                }
            }
        }
        return null;
    }
}
