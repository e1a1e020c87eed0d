/*
 * Feeds synthetic camera preview frames to the QR scan screen through the PictureCamera shadow.
 * The first test sends a blank frame, then a code the app does not accept (it shows a refusal
 * toast), then an accepted one whose text is shown in a toast. It then checks that the screen
 * closes after five idle minutes. The second test opens the screen before the camera permission is
 * granted, delivers the grant through the permission fragment, and checks that the preview is
 * turned to 90 degrees.
 */
package cn.com.welrafen.ui.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.ui.camera.PictureCamera;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PictureCamera.class)
public class QRCodeTest {

    /**
     * A preview frame (camera orientation, luminance first) with this text as a QR code held
     * inside the screen's scan window (portrait), or a blank one.
     */
    private static byte[] frame(Point size, android.graphics.Rect window, String text) throws Exception {
        // A YUV 4:2:0 frame needs width*height luminance bytes plus half as many chroma bytes; for
        // 640x480 that is 460800. Filling with 0xFF makes the luminance white.
        byte[] yuv = new byte[size.x * size.y * 3 / 2];
        java.util.Arrays.fill(yuv, (byte) 0xFF);
        if (text != null) {
            // The code is 10 pixels smaller than the window's shorter side, which leaves a 5-pixel
            // margin on each side inside the scan window.
            int side = Math.min(window.width(), window.height()) - 10;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            // Portrait (px, py) is camera (py, height - 1 - px).
            int left = window.centerY() - side / 2;
            // Worked case with a 1920x1080 frame, window center (540, 800) and side 400: left =
            // 800 - 200 = 600 and top = 1080 - 1 - 540 - 200 = 339.
            int top = size.y - 1 - window.centerX() - side / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (code.get(x, y)) {
                        // Only dark modules are written, as luminance 0, at row*width + column.
                        // The chroma bytes stay untouched.
                        yuv[(top + y) * size.x + left + x] = 0;
                    }
                }
            }
        }
        return yuv;
    }

    private static void show(QRCodeActivity scan, String text) throws Exception {
        // Each frame goes to the preview callback the screen registered on the shadow camera. The
        // looper is then settled so the decode result reaches the UI.
        Camera camera = scan.getCameraManager().getCamera();
        ((ShadowCamera) org.robolectric.shadow.api.Shadow.extract(camera))
                .invokePreviewCallback(frame(scan.getCameraManager().getCameraResolution(), scan.getScanRect(), text));
        AppDriver.settle();
    }

    @Test
    public void aScannedCodeIsShownOneWithoutACarIsRefusedAndIdleScanningEnds() throws Exception {
        PictureCamera.install();
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        AppDriver.startApp();
        QRCodeActivity scan = AppDriver.open(QRCodeActivity.class, new Intent());
        SurfaceView preview = scan.findViewById(R.id.capture_preview);
        SurfaceHolder holder = preview.getHolder();
        // The fake surface holder does not call its callbacks itself. Calling surfaceCreated on
        // each one runs the screen's surface setup as a real surface would.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        AppDriver.settle();

        // The blank frame holds no code, so nothing may be shown before the refusal toast.
        show(scan, null);
        show(scan, "hello");
        AppDriver.until(() -> "无法识别的二维码".equals(AppDriver.toast()), "the refusal");

        // The clock advances before the accepted code is offered.
        AppDriver.idle(600);
        show(scan, "https://car.example/r?vin=LSJW54095JZ000004");
        AppDriver.until(() -> "https://car.example/r?vin=LSJW54095JZ000004".equals(AppDriver.toast()), "the code");
        // After another 600 ms the toast must still hold the code, so no later message has
        // replaced it.
        AppDriver.idle(600);
        assertEquals("https://car.example/r?vin=LSJW54095JZ000004", AppDriver.toast());

        // Five minutes without a scan close the screen.
        AppDriver.idle(4 * 60 * 1000);
        // Four minutes of idle time must not close the screen; the fifth minute must.
        assertFalse(scan.isFinishing());
        AppDriver.idle(60 * 1000);
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aPreviewShownBeforeTheCameraIsAllowedTurnsOnceItIs() {
        // The camera permission is not granted here before the screen opens.
        PictureCamera.install();
        AppDriver.startApp();
        QRCodeActivity scan = AppDriver.open(QRCodeActivity.class, new Intent());
        SurfaceView preview = scan.findViewById(R.id.capture_preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        AppDriver.settle();

        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        // The permission request fragment is found by its tag, and the grant is delivered to it
        // directly as the answer to the system prompt.
        Fragment ask = scan.getFragmentManager().findFragmentByTag("com.gallenor.acp.request");
        ask.onRequestPermissionsResult(0x4163, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        AppDriver.settle();
        // Once permission is given, the camera already created for the preview must show a
        // portrait orientation of 90 degrees.
        assertEquals(90, shadowOf(scan.getCameraManager().getCamera()).getDisplayOrientation());
    }
}
