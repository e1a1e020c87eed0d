/*
 * Starts the app the way the launcher does and checks that the splash screen comes first and hands
 * over to the home screen. The launch intent comes from the package manager, so the test follows
 * the manifest's launcher entry, not a class name it picks. After five seconds of main-looper time
 * it looks for the home intent among the started activities, builds HomeActivity from that intent,
 * and checks the map view is there.
 */
package cn.com.welrafen.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.welrafen.ui.main.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherIntentOpensSplashThenHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        // Loads the activity class the launch intent names, so a launcher entry that isn't an
        // Activity fails here.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(cls, launch).setup().get();
        assertEquals(SplashActivity.class, splash.getClass());
        // Runs the main looper's tasks due within the next five seconds, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(app).getNextStartedActivity();
        // Skips other started activities; if none is HomeActivity, next ends as null and the next
        // assertion fails.
        while (next != null && !HomeActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        // Robolectric does not start recorded intents, so HomeActivity is built from the one
        // found.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(home.findViewById(cn.com.welrafen.R.id.mapView));
    }
}
