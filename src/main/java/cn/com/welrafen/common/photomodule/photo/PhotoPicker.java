package cn.com.welrafen.common.photomodule.photo;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;

import cn.com.welrafen.common.fileprovider.FileProviderHelper;
import cn.com.welrafen.common.photomodule.PermissionHelper;
import cn.com.welrafen.eventbus.RxBusHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs one photo flow for TakePhotoActivity: take a picture with the camera or pick one from the
 * gallery, optionally crop it (with the system crop screen, when the device has one) and
 * optionally bound its size. The flow's Uri is posted on the RxBus as a Uri; Uri.EMPTY is posted
 * when the user cancels or the flow can't go on, which ends TakePhotoActivity with no result.
 * cropPhoto then brings the picture into the app's photos folder at the requested size.
 */
public class PhotoPicker {
    private static final int REQUEST_CAMERA = 5501;
    private static final int REQUEST_GALLERY = 5502;
    private static final int REQUEST_CROP = 5503;
    private static final int REQUEST_PERMISSION = 5504;
    private static final String CROP_ACTION = "com.android.camera.action.CROP";
    /**
     * The extra that the app's own camera screen reads for the camera to use.
     */
    private static final String EXTRA_CAMERA_FACING = "camera_facing_type";

    private static PhotoPicker instance;

    // The flow in progress.
    private boolean fromCamera;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean crop;
    private boolean square;
    private int width = -1;
    private int height = -1;
    private Uri cameraUri;
    private Uri cropUri;

    private PhotoPicker() {
    }

