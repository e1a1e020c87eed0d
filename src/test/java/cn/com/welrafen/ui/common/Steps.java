package cn.com.welrafen.ui.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import java.io.OutputStream;

import cn.com.welrafen.testing.AppDriver;

/** Steps the account-area tests share: pictures taken by the camera or picked. */
public final class Steps {

    private Steps() {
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
        AppDriver.until(photo::isFinishing, "the photo screen to finish");
        AppDriver.returnTo(caller, request, photo);
    }

    /** Writes the picture as a JPEG where the Uri points (what a camera app does with EXTRA_OUTPUT). */
    public static void write(Uri uri, Bitmap picture) throws Exception {
        try (OutputStream out = AppDriver.app().getContentResolver().openOutputStream(uri)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
