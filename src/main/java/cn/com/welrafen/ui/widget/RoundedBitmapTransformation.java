/*
 * A Glide bitmap transformation that center-crops the source to the requested size and then clips
 * it to a rounded rectangle. When the corner radius is zero or less it clips to a circle instead.
 * The radius is given in dp and converted to pixels once, at construction.
 */
package cn.com.welrafen.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class RoundedBitmapTransformation extends BitmapTransformation {

    private float radius;

    public RoundedBitmapTransformation(Context context) {
        this(context, 0);
    }

    public RoundedBitmapTransformation(Context context, int radius) {
        super(context);
        // Converts dp to px with the system display density; e.g. 8 at density 2.0 gives 16
        // pixels.
        this.radius = radius * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null){
            return null;
        }

        int radiusSize = outWidth > outHeight ? outHeight : outWidth;

        // A pooled bitmap is offered as the crop target to avoid a new allocation; the source
        // config is reused when it is known.
        Bitmap bitmap = pool.get(outWidth, outHeight,
                toTransform.getConfig() != null
                        ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);

        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }

        Bitmap cropped = TransformationUtils.centerCrop(bitmap, toTransform, outWidth, outHeight);

        // If centerCrop produced a different bitmap, the unused pooled one goes back to the pool,
        // or is recycled when the pool refuses it.
        if (bitmap != null && bitmap != cropped && !pool.put(bitmap)) {
            bitmap.recycle();
        }

        Bitmap roundBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(roundBitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // 半径不大于零时绘制圆
        if (radius <= 0){
            // Draws a centered circle whose diameter is the shorter side; e.g. 200 by 120 gives
            // radius 60 at (100, 60), leaving the corners transparent.
            canvas.drawCircle(outWidth / 2, outHeight / 2, radiusSize / 2f, paint);
        }else{
            canvas.drawRoundRect(new RectF(0, 0, outWidth, outHeight), radius, radius, paint);
        }
        return roundBitmap;
    }

    @Override
    public String getId() {
        // The radius is part of the id, so results with different radii are cached separately.
        return getClass().getName() + radius;
    }
}
