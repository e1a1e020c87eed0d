package cn.com.welrafen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;

import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;

/**
 * The start command (not a test: surefire's default includes leave it out):
 *     mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dphone=13000000009]
 * Starts the backend stand-in, runs the app under Robolectric from the launcher intent as Android
 * does (TestApp points the app's domain setting at the stand-in), follows the activities it starts
 * and, for each screen, prints its name and the texts it shows and writes a PNG to target/screens/.
 * With -Dphone it then logs in with that number (the SMS code the stand-in kept) and shows the
 * logged-in home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private static final File SCREENS = new File("target/screens");
    private int shots;

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in serving " + Backend.get().baseUrl());
        SCREENS.mkdirs();
        Application app = AppDriver.app();
        // The user allows what the app asks for (location for the map, camera, phone).
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        AppDriver.idle(1000);
        show(splash);
        AppDriver.idle(5000);
        AppDriver.runStartedServices();
        Activity home = follow();

        String phone = System.getProperty("phone", "");
        if (!phone.isEmpty()) {
            System.out.println("-- logging in as " + phone);
            show(AppDriver.login(phone));
            AppDriver.idle(3000);
            AppDriver.runStartedServices();
            Activity last = follow();
            if (home != null && last != home) {
                show(home);
            }
        }
    }

    /** Builds and shows each activity the app started, in order; returns the last one. */
    private Activity follow() throws Exception {
        Activity last = null;
        Intent next;
        while ((next = shadowOf(AppDriver.app()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("-- outside the app: " + next);
                continue;
            }
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            last = Robolectric.buildActivity(cls, next).setup().get();
            AppDriver.idle(3000);
            AppDriver.runStartedServices();
            show(last);
        }
        return last;
    }

    /** Prints the screen's name and texts, and writes its PNG. */
    private void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        MapView map = find(decor, MapView.class);
        if (map != null) {
            CameraPosition camera = map.getMap().getCameraPosition();
            System.out.println("   [map stand-in: centre " + camera.target.latitude + "," + camera.target.longitude
                    + ", zoom " + camera.zoom + "]");
        }
        for (String text : AppDriver.texts(decor)) {
            System.out.println("   " + text.replace('\n', ' '));
        }
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File(SCREENS, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   -> " + png.getPath());
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
