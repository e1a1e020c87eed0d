/*
 * Runs a full-screen front-camera preview, takes one photo, scales it and writes it to the file
 * behind an output Uri, then asks the user to confirm or retake it. The Uri comes from the
 * launching intent's MediaStore.EXTRA_OUTPUT extra, or from saved state after recreation. The
 * camera is opened in onResume and on recapture, and released on pause, when the surface is
 * destroyed and right after each shot, so the camera field is null between those points. Decoding,
 * scaling and saving run on the io scheduler, and the confirm dialog is shown on the main thread.
 * The dialog either reopens the camera for another shot or finishes with RESULT_OK.
 */
package cn.com.welrafen.ui.camera;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.common.fileprovider.FileProviderHelper;
import cn.com.welrafen.common.photomodule.photo.PhotoUtils;
import cn.com.welrafen.ui.utils.ToastHelper;
import cn.com.welrafen.ui.widget.dialog.ConfirmLicenseDialog;
import cn.com.welrafen.utils.CameraUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

public class LicenseCameraActivity extends Activity implements SurfaceHolder.Callback {
    private static final String TAG = "LicenseCameraActivity";

    @BindView(R.id.surface_camera_preview)
    SurfaceView surfaceCameraPreview;
    @BindView(R.id.img_close_camera)
    ImageView imgCloseCamera;
    @BindView(R.id.img_capture)
    ImageView imgCapture;
    @BindView(R.id.tv_capture_toast)
    TextView tvCaptureToast;

