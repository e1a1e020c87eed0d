/*
 * An activity that shows a live camera preview and takes one photo. It writes the photo to the
 * file behind the output Uri it was given, then asks through ConfirmPictureDialog whether to use
 * it or retake. The camera is opened by onResume, switchCamera, recapture and the error path. It
 * is released by onPause, surfaceDestroyed, switchCamera and right after a shot. startPreview is
 * the one place that configures the camera, sizes the SurfaceView and sets canCapture. The facing
 * type and output Uri survive recreation through the saved-state Bundle. A shot is decoded,
 * scaled, saved, reloaded and saved again on an I/O thread before the dialog appears on the main
 * thread.
 */
package cn.com.welrafen.ui.camera;

import android.app.Activity;
import android.content.Context;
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
import cn.com.welrafen.ui.widget.dialog.ConfirmPictureDialog;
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

public class CameraActivity extends Activity implements SurfaceHolder.Callback {

    private static final String TAG = "CameraActivity";

    @BindView(R.id.surface_camera_preview)
    SurfaceView surfaceCameraPreview;

    @BindView(R.id.img_capture)
    ImageView imgCapture;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.img_flash_light)
    ImageView imgFlashLight;
    @BindView(R.id.img_swich_camera)
    ImageView imgSwichCamera;

    /**
     * Null whenever no camera is held. releaseCamera resets it, and onResume reopens only in that
     * case.
     */
    private Camera camera;

    private SurfaceHolder surfaceHolder;

    private Context context;

    /**
     * cameraId is the index handed to openCamera and cycled by switchCamera; facingType is the
     * facing read from the intent or saved state, and follows the camera chosen by switchCamera.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int facingType = Camera.CameraInfo.CAMERA_FACING_BACK;

    private OrientationListener orientationListener;

    /**
     * Built once in readArguments. Its listener reopens the camera on recapture, or returns
     * RESULT_OK when the photo is used.
     */
    private ConfirmPictureDialog.ConfirmPictureBuilder dialog;

    /**
     * Target file of both saves in the capture pipeline. It comes from EXTRA_OUTPUT and is kept
     * across recreation.
     */
    private Uri outputUri = null;

    private int screenWidth;
    private int screenHeight;
    /**
     * Set by configureCamera. It is used both as the SurfaceView height and as one side of the
     * scaled bitmap.
     */
    private int previewHeight;

    // 0: flash off, 2: flash on
    private int flashMode = 0;

    /**
     * Set true only at the end of a successful startPreview. It is cleared on each capture, so
     * repeated taps cannot start a second takePicture.
     */
    private boolean canCapture = false;

    /**
     * The save-pipeline subscription, disposed in onDestroy.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        context = this;
        // Must follow ButterKnife.bind, because readArguments reads surfaceCameraPreview's holder.
        readArguments(savedInstanceState);
        initScreenSize();
    }


    protected void readArguments(Bundle savedInstanceState) {
        surfaceHolder = surfaceCameraPreview.getHolder();
        // Registered before the camera is opened, so surfaceCreated can later attach the preview
        // once the surface exists.
        surfaceHolder.addCallback(this);

        if (savedInstanceState != null) {
            facingType = savedInstanceState.getInt("camera_facing_type", Camera.CameraInfo.CAMERA_FACING_BACK);
            outputUri = savedInstanceState.getParcelable(MediaStore.EXTRA_OUTPUT);
        } else {
            Intent intent = getIntent();
            if (intent == null) {
                return;
            }
            facingType = intent.getIntExtra("camera_facing_type", Camera.CameraInfo.CAMERA_FACING_BACK);
            outputUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        }

        // Only the two facing constants change cameraId. Any other value leaves it at its initial
        // back-camera value.
        switch (facingType) {
            case Camera.CameraInfo.CAMERA_FACING_BACK:
                cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
                break;
            case Camera.CameraInfo.CAMERA_FACING_FRONT:
                cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                break;
        }

        orientationListener = new OrientationListener(context);

        dialog = new ConfirmPictureDialog.ConfirmPictureBuilder(context)
                .setListener(new ConfirmPictureDialog.PictureListener() {
                    @Override
                    public void onRecapture() {
                        // Reopens the camera that onPictureTaken released and restarts the preview
                        // for another shot.
                        camera = CameraUtils.getInstance().openCamera(cameraId);
                        if (surfaceHolder != null) {
                            startPreview(camera, surfaceHolder);
                        }
                    }

                    @Override
                    public void onUsePhoto() {
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    }
                });
    }

    protected void initScreenSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    @Override
    public void onBackPressed() {
        // Marks the result as cancelled before the default back handling finishes the activity.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens only when nothing is held, as after onPause. If the surface does not exist yet,
        // surfaceCreated stops and restarts this preview once it does.
        if (camera == null) {
            camera = CameraUtils.getInstance().openCamera(cameraId);
            if (surfaceHolder != null) {
                startPreview(camera, surfaceHolder);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here frees the device while the activity is in the background; onResume
        // reopens it.
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @OnClick({R.id.img_flash_light, R.id.tv_cancel, R.id.img_capture, R.id.img_swich_camera})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_flash_light:
                // Flash is refused on the front camera with a toast, and flashMode is left as it
                // was.
                if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    ToastHelper toastHelper = new ToastHelper(this);
                    toastHelper.showShort(R.string.please_switch_to_back_camera);
                } else {
                    if (camera != null) {
                        Camera.Parameters parameters = camera.getParameters();
                        // Only records the choice and swaps the icon. The camera's flash is set
                        // when capture is tapped.
                        switch (flashMode) {
                            case 0:
                                flashMode = 2;
                                imgFlashLight.setImageResource(R.mipmap.ic_flash_light_on);
                                break;
                            case 2:
                                flashMode = 0;
                                imgFlashLight.setImageResource(R.mipmap.ic_flash_light_off);
                                break;
                        }
                    }
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.img_capture:
                if (canCapture) {
                    // Applies the recorded flash choice to the camera just before the shot.
                    switch (flashMode) {
                        case 0:
                            if (camera != null) {
                                CameraUtils.getInstance().setFlashOff(camera);
                            }
                            break;
                        case 2:
                            if (camera != null) {
                                CameraUtils.getInstance().setFlashOn(camera);
                            }
                    }
                    takePicture();
                    // Stays false until a later startPreview succeeds, so further taps do nothing
                    // meanwhile.
                    canCapture = false;
                }
                break;
            case R.id.img_swich_camera:
                switchCamera();
                break;
        }
    }

    public void switchCamera() {
        releaseCamera();

        // Cycles through every camera index. With two cameras it goes 0 to 1 to 0; with one it
        // stays 0. facingType takes the index so saved state restores this camera.
        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        facingType = cameraId;
        camera = CameraUtils.getInstance().openCamera(cameraId);
        if (surfaceHolder != null) {
            startPreview(camera, surfaceHolder);
        }
    }

    private void startPreview(Camera camera, SurfaceHolder surfaceHolder) {
        // A null camera, as when opening failed, is skipped and canCapture keeps its value.
        if (camera != null) {
            try {
                // Parameters are set before the display and preview start. If setPreviewDisplay
                // throws IOException, the remaining steps are skipped and canCapture is not set.
                configureCamera(camera);
                camera.setPreviewDisplay(surfaceHolder);
                CameraUtils.getInstance().setCameraDisplayOrientation(CameraActivity.this, cameraId, camera);
                camera.startPreview();
                orientationListener.enable();
                canCapture = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void releaseCamera() {
        // Stops orientation callbacks, which write rotation into the camera, before the camera
        // goes away.
        orientationListener.disable();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Nulled so onResume and later calls see that no camera is held.
            camera = null;
        }
    }

    private void configureCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();

        // Continuous-picture focus is set only where listed, because setParameters rejects
        // unsupported values.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        Camera.Size previewSize = CameraUtils.getInstance().getOptimalPreviewSize(this, parameters.getSupportedPreviewSizes(), parameters.getPreviewSize());
        parameters.setPreviewSize(previewSize.width, previewSize.height);

        // The picture size is chosen with the preview size as a reference.
        Camera.Size picSize = CameraUtils.getInstance().getOptimalPictureSize(this, parameters.getSupportedPictureSizes(), parameters.getPictureSize(), previewSize);
        parameters.setPictureSize(picSize.width, picSize.height);

        camera.setParameters(parameters);
        // Preview sizes are reported with the long side as width, so the ratio is inverted for a
        // portrait screen. For example, screenWidth 1080 and a 1920x1080 preview give
        // 1080*1920/1080 = 1920. Integer division truncates.
        previewHeight = screenWidth * previewSize.width / previewSize.height;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, previewHeight);
        surfaceCameraPreview.setLayoutParams(layoutParams);
    }

    private void takePicture() {
        if (camera != null) {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // The camera is freed as soon as data arrives; it is reopened by recapture,
                    // a failed save or onResume.
                    canCapture = false;
                    releaseCamera();
                    // Each step runs on the I/O scheduler. A filter that drops a null file ends
                    // the chain without reaching either consumer.
                    disposable = Observable.just(data)
                            .map(new Function<byte[], Bitmap>() {
                                @Override
                                public Bitmap apply(@io.reactivex.annotations.NonNull byte[] bytes) throws Exception {
                                    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                }
                            })
                            .map(new Function<Bitmap, Bitmap>() {
                                @Override
                                public Bitmap apply(@io.reactivex.annotations.NonNull Bitmap bitmap) throws Exception {
                                    // A landscape bitmap is scaled to previewHeight by
                                    // screenWidth, and a portrait one the other way round. With
                                    // the numbers above, a 4000x3000 shot becomes 1920x1080.
                                    return bitmap.getWidth() > bitmap.getHeight() ? Bitmap.createScaledBitmap(bitmap, previewHeight, screenWidth, true) : Bitmap.createScaledBitmap(bitmap, screenWidth, previewHeight, true);
                                }
                            })
                            .map(new Function<Bitmap, File>() {
                                @Override
                                public File apply(@io.reactivex.annotations.NonNull Bitmap bitmap) throws Exception {
                                    // The first save writes the scaled bitmap to the output file.
                                    // A null result is filtered out next.
                                    return PhotoUtils.saveBitmap(FileProviderHelper.uriToFile(context, outputUri).getAbsolutePath(), bitmap);
                                }
                            })
                            .filter(new Predicate<File>() {
                                @Override
                                public boolean test(@io.reactivex.annotations.NonNull File file) throws Exception {
                                    return file != null;
                                }
                            })
                            .map(new Function<File, Bitmap>() {
                                @Override
                                public Bitmap apply(@io.reactivex.annotations.NonNull File file) throws Exception {
                                    // Reads the saved file back through PhotoUtils with cameraId.
                                    // The next step overwrites the same file with the result.
                                    return PhotoUtils.loadBitmap(file.getAbsolutePath(), cameraId);
                                }
                            })
                            .map(new Function<Bitmap, File>() {
                                @Override
                                public File apply(@io.reactivex.annotations.NonNull Bitmap bitmap) throws Exception {
                                    return PhotoUtils.saveBitmap(FileProviderHelper.uriToFile(context, outputUri).getAbsolutePath(), bitmap);
                                }
                            })
                            .filter(new Predicate<File>() {
                                @Override
                                public boolean test(@io.reactivex.annotations.NonNull File file) throws Exception {
                                    return file != null;
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<File>() {
                                @Override
                                public void accept(@io.reactivex.annotations.NonNull File file) throws Exception {
                                    // Shows the output file's path. Both saves wrote to that path.
                                    dialog.setPicturePath(FileProviderHelper.uriToFile(context, outputUri).getAbsolutePath())
                                            .create()
                                            .show();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                    // On any failure, a toast is shown and, if no camera is held,
                                    // it is reopened with a preview so the user can shoot again.
                                    throwable.printStackTrace();
                                    ToastHelper toastHelper = new ToastHelper(CameraActivity.this);
                                    toastHelper.showShort(R.string.file_not_exist);
                                    if (CameraActivity.this.camera == null && surfaceHolder != null) {
                                        CameraActivity.this.camera = CameraUtils.getInstance().openCamera(cameraId);
                                        startPreview(CameraActivity.this.camera, surfaceHolder);
                                    }
                                }
                            });
                }
            });
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A preview started by onResume before the surface existed is stopped before it is
        // reconfigured.
        if (camera != null) {
            camera.stopPreview();
        }
        // Runs even when camera is null; startPreview then does nothing.
        startPreview(camera, surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Restarts the preview so configureCamera sizes it again for the changed surface.
        if (camera != null) {
            camera.stopPreview();
            startPreview(camera, surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Without a surface the preview cannot continue, so the camera is freed.
        releaseCamera();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored under the same keys readArguments reads on recreation.
        outState.putInt("camera_facing_type", facingType);
        outState.putParcelable(MediaStore.EXTRA_OUTPUT, outputUri);
    }

    // Keeps the picture rotation in line with the device orientation
    private class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // The listener reports ORIENTATION_UNKNOWN when the device is flat, and such events
            // are ignored.
            if (orientation == ORIENTATION_UNKNOWN) return;

            android.hardware.Camera.CameraInfo info =
                    new android.hardware.Camera.CameraInfo();
            android.hardware.Camera.getCameraInfo(cameraId, info);
            // Rounds to the nearest multiple of 90: 44 gives 0, 100 gives 90, 350 gives 360. The
            // modulo below folds 360 back into range.
            orientation = (orientation + 45) / 90 * 90;
            int rotation = 0;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // For the front camera the rotation runs against the sensor angle, and for the
                // back camera it adds to it. With sensor 270 and device 90, front gives
                // (270-90+360)%360 = 180. With sensor 90 and device 90, back gives 180.
                rotation = (info.orientation - orientation + 360) % 360;
            } else {
                rotation = (info.orientation + orientation) % 360;
            }
            // Skipped while no camera is held, as between releaseCamera and a reopen.
            if (camera != null) {
                Camera.Parameters param = camera.getParameters();
                param.setRotation(rotation);
                camera.setParameters(param);
            }
        }
    }
}
