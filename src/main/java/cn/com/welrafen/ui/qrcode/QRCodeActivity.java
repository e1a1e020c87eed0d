/*
 * Scans QR codes from a camera preview drawn on a SurfaceView and reacts to the decoded text. The
 * camera opens only once two things hold: a surface is ready (tracked by hasSurface through the
 * SurfaceHolder callbacks) and the permission request succeeds. Once the camera is open, the code
 * creates the ScanHandler, maps the on-screen crop view to a scan rectangle in camera pixels, and
 * sets the preview rotation. onPause and onDestroy quit the handler and close the camera, and
 * onResume starts over with a new CameraManager. handleDecode expects a "vin" query parameter and
 * restarts the preview after 500 ms when it is missing.
 */
package cn.com.welrafen.ui.qrcode;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.contract.BlankContract;
import cn.com.welrafen.presenter.settings.SettingsPresenter;
import cn.com.welrafen.ui.qrcode.decode.ScanHandler;
import cn.com.welrafen.ui.qrcode.decode.ScanLifecycle;
import cn.com.welrafen.ui.utils.permission.CallPermissionHelper;
import cn.com.welrafen.ui.widget.camera.CameraManager;
import cn.com.welrafen.utils.UrlUtils;

import com.google.zxing.Result;
import com.gallenor.acp.f;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * 扫描二维码Activity
 *
 */
