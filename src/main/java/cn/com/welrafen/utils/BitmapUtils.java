package cn.com.welrafen.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 * Also turns drawables into bitmaps.
 */
public class BitmapUtils {

    /**
     * Static helpers only; never instantiated.
     */
    private BitmapUtils() {

    }

    /**
     * 圧縮済の画像ファイル取得
     *
     * @param srcFile    圧縮したいFile
     * @param reqWidth   圧縮する幅
     * @param reqHeight  圧縮する高さ
     * @param fmt        フォーマット(PNGやJPG)
     * @param quality    クオリティ(1～100)
     * @param targetPath 対象ファイルのパス
     * @return 圧縮済みのFileが返却される
     * @throws IOException 内部でファイル操作が行えるようIOExceptionをthrowする
     */
    static File saveCompressedBitmap(File srcFile, int reqWidth, int reqHeight, Bitmap.CompressFormat fmt, int quality, String targetPath) throws IOException {
        File targetFile;

        File parent = new File(targetPath).getParentFile();
        // Create missing directories first, otherwise FileOutputStream throws
        // FileNotFoundException.
        if (!parent.exists()) {
            parent.mkdirs();
        }
        Bitmap bitmap = loadScaledBitmap(srcFile, reqWidth, reqHeight);
        FileOutputStream fileOut = null;
        try {
            // Opening the stream creates or truncates the target file. A failed compress
            // therefore leaves an empty or partial file at targetPath.
            fileOut = new FileOutputStream(targetPath);
            bitmap.compress(fmt, quality, fileOut);
        } finally {
            if (null != fileOut) {
                fileOut.flush();
                fileOut.close();
            }
        }
        targetFile = new File(targetPath);

        return targetFile;
    }

    /**
     * 指定されたサイズに画像を圧縮
     * 圧縮済みビットマップ取得用メソッド
     *
     * @param srcFile   ソースファイル
     * @param reqWidth  圧縮する幅
     * @param reqHeight 圧縮する高さ
     * @return 圧縮済Bitmap
     * @throws IOException 内部でファイル操作が行えるようIOExceptionをthrowする
     */
    static Bitmap loadScaledBitmap(File srcFile, int reqWidth, int reqHeight) throws IOException {
        // Two passes: the first reads only the dimensions into options, and the second decodes
        // with the chosen sample size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // サイズだけを取得
        options.inJustDecodeBounds = true;
        // 変換前のサイズを保持
        BitmapFactory.decodeFile(srcFile.getAbsolutePath(), options);
        // サイズ計算してSampleSize決定
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 読み込む（かつObjectに変換）
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcFile.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Unable to decode image: " + srcFile.getAbsolutePath());
        }
        // Exifを判定し、圧縮ファイルのorientationを設定する
        ExifInterface exifInterface = new ExifInterface(srcFile.getAbsolutePath());
        // Only the three pure rotations are applied. Mirrored, transposed and undefined
        // orientations keep the identity matrix.
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        Matrix matrix = new Matrix();
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }
        // orientationのMatrixを設定し、orientationを変更する
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    /**
     * 圧縮率の計算
     *
     * @param options   BitmapFactory.Options
     * @param reqWidth  変更後の幅
     * @param reqHeight 変更後の高さ
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 実画像のサイズ
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Powers of two only. Example: a 4000 × 3000 source with 1000 × 750 requested gives halves
        // of 2000 × 1500. These pass at 1 and 2, giving 4. At 4 they drop to 500 × 375, so 4 is
        // kept and the image decodes to 1000 × 750, never below the request.
        int inSampleSize = 1;

        // Images already within bounds in both dimensions decode at full size.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * A BitmapDrawable gives its own bitmap; any other drawable is drawn into a new ARGB bitmap of
     * its intrinsic size (1 x 1 when it has none).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