    private Context context;
    /**
     * Destination of the saved photo. It is written back in onSaveInstanceState, so a recreated
     * activity saves to the same file. It stays null when the activity starts without an intent.
     */
    private Uri outputUri = null;
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * Becomes true only once startPreview gets through camera.startPreview without an IOException.
     * The capture click checks it, so takePicture is not called while no preview is running.
     */
    private boolean previewReady = false;
    private CameraRotationListener orientationListener;
    private ConfirmLicenseDialog confirmDialog;
    private ConfirmLicenseDialog.ConfirmLicenseBuilder dialogBuilder;
    private int screenWidth, screenHeight;
    /**
     * Landscape size of 390 by 260 dp in pixels, a 3:2 ratio. It is passed to the picture-size
     * helper and is also the exact size of the saved bitmap.
     */
    private int targetWidth, targetHeight;
    private int scaledPreviewWidth;
    /**
     * Subscription of the latest save pipeline, disposed in onDestroy so its consumers are not
     * invoked after the activity is destroyed.
     */
    private Disposable saveDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_camera);
        ButterKnife.bind(this);
        // This must be set before initData and initSizes, because both use context.
        context = this;
        initData(savedInstanceState);
        initSizes();
    }

    /**
     * The surface callback is registered before the intent check. With no saved state and no
     * intent, the method returns before orientationListener and dialogBuilder are created.
     */
    protected void initData(Bundle savedInstanceState) {
        surfaceHolder = surfaceCameraPreview.getHolder();
        surfaceHolder.addCallback(this);

        // Saved state wins over the intent, so the Uri restored after recreation is used even if
        // the intent carries one.
        if (savedInstanceState != null) {
            outputUri = savedInstanceState.getParcelable(MediaStore.EXTRA_OUTPUT);
        } else {
            Intent intent = getIntent();
            if (intent == null) {
                return;
            }
            outputUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        }

        orientationListener = new CameraRotationListener(context);

        dialogBuilder = new ConfirmLicenseDialog.ConfirmLicenseBuilder(context)
                .setListener(new ConfirmLicenseDialog.LicenseListener() {
                    @Override
                    public void onRecapture() {
                        // The camera was released in onPictureTaken, so recapture has to reopen it
                        // before the preview can restart. Any camera reopened by onResume is released first.
                        releaseCamera();
                        camera = CameraUtils.getInstance().openCamera(CameraUtils.getInstance().getFrontCameraId());
                        if (surfaceHolder != null) {
                            startPreview(camera, surfaceHolder);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // The result Intent carries no data; the photo exists only in the file
                        // behind outputUri.
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    }
                });
    }

    protected void initSizes() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        targetWidth = com.yalantis.phoenix.util.Utils.convertDpToPixel(context, 390);
        targetHeight = com.yalantis.phoenix.util.Utils.convertDpToPixel(context, 260);
    }

    @Override
    public void onBackPressed() {
        // Back sets RESULT_CANCELED explicitly. The close button finishes without calling
        // setResult, which leaves Android's default RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A camera is opened only when none is held, which happens after onPause or on first
        // start. A failed save also reopens one, and this check keeps it from being opened twice.
        if (camera == null) {
            camera = CameraUtils.getInstance().openCamera(CameraUtils.getInstance().getFrontCameraId());
            if (surfaceHolder != null) {
                startPreview(camera, surfaceHolder);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause frees the device camera while the activity is hidden, and onResume
        // reopens it.
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
        super.onDestroy();
    }

    @OnClick({R.id.img_close_camera, R.id.img_capture})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_close_camera:
                finish();
                break;

            case R.id.img_capture:
                // The flag is cleared right after takePicture, so further taps do nothing until a
                // preview has restarted.
                if (previewReady) {
                    CameraUtils.getInstance().setFlashAuto(camera);
                    takePicture();
                    previewReady = false;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Parameters are applied before the display is attached and the preview starts. The
     * orientation listener is enabled only after the preview runs, so its callback always finds an
     * open camera. If setPreviewDisplay throws, the preview does not start, the listener stays
     * disabled and previewReady keeps its previous value.
     */
    private void startPreview(Camera camera, SurfaceHolder surfaceHolder) {
        try {
            configureCamera(camera);
            camera.setPreviewDisplay(surfaceHolder);
            CameraUtils.getInstance().setCameraDisplayOrientation(this, CameraUtils.getInstance().getFrontCameraId(), camera);
            camera.startPreview();
            orientationListener.enable();
            previewReady = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The orientation listener is disabled first, so onOrientationChanged cannot touch a camera
     * that is being released. The null check makes repeated calls harmless, as happens when
     * onPause and surfaceDestroyed both run.
     */
    private void releaseCamera() {
        orientationListener.disable();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void configureCamera(Camera camera) {
        Camera.Parameters params = camera.getParameters();
        // Continuous-picture focus is set only when the device lists it; otherwise the current
        // focus mode stays.
        if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        Camera.Size previewSize = CameraUtils.getInstance().getOptimalPreviewSize(this, params.getSupportedPreviewSizes(), params.getPreviewSize());
        params.setPreviewSize(previewSize.width, previewSize.height);
        Camera.Size pictureSize = CameraUtils.getInstance().getOptimalPictureSize(this, params.getSupportedPictureSizes(), params.getPictureSize(), this.camera.new Size(targetWidth, targetHeight));
        params.setPictureSize(pictureSize.width, pictureSize.height);
        camera.setParameters(params);

        // 调整surface的尺寸
        scaledPreviewWidth = screenHeight * previewSize.width / previewSize.height;
        RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(
                scaledPreviewWidth,
                screenHeight
        );
        surfaceCameraPreview.setLayoutParams(previewParams);
    }

    private void takePicture() {
        // The shutter and raw callbacks are null, so only the JPEG data reaches onPictureTaken.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // 暂停预览
                previewReady = false;
                // The camera is released straight after the shot. The recapture listener and the
                // error consumer reopen it when needed.
                releaseCamera();

                // The stages run in order: decode the JPEG bytes, scale the bitmap, save it, then
                // show the dialog. subscribeOn(io) keeps the decoding and disk work off the main
                // thread, and observeOn(mainThread) lets the consumers touch views. A null result
                // from any mapper is not allowed by RxJava 2 map and ends in the error consumer.
                saveDisposable = Observable.just(data).map(new Function<byte[], Bitmap>() {
                    @Override
                    public Bitmap apply(byte[] data) throws Exception {
                        return decodeBytes(data);
                    }

                    public Bitmap decodeBytes(byte[] data) {
                        return BitmapFactory.decodeByteArray(data, 0, data.length);
                    }
                }).map(new Function<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap apply(Bitmap original) throws Exception {
                        return scaleBitmap(original);
                    }

                    public Bitmap scaleBitmap(Bitmap original) {
                        // Landscape sources become targetWidth x targetHeight. Portrait and square
                        // sources get the swapped size. The source aspect ratio is not kept: a
                        // 4000x3000 (4:3) photo ends up at the 3:2 target.
                        if (original.getWidth() > original.getHeight()) {
                            return Bitmap.createScaledBitmap(original, targetWidth, targetHeight, true);
                        } else {
                            return Bitmap.createScaledBitmap(original, targetHeight, targetWidth, true);
                        }
                    }
                }).map(new Function<Bitmap, File>() {
                    @Override
                    public File apply(Bitmap bitmap) throws Exception {
                        return saveBitmap(bitmap);
                    }

                    public File saveBitmap(Bitmap bitmap) {
                        // The Uri is mapped back to a File through the FileProvider helper, and
                        // the bitmap is written to its absolute path.
                        File saveTo = FileProviderHelper.getFileForUri(context, outputUri);
                        return PhotoUtils.saveBitmapToFile(saveTo.getAbsolutePath(), bitmap);
                    }
                }).filter(new Predicate<File>() {
                    @Override
                    public boolean test(File file) throws Exception {
                        return isNotNull(file);
                    }

                    public boolean isNotNull(File file) throws Exception {
                        return file != null;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        onSaved(file);
                    }

                    public void onSaved(File file) {
                        // The builder is shared across captures, so the same recapture and
                        // complete listener stays attached. The path shown is derived again from
                        // outputUri, not taken from the emitted file.
                        confirmDialog = dialogBuilder.setPicturePath(FileProviderHelper.getFileForUri(context, outputUri).getAbsolutePath())
                                .create();
                        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                imgCapture.setVisibility(View.VISIBLE);
                                tvCaptureToast.setVisibility(View.VISIBLE);
                            }
                        });

                        // The capture button and hint are hidden while the dialog is up, and the
                        // dismiss listener set above restores them.
                        imgCapture.setVisibility(View.GONE);
                        tvCaptureToast.setVisibility(View.GONE);
                        confirmDialog.show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    // After the toast, the camera is reopened only if nothing else has reopened it
                    // yet, so the user can try again.
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastHelper toastHelper = new ToastHelper(context);
                        toastHelper.showShort(R.string.file_not_exist);
                        // The qualified name is needed because the onPictureTaken parameter named
                        // camera shadows the field.
                        if (LicenseCameraActivity.this.camera == null) {
                            LicenseCameraActivity.this.camera = CameraUtils.getInstance().openCamera(CameraUtils.getInstance().getFrontCameraId());
                            if (surfaceHolder != null) {
                                startPreview(LicenseCameraActivity.this.camera, surfaceHolder);
                            }
                        }
                    }
                });
            }
        });
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A preview started by onResume before the surface existed is stopped before it is
        // reconfigured.
        if (camera != null) {
            camera.stopPreview();
        }
        startPreview(camera, surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        // The running preview is stopped so startPreview can apply parameters and the new surface
        // again.
        camera.stopPreview();
        startPreview(camera, surfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The camera is reopened on the next onResume.
        releaseCamera();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The Uri is saved so initData can restore it after recreation.
        outState.putParcelable(MediaStore.EXTRA_OUTPUT, outputUri);
    }

    /**
     * Turns the device orientation into the JPEG rotation that the camera writes into each
     * captured picture.
     */
    private class CameraRotationListener extends OrientationEventListener {
        public CameraRotationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation != ORIENTATION_UNKNOWN) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(CameraUtils.getInstance().getFrontCameraId(), info);
                // Snaps to the nearest multiple of 90: 30 gives 75/90*90 = 0, 50 gives 95/90*90 =
                // 90, and 330 gives 375/90*90 = 360. The later modulo treats 360 the same as 0.
                orientation = (orientation + 45) / 90 * 90;
                int rotation;
                // A front camera is mirrored, so the device angle is subtracted. For example, a
                // sensor orientation of 270 with the device at 90 gives (270-90+360)%360 = 180.
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    rotation = (info.orientation - orientation + 360) % 360;
                } else {
                    rotation = (info.orientation + orientation) % 360;
                }
                // The parameters are read, changed and written back on each orientation event,
                // using the activity's current camera.
                Camera.Parameters params = camera.getParameters();
                params.setRotation(rotation);
                camera.setParameters(params);
            }
        }
    }
}
