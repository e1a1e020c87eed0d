/*
 * Runs one photo capture or gallery pick for a caller that started it through one of the static
 * start methods, then returns the resulting Uri as the activity result. Each start method puts a
 * type code into the Intent, plus a width and height for the sized variants; onCreate reads these
 * in handleIntent, dispatches to the matching PhotoPicker call, then subscribes to Uri events on
 * RxBusHelper. Activity and permission results are forwarded to the PhotoPicker singleton. When a
 * Uri event arrives, processPhoto passes it through PhotoPicker.cropPhoto, sets RESULT_OK with the
 * emitted Uri as data and finishes; onDestroy disposes the subscription and any progress dialog.
 */
package cn.com.welrafen.common.photomodule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.welrafen.common.photomodule.photo.PhotoPicker;
import cn.com.welrafen.eventbus.EventCallback;
import cn.com.welrafen.eventbus.RxBusHelper;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class TakePhotoActivity extends Activity {
    /**
     * Intent extra keys shared by the static start methods and handleIntent; width and height are
     * only written by the sized variants.
     */
    public final static String EXTRA_TYPE = "type";
    public final static String EXTRA_WIDTH = "width";
    public final static String EXTRA_HEIGHT = "height";

    /**
     * Created by showProgress and set back to null by dismissProgress once a showing dialog has
     * been dismissed.
     */
    public ProgressDialog progressDialog;

    /**
     * Created lazily by subscribeEvent; onDestroy disposes it and sets it to null, which ends the
     * Uri subscription.
     */
    public CompositeDisposable disposables;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent(savedInstanceState);

        subscribeToPhotoResult();
    }

    protected void handleIntent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras read as -1: an absent type falls to the default branch and finishes
            // at once, and -1 width or height is passed unchanged to a sized variant.
            int type = intent.getIntExtra(EXTRA_TYPE, -1);
            int mWidth = intent.getIntExtra(EXTRA_WIDTH, -1);
            int mHeight = intent.getIntExtra(EXTRA_HEIGHT, -1);
            // the type selects camera or gallery, optionally with cropping and an output size
            switch (type) {
                // Each code matches exactly one static start method below, for example
                // startCameraRaw writes 555 and startGalleryCropWithSize writes 563.
                case 555:
                    PhotoPicker.getInstance((Context) this).takePhoto(this);
                    break;
                case 556:
                    PhotoPicker.getInstance((Context) this).takePhotoWithSize(this, mWidth, mHeight);
                    break;
                case 557:
                    PhotoPicker.getInstance((Context) this).pickPhoto(this);
                    break;
                case 558:
                    PhotoPicker.getInstance((Context) this).pickPhotoWithSize(this, mWidth, mHeight);
                    break;
                case 559:
                    PhotoPicker.getInstance((Context) this).takePhotoAndCrop(this);
                    break;
                case 560:
                    PhotoPicker.getInstance((Context) this).takePhotoAndCropWithSize(this, mWidth, mHeight);
                    break;
                case 561:
                    PhotoPicker.getInstance((Context) this).takeSelfPhoto(this);
                    break;
                case 562:
                    PhotoPicker.getInstance((Context) this).pickPhotoAndCrop(this, false);
                    break;
                case 563:
                    PhotoPicker.getInstance((Context) this).pickPhotoAndCropWithSize(this, false, mWidth, mHeight);
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            // With no Intent there is nothing to launch, so the activity closes without calling
            // setResult and the caller gets RESULT_CANCELED.
            finish();
        }
    }

    /**
     * Collects every subscription in one shared CompositeDisposable, so onDestroy can cancel them
     * all with a single dispose call.
     */
    protected <U> void subscribeEvent(Class<U> type, EventCallback<U> eventCallback) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        RxBusHelper.subscribe(type, 1, disposables, eventCallback);
    }

    protected void subscribeToPhotoResult() {
        subscribeEvent(Uri.class, new EventCallback<Uri>() {
            @Override
            public void onEvent(Uri result) {
                // An empty Uri string finishes without setResult, so the caller sees
                // RESULT_CANCELED; a non-empty one goes on to processPhoto.
                if (!TextUtils.isEmpty(result.toString())) {
                    processPhoto(result);
                } else {
                    finish();
                }
            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }

    public void showProgress(String message) {
        try {
            // Any exception while building or showing the dialog is printed and swallowed, so a
            // failed progress display does not stop photo processing.
            progressDialog = new ProgressDialog(this, R.style.PhotoModuleProgressDialog);
            progressDialog.setMessage(message);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgress() {
        // The isShowing check makes repeated calls harmless, since onError, onComplete and
        // onDestroy can each reach this method.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void showToast(String message) {
        // Skips null or empty text, which covers exceptions whose getMessage returns null.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    private void processPhoto(Uri photoUri) {
        // The empty message makes the dialog a plain busy indicator while cropPhoto runs.
        showProgress("");
        PhotoPicker.cropPhoto(this, photoUri, new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object value) {
                // Only records the result; finishing is left to onComplete, so setResult has
                // already run when the activity closes.
                deliverResult((Uri) value);
            }

            public void deliverResult(Uri photoUri) {
                Intent extras = new Intent();
                extras.setData(photoUri);
                // RESULT_OK with the Uri as Intent data is what the caller's onActivityResult
                // receives.
                setResult(RESULT_OK, extras);
            }

            @Override
            public void onError(Throwable e) {
                // No setResult is made on this path, so unless onNext already ran the caller gets
                // RESULT_CANCELED.
                showToast(e.getMessage());
                dismissProgress();
                finish();
            }

            @Override
            public void onComplete() {
                dismissProgress();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps the dialog from staying attached to a destroyed window, and
        // disposing stops later Uri events from reaching processPhoto on this instance.
        dismissProgress();
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    /**
     * 打开相机进行拍照并裁剪
     */
    public final static void startCamera(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TakePhotoActivity.class);
        // 559 makes handleIntent call PhotoPicker.takePhotoAndCrop.
        intent.putExtra(EXTRA_TYPE, 559);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开前置相机拍摄本人照片
     */
    public final static void takeSelfPhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TakePhotoActivity.class);
        // 561 makes handleIntent call PhotoPicker.takeSelfPhoto.
        intent.putExtra(EXTRA_TYPE, 561);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相册并裁剪
     */
    public final static void startGalleryCrop(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TakePhotoActivity.class);
        // 562 makes handleIntent call PhotoPicker.pickPhotoAndCrop with false as its second
        // argument.
        intent.putExtra(EXTRA_TYPE, 562);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相机进行拍照并裁剪，然后根据尺寸进行裁剪
     */
    public final static void startCameraCropWithSize(Activity activity, final int width, final int height, int requestCode) {
        Intent intent = new Intent(activity, TakePhotoActivity.class);
        // 560 makes handleIntent call takePhotoAndCropWithSize with the width and height extras
        // below.
        intent.putExtra(EXTRA_TYPE, 560);
        intent.putExtra(EXTRA_WIDTH, width);
        intent.putExtra(EXTRA_HEIGHT, height);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相册，然后根据尺寸进行裁剪
     */
    public final static void startGalleryCropWithSize(Activity activity, final int width, final int height, int requestCode) {
        Intent intent = new Intent(activity, TakePhotoActivity.class);
        // 563 makes handleIntent call pickPhotoAndCropWithSize with false plus the width and
        // height extras.
        intent.putExtra(EXTRA_TYPE, 563);
        intent.putExtra(EXTRA_WIDTH, width);
        intent.putExtra(EXTRA_HEIGHT, height);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相机进行拍照，然后根据尺寸进行裁剪
     */
    public final static void startCameraWithSize(Activity activity, final int width, final int height, int requestCode) {
        Intent intent = new Intent(activity, TakePhotoActivity.class);
        // 556 makes handleIntent call takePhotoWithSize with the width and height extras.
        intent.putExtra(EXTRA_TYPE, 556);
        intent.putExtra(EXTRA_WIDTH, width);
        intent.putExtra(EXTRA_HEIGHT, height);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相关并返回结果
     */
    public final static void startGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TakePhotoActivity.class);
        // 557 makes handleIntent call PhotoPicker.pickPhoto.
        intent.putExtra(EXTRA_TYPE, 557);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相关，然后根据尺寸进行裁剪
     */
    public final static void startGalleryWithSize(Activity activity, final int width, final int height, int requestCode) {
        Intent intent = new Intent(activity, TakePhotoActivity.class);
        // 558 makes handleIntent call pickPhotoWithSize with the width and height extras.
        intent.putExtra(EXTRA_TYPE, 558);
        intent.putExtra(EXTRA_WIDTH, width);
        intent.putExtra(EXTRA_HEIGHT, height);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相机进行拍照
     */
    public final static void startCameraRaw(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TakePhotoActivity.class);
        // 555 makes handleIntent call PhotoPicker.takePhoto.
        intent.putExtra(EXTRA_TYPE, 555);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before super so the PhotoPicker singleton sees every activity result delivered
        // to this activity.
        PhotoPicker.getInstance((Context) this).handleActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded to the PhotoPicker singleton, which receives the request code, permissions and
        // grant results unchanged.
        PhotoPicker.getInstance((Context) this).handlePermissionResult(this, requestCode, permissions,grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