    public static synchronized PhotoPicker getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoPicker();
        }
        return instance;
    }

    public void takePhoto(Activity activity) {
        start(activity, true, Camera.CameraInfo.CAMERA_FACING_BACK, false, false, -1, -1);
    }

    public void takePhotoWithSize(Activity activity, int width, int height) {
        start(activity, true, Camera.CameraInfo.CAMERA_FACING_BACK, false, false, width, height);
    }

    /**
     * A picture of oneself, taken with the front camera.
     */
    public void takeSelfPhoto(Activity activity) {
        start(activity, true, Camera.CameraInfo.CAMERA_FACING_FRONT, false, false, -1, -1);
    }

    public void pickPhoto(Activity activity) {
        start(activity, false, Camera.CameraInfo.CAMERA_FACING_BACK, false, false, -1, -1);
    }

    public void pickPhotoWithSize(Activity activity, int width, int height) {
        start(activity, false, Camera.CameraInfo.CAMERA_FACING_BACK, false, false, width, height);
    }

    public void takePhotoAndCrop(Activity activity) {
        start(activity, true, Camera.CameraInfo.CAMERA_FACING_BACK, true, false, -1, -1);
    }

    public void takePhotoAndCropWithSize(Activity activity, int width, int height) {
        start(activity, true, Camera.CameraInfo.CAMERA_FACING_BACK, true, false, width, height);
    }

    /**
     * @param square true keeps the crop frame square
     */
    public void pickPhotoAndCrop(Activity activity, boolean square) {
        start(activity, false, Camera.CameraInfo.CAMERA_FACING_BACK, true, square, -1, -1);
    }

    public void pickPhotoAndCropWithSize(Activity activity, boolean square, int width, int height) {
        start(activity, false, Camera.CameraInfo.CAMERA_FACING_BACK, true, square, width, height);
    }

    private void start(Activity activity, boolean fromCamera, int cameraFacing, boolean crop, boolean square,
                       int width, int height) {
        this.fromCamera = fromCamera;
        this.cameraFacing = cameraFacing;
        this.crop = crop;
        this.square = square;
        this.width = width;
        this.height = height;
        this.cameraUri = null;
        this.cropUri = null;
        if (fromCamera) {
            if (PermissionHelper.checkAndRequestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                    REQUEST_PERMISSION)) {
                openCamera(activity);
            }
        } else {
            openGallery(activity);
        }
    }

    private void openCamera(Activity activity) {
        try {
            cameraUri = FileProviderHelper.getUriForFile(activity, FileProviderHelper.createPhotoFile(activity));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            intent.putExtra(EXTRA_CAMERA_FACING, cameraFacing);
            intent.putExtra("android.intent.extras.CAMERA_FACING", cameraFacing);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            finishFlow(Uri.EMPTY);
        }
    }

    private void openGallery(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            finishFlow(Uri.EMPTY);
        }
    }

    /**
     * Opens the crop screen on the picture; without one on the device, the picture goes on
     * uncropped.
     */
    private void openCrop(Activity activity, Uri source) {
        CropOptions.Builder builder = new CropOptions.Builder();
        if (square) {
            builder.withAspectX(1).withAspectY(1);
        }
        if (width > 0 && height > 0) {
            builder.withOutputX(width).withOutputY(height);
        }
        CropOptions options = builder.build();

        Intent intent = new Intent(CROP_ACTION);
        intent.setDataAndType(source, "image/*");
        List<ResolveInfo> croppers = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (croppers == null || croppers.isEmpty()) {
            finishFlow(source);
            return;
        }
        try {
            cropUri = FileProviderHelper.getUriForFile(activity, FileProviderHelper.createPhotoFile(activity));
            intent.putExtra("crop", "true");
            if (options.getAspectX() > 0 && options.getAspectY() > 0) {
                intent.putExtra("aspectX", options.getAspectX());
                intent.putExtra("aspectY", options.getAspectY());
            }
            if (options.getOutputX() > 0 && options.getOutputY() > 0) {
                intent.putExtra("outputX", options.getOutputX());
                intent.putExtra("outputY", options.getOutputY());
            }
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            for (ResolveInfo cropper : croppers) {
                activity.grantUriPermission(cropper.activityInfo.packageName, source, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.grantUriPermission(cropper.activityInfo.packageName, cropUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            activity.startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            finishFlow(source);
        }
    }

    /**
     * Hands the result of the camera, gallery or crop screen on; other request codes are ignored.
     */
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK && cameraUri != null) {
                    pictureTaken(activity, cameraUri);
                } else {
                    finishFlow(Uri.EMPTY);
                }
                break;
            case REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    pictureTaken(activity, data.getData());
                } else {
                    finishFlow(Uri.EMPTY);
                }
                break;
            case REQUEST_CROP:
                finishFlow(resultCode == Activity.RESULT_OK && cropUri != null ? cropUri : Uri.EMPTY);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the camera once its permission is granted; a refusal ends the flow.
     */
    public void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
        }
        if (granted && fromCamera) {
            openCamera(activity);
        } else {
            finishFlow(Uri.EMPTY);
        }
    }

    private void pictureTaken(Activity activity, Uri uri) {
        if (crop) {
            openCrop(activity, uri);
        } else {
            finishFlow(uri);
        }
    }

    private void finishFlow(Uri uri) {
        RxBusHelper.post(uri);
    }

    /**
     * Brings the picture into the app's photos folder, shrunk to the size the running flow asked
     * for, and emits its content Uri to the observer on the main thread.
     */
    public static void cropPhoto(final Activity activity, final Uri uri, Observer<? super Uri> observer) {
        final Context context = activity.getApplicationContext();
        final int width = instance == null ? -1 : instance.width;
        final int height = instance == null ? -1 : instance.height;
        Observable.fromCallable(new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                File file = FileProviderHelper.getFileForUri(context, uri);
                if (file != null && !file.getAbsolutePath().startsWith(FileProviderHelper.getPhotoDir(context).getAbsolutePath())) {
                    file = FileProviderHelper.copyToPhotoDir(context, Uri.fromFile(file));
                }
                if (file == null || !file.exists()) {
                    throw new IllegalStateException("The picture can't be read");
                }
                if (width > 0 && height > 0) {
                    Bitmap bitmap = PhotoUtils.getBitmap(context, Uri.fromFile(file));
                    if (bitmap == null) {
                        throw new IllegalStateException("The picture can't be decoded");
                    }
                    Bitmap scaled = PhotoUtils.scaleToFit(bitmap, width, height);
                    if (scaled != bitmap) {
                        file = PhotoUtils.saveBitmap(FileProviderHelper.createPhotoFile(context).getAbsolutePath(), scaled);
                        if (file == null) {
                            throw new IllegalStateException("The picture can't be saved");
                        }
                    }
                }
                return FileProviderHelper.getUriForFile(context, file);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
