/*
 * Tests the More screen for a logged-in user. It writes a 3 KB file into the app's cache, checks
 * the shown cache size, clears it, opens About and logs out. Logging out is checked on the stored
 * user, on the Backend with the old token, and on the home page and a new More screen.
 */
package cn.com.welrafen.ui.personalcenter;

import static cn.com.welrafen.testing.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.personalcenter.more.AboutUsActivity;
import cn.com.welrafen.ui.personalcenter.more.MoreActivity;

/** More: the cache's size and clearing it, about, log out. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    @Test
    public void cacheIsClearedAboutShowsTheVersionAndLogOutEndsTheSession() throws Exception {
        String phone = "13700000021";
        HomeActivity home = AppDriver.loggedIn(phone);
        String token = SearchHistoryModel.getInstance().getUser().getToken();
        // A file of 3 × 1024 = 3072 zero bytes under cache/image_cache gives the cache a non-zero
        // size before the More screen measures it.
        File cached = new File(AppDriver.app().getCacheDir(), "image_cache/a.bin");
        // The image_cache folder may not exist yet, so it is created before the file is written.
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }

        AppDriver.click(home, R.id.ly_more_features);
        MoreActivity more = AppDriver.next(MoreActivity.class);
        AppDriver.settle();
        // The size is shown in KB with one decimal, e.g. 3.0KB; only the format is checked, since
        // other cached files may add to it.
        assertTrue(text(more, R.id.tv_cache_size).matches("\\d+\\.\\dKB"));
        AppDriver.click(more, R.id.rl_clear_cache);
        AppDriver.settle();
        // After clearing, the size reads 0B and the written file is gone.
        assertEquals("0B", text(more, R.id.tv_cache_size));
        assertFalse(cached.exists());
        assertEquals("缓存已清除", AppDriver.toast());

        AppDriver.click(more, R.id.tv_about_us);
        AboutUsActivity about = AppDriver.next(AboutUsActivity.class);
        // About shows 版本 followed by the versionName read from the PackageManager.
        assertEquals("版本 " + AppDriver.app().getPackageManager()
                .getPackageInfo(AppDriver.app().getPackageName(), 0).versionName, text(about, R.id.tv_about_version));

        assertEquals(View.VISIBLE, more.findViewById(R.id.btn_log_out).getVisibility());
        AppDriver.click(more, R.id.btn_log_out);
        AppDriver.until(more::isFinishing, "log out");
        assertFalse(SearchHistoryModel.getInstance().getUser().isLogin());
        // The token saved before logging out is sent to the message list endpoint and answered
        // with code 1000.
        assertEquals(1000, Backend.post("msg/getMessageList.htm", "tokenId", token, "page", "1").get("code").getAsInt());
        // refreshLoginState is called directly before the logged-out panel is checked.
        home.refreshLoginState();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ly_no_login).getVisibility());
        MoreActivity loggedOut = AppDriver.open(MoreActivity.class, new Intent());
        // A new More screen opened while logged out hides the log-out button.
        assertEquals(View.GONE, loggedOut.findViewById(R.id.btn_log_out).getVisibility());
    }
}