public class QRCodeActivity extends BaseActivity<SettingsPresenter>
        implements SurfaceHolder.Callback, BlankContract.BlankView {

    @BindView(R.id.capture_preview)
    SurfaceView capturePreview;
    @BindView(R.id.capture_scan_line)
    ImageView captureScanLine;
    @BindView(R.id.capture_crop_view)
    RelativeLayout captureCropView;
    @BindView(R.id.capture_container)
    RelativeLayout captureContainer;

    private static final String logTag = "TAG";

    /**
     * Null after each resume until openDriver succeeds, and set back to null when paused or
     * destroyed. restartPreviewDelayed checks for this.
     */
    private ScanHandler decodeHandler;
    private CameraManager cameraManager;
    /**
     * Scan area in camera-resolution pixels; null until calculateScanRect first runs.
     */
    private Rect scanRect = null;
    /**
     * Becomes true on surfaceCreated. surfaceDestroyed clears it.
     */
    private boolean hasSurface = false;

    private Animation scanLineAnimation;
    private ScanLifecycle scanLifecycle;

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.qr_code));
        scanLifecycle = new ScanLifecycle(this);
        scanLineAnimation = AnimationUtils.loadAnimation(this, R.anim.capture_anim);
    }

    @Override
    protected void loadData() {
    }

    public Handler getDecodeHandler() {
        return decodeHandler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts from a new CameraManager and no handler. The handler is recreated
        // only once the camera opens again.
        cameraManager = new CameraManager(this);
        decodeHandler = null;
        // If the surface survived the pause, the camera opens now. Otherwise surfaceCreated opens
        // it once the holder calls back.
        if (hasSurface) {
            openCamera(capturePreview.getHolder());
        } else {
            capturePreview.getHolder().addCallback(this);
        }
        scanLifecycle.onResume();
    }

    @Override
    public void onPause() {
        // The handler is quit before the camera driver is closed. It is null-checked because the
        // camera may never have opened since the last resume.
        if (decodeHandler != null) {
            decodeHandler.quit();
            decodeHandler = null;
        }
        if (scanLifecycle != null) {
            scanLifecycle.onPause();
        }
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        // The callback is removed only when no surface exists. With a live surface it stays
        // registered, so surfaceDestroyed can still clear hasSurface.
        if (!hasSurface) {
            capturePreview.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    public void handleDecode(Result result, Bundle bundle) {
        scanLifecycle.onActivity();
        Log.i(logTag, "handleDecode:////" + result);
        String resultString = result.getText();
        // The raw decoded text is shown as a toast whatever it contains, before any parsing.
        Toast.makeText(this, resultString, Toast.LENGTH_SHORT).show();

        // Only the "vin" query parameter of the decoded text is used; a missing or empty value
        // leads to the retry branch.
        Map params = UrlUtils.parseQueryParams(resultString);
        String vin = (String) params.get("vin");
        if (TextUtils.isEmpty(vin)) {
            // Posting to the container view runs the toast and the restart on the UI thread. The
            // 500 ms delay gives the toast time to show before scanning resumes.
            captureContainer.post(new Runnable() {
                @Override
                public void run() {
                    toastUtils.showShort("无法识别的二维码");
                    restartPreviewDelayed(500);
                }
            });
        }
    }

    private void openCamera(final SurfaceHolder surfaceHolder) {
        // surfaceCreated only logs a null holder, so this check is where a null holder actually
        // fails.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A repeated open is skipped, so the driver and handler are not created a second time.
        if (cameraManager.isOpen()) {
            Log.w(logTag, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        // Camera access goes through CallPermissionHelper. The no-argument a() body does the
        // actual opening. The other callback bodies cancel the scan-line animation, finish the
        // activity, or both.
        CallPermissionHelper.request(this, new f() {
            @Override
            public void a() {
                try {
                    cameraManager.openDriver(surfaceHolder);
                    captureScanLine.startAnimation(scanLineAnimation);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // An existing handler is kept rather than replaced by a second one.
                if (decodeHandler == null) {
                    decodeHandler = new ScanHandler(QRCodeActivity.this,
                            cameraManager, 768);
                }
                // These steps run only after openDriver returned normally; calculateScanRect reads
                // the camera resolution from that manager.
                calculateScanRect();
                setCameraDisplayOrientation();
            }

            @Override
            public void a(List<String> permissions) {
                scanLineAnimation.cancel();
                finish();
            }

            @Override
            public void b() {
                finish();
            }

            @Override
            public void c() {
                scanLineAnimation.cancel();
            }
        });
    }

    private void calculateScanRect() {
        // Width takes the resolution's y and height its x; for example, resolution (1920, 1080)
        // gives wid 1080 and hgt 1920.
        int wid = cameraManager.getCameraResolution().y;
        int hgt = cameraManager.getCameraResolution().x;

        int[] locations = new int[2];
        captureCropView.getLocationInWindow(locations);

        int sceenX = locations[0];
        // The status bar height is subtracted from the window y, so the position is measured below
        // the status bar.
        int screenY = locations[1] - getStatusBarHeight();
        int screenHeight = captureCropView.getHeight();
        int screenWidth = captureCropView.getWidth();
        int screenContainerWidth = captureContainer.getWidth();
        int screenContainerHeight = captureContainer.getHeight();

        // Each crop-view value is scaled from container pixels to camera pixels, multiplying
        // before dividing to keep integer precision. Example: wid 1080, hgt 1920, container
        // 1080x1800, crop view at (90, 340) sized 900x900. This gives x = 90, y = 340*1920/1800 =
        // 362, width = 900 and height = 960, so the rectangle is Rect(90, 362, 990, 1322).
        int x = sceenX * wid / screenContainerWidth;
        int y = screenY * hgt / screenContainerHeight;
        int width = screenWidth * wid / screenContainerWidth;
        int height = screenHeight * hgt / screenContainerHeight;

        scanRect = new Rect(x, y, width + x, height + y);
    }

    private int getStatusBarHeight() {
        int result = 0;
        try {
            // Looks up the status bar height resource id by reflection on the platform's internal
            // dimen class. Any failure is printed and the method returns 0, which leaves the scan
            // rectangle unshifted.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int id = Integer.parseInt(field.get(obj).toString());
            result = getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Null until the camera has opened once and calculateScanRect has run.
     */
    public Rect getScanRect() {
        return scanRect;
    }

    /**
     * Asks the decode handler to restart the preview after delayMS milliseconds. It does nothing
     * while no handler exists, for example after onPause.
     */
    public void restartPreviewDelayed(long delayMS) {
        if (decodeHandler != null) {
            decodeHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
    }

    @Override
    public void onDestroy() {
        // Same teardown as onPause plus ending the scan lifecycle. The null checks cover a destroy
        // that had no resume in between.
        if (scanLifecycle != null) {
            scanLifecycle.onDestroy();
        }
        if (decodeHandler != null) {
            decodeHandler.quit();
            decodeHandler = null;
        }
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        if (!hasSurface) {
            capturePreview.getHolder().removeCallback(this);
        }
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here; openCamera then throws IllegalStateException for it.
        if (holder == null) {
            Log.e(logTag, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The hasSurface guard means repeated surfaceCreated calls open the camera only once per
        // surface.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera itself is closed in onPause and onDestroy.
        hasSurface = false;
    }

    private void setCameraDisplayOrientation() {
        int degrees = 0;
        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        // camInfo is filled for the camera with this id, so the front-facing branch below is taken
        // only if that camera reports front facing.
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, camInfo);    // 0代表后置摄像头
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result = 0;
        // Example: orientation 270 with display rotation 90 gives (270+90)%360 = 0, then
        // (360-0)%360 = 0.
        if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (camInfo.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            // Example: orientation 90 with rotation 0 gives 90. Adding 360 before the modulo keeps
            // the result non-negative; for instance, orientation 90 at rotation 270 gives
            // (90-270+360)%360 = 180.
            result = (camInfo.orientation - degrees + 360) % 360;
        }
        cameraManager.getCamera().setDisplayOrientation(result);
    }

}
