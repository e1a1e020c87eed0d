/*
 * A full-screen dialog that shows a photo from a file path and lets the user either recapture it
 * or accept it. A builder collects the context, listener and path. Its create method inflates the
 * layout, sizes the window to the display, decodes a downscaled bitmap from the file and binds the
 * two buttons. The back key, the recapture button and the completed button each dismiss the dialog
 * and then report the choice through LicenseListener.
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
import android.widget.Button;
import android.widget.ImageView;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.utils.ClickUtils;

/**
 * 行驶证认证确认窗<br>
 * 确认行驶证图片是否清晰<br>
 */
public class ConfirmLicenseDialog extends Dialog {
    private static final String TAG = "ConfirmLicenseDialog";

    public ConfirmLicenseDialog(Context context) {
        // Every instance uses the fullscreen_dialog style.
        super(context, R.style.fullscreen_dialog);
    }

    /**
     * onRecapture is fired both by the recapture button and by the back key; onCompleted is fired
     * only by the completed button.
     */
    public interface LicenseListener {
        void onRecapture();

        void onCompleted();
    }

    /**
     * The view fields are overwritten on each create, so one builder may create several dialogs,
     * but the fields always point at the latest one's views.
     */
    public static class ConfirmLicenseBuilder {
        private Context context;
        private LicenseListener listener;
        private String picturePath;
        private ImageView pictureView;
        private Button recaptureButton;
        private Button completedButton;

        public ConfirmLicenseBuilder(Context context) {
            this.context = context;
        }

        public ConfirmLicenseBuilder setListener(LicenseListener listener) {
            this.listener = listener;
            return this;
        }

        public ConfirmLicenseBuilder setPicturePath(String picturePath) {
            this.picturePath = picturePath;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public ConfirmLicenseDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ConfirmLicenseDialog dialog = new ConfirmLicenseDialog(context);
            View layout = inflater.inflate(R.layout.dialog_confirm_license, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

            // Display metrics in pixels are used twice: to size the window to the full display and
            // to scale the decoded picture.
            DisplayMetrics dm = new DisplayMetrics();
            dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = dm.widthPixels;
            lp.height = dm.heightPixels;
            dialog.getWindow().setAttributes(lp);
            dialog.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Only the first back-key event of a press is handled, and it is treated as
                    // recapture. Returning true consumes it, so the dialog's default back handling
                    // does not also run. Every other key returns false and is handled normally.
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
            recaptureButton = (Button) layout.findViewById(R.id.btn_recapture);
            completedButton = (Button) layout.findViewById(R.id.btn_completed);

            // A null or empty path skips decoding and leaves the image view as inflated.
            if (!TextUtils.isEmpty(picturePath)) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
//                 条件为true后，只返回图片的边框大小，范围为空
                opts.inJustDecodeBounds = true;
                // This first pass decodes only the size into outWidth and outHeight, without
                // allocating pixels.
                BitmapFactory.decodeFile(picturePath, opts);
                // The shrink factor is the smaller of the width and height ratios to the display,
                // and never below 1. For example, a 4000x3000 picture on a 1080x1920 display gives
                // min(3, 1) = 1, so it decodes at full size. An 8640x7680 picture gives min(8, 4)
                // = 4.
                opts.inSampleSize = Math.max(1, Math.min(opts.outWidth / dm.widthPixels, opts.outHeight / dm.heightPixels));
                opts.inJustDecodeBounds = false;
                Bitmap pictureBitmap = BitmapFactory.decodeFile(picturePath, opts);
                // A file that cannot be decoded yields null, and the image view then stays empty.
                if (pictureBitmap != null) {
                    Log.e(TAG, "pictureBitmap width" + pictureBitmap.getWidth() + "    height:" + pictureBitmap.getHeight());
                    pictureView.setImageBitmap(pictureBitmap);
                }
            }

            // Both buttons use throttled clicks from ClickUtils, and each dismisses only if the
            // dialog is still showing before it notifies the listener.
            ClickUtils.setOnThrottledClick(recaptureButton, new ClickUtils.Action() {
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

            ClickUtils.setOnThrottledClick(completedButton, new ClickUtils.Action() {
                @Override
                public void perform() {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (listener != null) {
                        listener.onCompleted();
                    }
                }
            });

            return dialog;
        }
    }
}
