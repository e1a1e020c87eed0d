/*
 * A full-screen, white-styled dialog that previews a captured photo from a file path and lets the
 * user retake it or use it. A builder holds the context, listener and path. Its create method
 * inflates the layout, sizes the window to the display and decodes the file at a power-of-two
 * reduction. It then binds the recapture and use-photo views. The back key and recapture both
 * report onRecapture, and the use-photo view reports onUsePhoto, each after dismissing the dialog.
 */
package cn.com.welrafen.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.utils.ClickUtils;

/**
 * 拍照确认窗<br>
 * 确认拍照图片是否OK<br>
 */
public class ConfirmPictureDialog extends Dialog {
    private static final String TAG = "ConfirmPictureDialog";

    public ConfirmPictureDialog(Context context) {
        // Uses the white_fullscreen_dialog style.
        super(context, R.style.white_fullscreen_dialog);
    }

    public interface PictureListener {
        void onRecapture();

        void onUsePhoto();
    }

    /**
     * Each create call replaces the view fields, so they refer only to the most recently created
     * dialog.
     */
    public static class ConfirmPictureBuilder {
        private Context context;
        private PictureListener listener;
        private String picturePath;
        private ImageView pictureView;
        private TextView recaptureView;
        private TextView usePhotoView;

        public ConfirmPictureBuilder(Context context) {
            this.context = context;
        }

        public ConfirmPictureBuilder setListener(PictureListener listener) {
            this.listener = listener;
            return this;
        }

        public ConfirmPictureBuilder setPicturePath(String picturePath) {
            this.picturePath = picturePath;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public ConfirmPictureDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ConfirmPictureDialog dialog = new ConfirmPictureDialog(context);
            View layout = inflater.inflate(R.layout.dialog_confirm_picture, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

            // The same pixel metrics size the window to the full display and bound the picture's
            // decode size.
            DisplayMetrics dm = new DisplayMetrics();
            dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = dm.widthPixels;
            lp.height = dm.heightPixels;
            dialog.getWindow().setAttributes(lp);
            dialog.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Only the first event of a back-key press is handled, as a recapture.
                    // Returning true consumes it, so no separate cancel happens, and any other key
                    // returns false.
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (listener != null) {
                            listener.onRecapture();
                        }

                        return true;
                    } else {
                        return false;
                    }
                }
            });

            pictureView = (ImageView) layout.findViewById(R.id.img_picture);
            recaptureView = (TextView) layout.findViewById(R.id.tv_recapture);
            usePhotoView = (TextView) layout.findViewById(R.id.tv_use_photo);

            // Decoding is skipped for a null or empty path, leaving the image view as inflated.
            if (!TextUtils.isEmpty(picturePath)) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
//                 条件为true后，只返回图片的边框大小，范围为空
                opts.inJustDecodeBounds = true;
                // Bounds-only decode: fills outWidth and outHeight without loading pixels.
                BitmapFactory.decodeFile(picturePath, opts);
                int sampleSize = 1;
                // The factor keeps doubling while the picture, halved again, is still at least as
                // large as the display in both width and height, so the result never drops below
                // the screen size. For example, on a 1080x1920 display, an 8000x6000 picture stops
                // at 2, because 8000/4 = 2000 passes but 6000/4 = 1500 is below 1920, so it
                // decodes at 4000x3000.
                while (opts.outWidth / (sampleSize * 2) >= dm.widthPixels
                        && opts.outHeight / (sampleSize * 2) >= dm.heightPixels) {
                    sampleSize *= 2;
                }
                opts.inSampleSize = sampleSize;
                opts.inJustDecodeBounds = false;
                Bitmap pictureBitmap = BitmapFactory.decodeFile(picturePath, opts);
                // A null bitmap means the file could not be decoded, and the image view is left
                // untouched.
                if (pictureBitmap != null) {
                    Log.e(TAG, "pictureBitmap width" + pictureBitmap.getWidth() + "    height:" + pictureBitmap.getHeight());
                    pictureView.setImageBitmap(pictureBitmap);
                }
            }

            // Throttled clicks from ClickUtils; each handler dismisses the dialog if it is showing
            // and then notifies the listener.
            ClickUtils.setOnThrottledClick(recaptureView, new ClickUtils.Action() {
                @Override
                public void perform() {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (listener != null) {
                        listener.onRecapture();
                    }
                }
            });

            ClickUtils.setOnThrottledClick(usePhotoView, new ClickUtils.Action() {
                @Override
                public void perform() {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (listener != null) {
                        listener.onUsePhoto();
                    }
                }
            });

            return dialog;
        }
    }
}
