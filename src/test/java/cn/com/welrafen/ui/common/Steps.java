package cn.com.welrafen.ui.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.ui.main.activity.HomeActivity;

/** Steps the account-area tests share: waiting for answers, dialogs, results, pictures. */
public final class Steps {

    private Steps() {
    }

    /** Lets requests come back and the main looper run until the condition holds (10 s at most). */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            pause(20);
            AppDriver.idle(100);
        }
    }

    /** Waits (10 s at most) until the app starts an activity of this class; it is built and resumed. */
    public static <T extends Activity> T awaitNext(Class<T> cls) {
        Intent[] found = new Intent[1];
        until(cls.getSimpleName(), () -> (found[0] = AppDriver.nextIntent(cls)) != null);
        T activity = org.robolectric.Robolectric.buildActivity(cls, found[0]).setup().get();
        settle();
        return activity;
    }

    /** Lets the requests in flight come back and their answers be handled. */
    public static void settle() {
        for (int i = 0; i < 8; i++) {
            pause(40);
            AppDriver.idle(100);
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** From the app's start: logs the phone in; the home screen. */
    public static HomeActivity loggedIn(String phone) {
        HomeActivity home = AppDriver.startApp();
        AppDriver.login(phone);
        until("login", () -> cn.com.welrafen.model.search.SearchHistoryModel.getInstance().getUser().isLogin());
        settle();
        return home;
    }

    /** A form POST straight to the backend stand-in (path under /api/); its JSON answer. */
    public static com.google.gson.JsonObject post(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(cn.com.welrafen.testing.Backend.get().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (java.io.InputStreamReader in = new java.io.InputStreamReader(
                c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream(), "UTF-8")) {
            return new com.google.gson.JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** Hands the push messages the server sent to the phone's user to the app's push service. */
    public static void deliverPushes(String phone) throws Exception {
        for (String push : cn.com.welrafen.testing.Backend.get().takePushes(phone)) {
            com.igexin.sdk.GTIntentService.deliverPayload(AppDriver.app(),
                    cn.com.welrafen.service.push.GetuiIntentService.class, push.getBytes("UTF-8"));
        }
        settle();
    }

    /** The view under root showing exactly this text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the newest toast (the app's toasts have a view of their own), or null. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        return String.join(" ", AppDriver.texts(toast.getView()));
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static java.util.List<String> dialogTexts() {
        Dialog d = dialog();
        return d == null ? java.util.Collections.emptyList() : AppDriver.texts(d.getWindow().getDecorView());
    }

    /** Taps the view of the newest dialog that shows this text. */
    public static void tapInDialog(String text) {
        Dialog d = dialog();
        TextView view = withText(d.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + AppDriver.texts(d.getWindow().getDecorView()));
        }
        tap(view);
        settle();
    }

    /** A tap on the view: a row of a list is clicked as its list item. */
    public static void tap(View view) {
        View row = view;
        while (row.getParent() instanceof View && !(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /** The activity the app started for a result finished: its result goes back to the caller. */
    public static void returnTo(Activity caller, Intent request, Activity finished) {
        returnTo(caller, request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    public static void returnTo(Activity caller, Intent request, int resultCode, Intent data) {
        shadowOf(caller).receiveResult(request, resultCode, data);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(caller);
        instrumentation.callActivityOnResume(caller);
        settle();
    }

    /** A picture: a light background with the given ovals (x, y, w, h each) in a skin tone. */
    public static Bitmap picture(int width, int height, int... ovals) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(70, 110, 170));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(230, 180, 150));
        for (int i = 0; i + 3 < ovals.length; i += 4) {
            canvas.drawOval(ovals[i], ovals[i + 1], ovals[i + 0] + ovals[i + 2], ovals[i + 1] + ovals[i + 3], paint);
        }
        return bitmap;
    }

    /**
     * Answers the TakePhotoActivity the caller started: the camera app it opens takes the picture
     * (written where it was asked to), and the photo screen's result goes back to the caller.
     */
    public static void takePicture(Activity caller, Bitmap picture) throws Exception {
        Intent request = AppDriver.nextIntent(cn.com.welrafen.common.photomodule.TakePhotoActivity.class);
        if (request == null) {
            throw new AssertionError("no photo screen was started");
        }
        // The FileProvider keeps its folders per authority for the life of the process; each test
        // has a data folder of its own.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                android.support.v4.content.FileProvider.class, "sCache")).clear();
        Activity photo = org.robolectric.Robolectric.buildActivity(
                cn.com.welrafen.common.photomodule.TakePhotoActivity.class, request).setup().get();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(photo).getLastRequestedPermission();
        if (asked != null) {
            // the user allows the camera
            shadowOf(AppDriver.app()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            photo.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(photo).getNextStartedActivityForResult();
        if (camera == null || !android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction())) {
            throw new AssertionError("the photo screen opened no camera");
        }
        write((Uri) camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT), picture);
        shadowOf(photo).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        until("the photo screen to finish", photo::isFinishing);
        returnTo(caller, request, photo);
    }

    /** Writes the picture as a JPEG where the Uri points (what a camera app does with EXTRA_OUTPUT). */
    public static void write(Uri uri, Bitmap picture) throws Exception {
        try (OutputStream out = AppDriver.app().getContentResolver().openOutputStream(uri)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
