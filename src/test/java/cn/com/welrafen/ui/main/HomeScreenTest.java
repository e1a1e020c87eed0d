/*
 * Tests the home screen: the first-run guide, station markers and the pin's car count as the map
 * is dragged and as the 10 s timer refreshes, the init page without location, the banner for
 * unverified users, the drawer's account data and links, a back-to-home intent delivered early,
 * and the promotion and update dialogs. The helpers sum the cars on the markers, drag the map with
 * synthetic touches, and open the drawer. Each change a test makes on the Backend (car service,
 * promotions, versions) is undone in a finally block.
 */
package cn.com.welrafen.ui.main;

import static cn.com.welrafen.testing.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.com.welrafen.R;
import cn.com.welrafen.download.update.UpdateDialog;
import cn.com.welrafen.eventbus.RxBusHelper;
import cn.com.welrafen.model.entity.ForceUpdate;
import cn.com.welrafen.model.entity.home.HomeMarker;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthOneActivity;
import cn.com.welrafen.ui.common.SimpleWebViewActivity;
import cn.com.welrafen.ui.coupon.activity.MyCouponActivity;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.relay.DefaultHomePage;
import cn.com.welrafen.ui.main.activity.relay.InitPage;
import cn.com.welrafen.ui.main.dialog.GuideDialog;
import cn.com.welrafen.ui.message.MessageListActivity;
import cn.com.welrafen.ui.order.MyDistanceActivity;
import cn.com.welrafen.ui.personalcenter.more.MoreActivity;
import cn.com.welrafen.ui.personalcenter.personal.PersonalActivity;
import cn.com.welrafen.ui.share.ShareActivity;
import cn.com.welrafen.ui.utils.PrefsHelper;
import cn.com.welrafen.ui.wallet.WalletActivity;
import cn.com.welrafen.ui.widget.dialog.PromotionDialog;
import cn.com.welrafen.utils.SharedPrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Every car marker must carry a HomeMarker.Station, or the cast throws.
     */
    static int carsOnMarkers(HomeActivity home) {
        int n = 0;
        for (Marker m : home.getMainPresenter().getCarMarkers()) {
            n += ((HomeMarker.Station) m.getObject()).getAvailableCarNum();
        }
        return n;
    }

    /** A finger drags the map by dx pixels. */
    static void drag(HomeActivity home, int dx) {
        // Finger down at (160, 200), ten moves 16 ms apart of dx/10 each, then up at x + dx after
        // 200 ms; for dx = -1700 each move is -170 px and the finger lifts at x = -1540.
        View map = home.findViewById(R.id.mapView);
        long t = SystemClock.uptimeMillis();
        float x = 160, y = 200;
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
        }
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** Taps the menu button and lets the drawer slide out. */
    static void openDrawer(HomeActivity home) {
        // The drawer slides out by scrolling; each round runs computeScroll and 16 ms of looper
        // time, up to 100 rounds, and stops once it is open.
        AppDriver.click(home, R.id.ll_home_left_menu);
        DrawerLayout drawer = home.findViewById(R.id.home_drawer_layout);
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(Gravity.LEFT); i++) {
            drawer.computeScroll();
            AppDriver.idle(16);
        }
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void firstRunGuideThenStationsOnTheMapRefreshedByTimerAndByMoving() {
        AppDriver.grantLocation();
        HomeActivity home = AppDriver.startApp();

        // Keeps the last GuideDialog among the dialogs shown.
        Dialog guide = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof GuideDialog) guide = d;
        }
        assertNotNull("first run shows the guide", guide);
        // Three taps on the content go through the guide and close it, and the preferences record
        // it as shown.
        for (int step = 0; step < 3; step++) {
            guide.findViewById(R.id.content_view).performClick();
        }
        assertFalse(guide.isShowing());
        assertTrue(PrefsHelper.getInstance().isHomeGuideShown());

        assertTrue(home.getTopPresenter() instanceof DefaultHomePage);
        AppDriver.until(() -> home.getMainPresenter().findStationMarker("S001") != null, "station markers");
        Marker s001 = home.getMainPresenter().findStationMarker("S001");
        int atS001 = ((HomeMarker.Station) s001.getObject()).getAvailableCarNum();
        assertTrue(atS001 > 0);

        // Dragging the map 10 km east leaves no station in reach; dragging back finds them again.
        drag(home, -1700);
        AppDriver.until(() -> home.findViewById(R.id.tv_default_no_car_pin).getVisibility() == View.VISIBLE, "no-car pin");
        drag(home, 1700);
        AppDriver.until(() -> home.findViewById(R.id.ll_default_pin).getVisibility() == View.VISIBLE, "car pin again");
        // The pin counts at least the cars at S001.
        int cars = Integer.parseInt(text(home, R.id.tv_default_pin_car_count));
        assertTrue(cars >= atS001);

        // A car of the nearest station goes out of service; the 10 s timer brings the new counts.
        Backend.get().setCarInService("LSJW54095JZ000001", false);
        try {
            // Ten seconds of looper time let the refresh timer fire.
            AppDriver.idle(10000);
            AppDriver.until(() -> String.valueOf(cars - 1).equals(text(home, R.id.tv_default_pin_car_count)), "refresh");
            // The marker's station object now shows one car fewer.
            assertEquals(atS001 - 1, ((HomeMarker.Station) s001.getObject()).getAvailableCarNum());
        } finally {
            // Puts the car back into service even when the test fails.
            Backend.get().setCarInService("LSJW54095JZ000001", true);
        }
    }

    @Test
    public void withoutALocationTheInitPageStaysAndAnUnverifiedUserGetsTheAuthBanner() {
        // Without the location permission the init page stays on top.
        HomeActivity home = AppDriver.startApp();
        assertTrue("no fix without the permission", home.getTopPresenter() instanceof InitPage);

        AppDriver.grantLocation();
        home = AppDriver.startApp();
        assertTrue(home.getTopPresenter() instanceof DefaultHomePage);
        // Logged out, the auth banner is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.rl_auth_layout).getVisibility());

        AppDriver.login("13100000011");
        AppDriver.until(() -> SearchHistoryModel.getInstance().getUser().isLogin(), "login");
        AppDriver.backTo(home);
        // A final copy of home for the lambdas, as home was reassigned.
        HomeActivity shown = home;
        AppDriver.until(() -> shown.findViewById(R.id.rl_auth_layout).getVisibility() == View.VISIBLE, "auth banner");
        // The logged-in, unverified user sees the banner with its hint.
        assertEquals("完成实名认证后即可用车", text(home, R.id.tv_auth_hint));
        AppDriver.click(home, R.id.rl_auth_layout);
        assertNotNull(AppDriver.nextIntent(AuthOneActivity.class));

        // Once the identity is approved on the Backend, going back home hides the banner.
        Backend.get().approveIdentity("13100000011");
        AppDriver.backTo(home);
        AppDriver.until(() -> shown.findViewById(R.id.rl_auth_layout).getVisibility() == View.GONE, "banner gone");
    }

    @Test
    public void theDrawerShowsTheAccountAndOpensItsScreens() throws Exception {
        // A promotion for the side menu; the id returned is ended in the finally block.
        String ad = Backend.get().publishPromotion("personCentre", "会员日", "会员日用车半价", "ad-member-day.png",
                "http://127.0.0.1/help/member.html");
        try {
            AppDriver.grantLocation();
            HomeActivity home = AppDriver.startApp();
            AppDriver.login("13100000012");
            AppDriver.until(() -> SearchHistoryModel.getInstance().getUser().isLogin(), "login");
            AppDriver.backTo(home);
            openDrawer(home);
            View badge = home.findViewById(R.id.img_advertisement);
            AppDriver.until(() -> badge.getVisibility() == View.VISIBLE, "side-menu ad");

            assertEquals("13100000012", text(home, R.id.tv_user_phone));
            assertEquals("未认证", text(home, R.id.tv_user_auth_status));
            // A new account has no money and two coupons.
            assertEquals("0元", text(home, R.id.tv_wallet_money));
            assertEquals("2张", text(home, R.id.tv_coupon_count));
            // Reads the private "visible" flag of the message row's left drawable, which shows the
            // unread badge.
            Object dot = ((TextView) home.findViewById(R.id.tv_message)).getCompoundDrawables()[0];
            AppDriver.until(() -> (Boolean) ReflectionHelpers.getField(dot, "visible"), "the unread badge (welcome message)");

            // Each pair is a drawer row's id and the activity it starts; each tap must leave an
            // intent for that class.
            Object[][] links = {
                    {R.id.ly_distance, MyDistanceActivity.class}, {R.id.ly_wallet, WalletActivity.class},
                    {R.id.ly_coupon, MyCouponActivity.class}, {R.id.ly_message, MessageListActivity.class},
                    {R.id.ly_invite_friend, ShareActivity.class}, {R.id.ly_more_features, MoreActivity.class},
                    {R.id.rl_user_top, PersonalActivity.class}};
            for (Object[] link : links) {
                AppDriver.click(home, (Integer) link[0]);
                @SuppressWarnings("unchecked")
                Class<? extends Activity> screen = (Class<? extends Activity>) link[1];
                assertNotNull(screen.getSimpleName(), AppDriver.nextIntent(screen));
            }
            AppDriver.click(home, R.id.ly_support);
            // The support row starts a dial intent.
            Intent dial = shadowOf(AppDriver.app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());

            AppDriver.click(home, R.id.img_advertisement);
            Intent web = AppDriver.nextIntent(SimpleWebViewActivity.class);
            assertEquals("http://127.0.0.1/help/member.html", web.getStringExtra("url"));
        } finally {
            Backend.get().endPromotion(ad);
        }
    }

    @Test
    public void aBackToHomeIntentThatComesBeforeTheMapHasLoadedShowsTheHomePage() {
        AppDriver.grantLocation();
        // Delivers the back-to-home intent after create but before start and resume, so it comes
        // before the map has loaded; once settled the default home page is on top.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).create();
        home.newIntent(new Intent(AppDriver.app(), HomeActivity.class).putExtra("isHomePage", true));
        home.start().resume().visible();
        AppDriver.settle();
        assertTrue(home.get().getTopPresenter() instanceof DefaultHomePage);
    }

    @Test
    public void promotionPopupAndTheUpdateDialogThatCanBeIgnoredUnlessForced() {
        // A home promotion with no image.
        String promo = Backend.get().publishPromotion("home", "春季出行", "春季用车立减20元", "", "http://127.0.0.1/help/spring.html");
        // Returns the version in place before, which the finally block publishes again.
        String before = Backend.get().publishVersion("1.2.0", "修复已知问题", false);
        try {
            AppDriver.grantLocation();
            HomeActivity home = AppDriver.startApp();
            AppDriver.until(() -> ShadowDialog.getLatestDialog() instanceof PromotionDialog, "the promotion popup");
            Dialog popup = ShadowDialog.getLatestDialog();
            assertTrue(popup.isShowing());
            assertTrue(AppDriver.texts(popup.getWindow().getDecorView()).contains("春季用车立减20元"));
            AppDriver.tapInDialog("查看详情");
            assertEquals("http://127.0.0.1/help/spring.html",
                    AppDriver.nextIntent(SimpleWebViewActivity.class).getStringExtra("url"));

            // The version check runs once the guide is done.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Dismisses any guide so the version check runs.
                if (d instanceof GuideDialog) d.dismiss();
            }
            AppDriver.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, "update dialog");
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(AppDriver.texts(update.getWindow().getDecorView()).contains("V1.2.0"));
            assertTrue(AppDriver.texts(update.getWindow().getDecorView()).contains("修复已知问题"));
            // Ignoring stores true under the version name.
            update.findViewById(R.id.btn_ignore).performClick();
            AppDriver.idle();
            assertTrue(SharedPrefsUtils.getBoolean("1.2.0"));

            // The event starts the check again; the ignored version shows no new dialog.
            RxBusHelper.post(new ForceUpdate());
            AppDriver.settle();
            assertTrue("an ignored version is not offered again", ShadowDialog.getLatestDialog() == update);

            // The same version published as forced is offered again, and its dialog hides the
            // ignore button.
            Backend.get().publishVersion("1.2.0", "必须更新", true);
            RxBusHelper.post(new ForceUpdate());
            AppDriver.until(() -> ShadowDialog.getLatestDialog() != update, "forced update");
            Dialog forced = ShadowDialog.getLatestDialog();
            assertTrue(forced.isShowing());
            assertEquals(View.GONE, forced.findViewById(R.id.btn_ignore).getVisibility());
        } finally {
            // Restores the previous version and ends the promotion even when the test fails.
            Backend.get().publishVersion(before, "", false);
            Backend.get().endPromotion(promo);
        }
    }
}
