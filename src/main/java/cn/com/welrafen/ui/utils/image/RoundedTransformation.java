/*
 * A Glide bitmap transformation that center-crops the source to the requested size and draws it
 * either as a circle or as a rectangle with rounded corners. The radius is given in dp and stored
 * in pixels, and 0 selects the circle.
 */
package cn.com.welrafen.ui.utils.image;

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

public class RoundedTransformation extends BitmapTransformation {
    private float radius = 0f;// radius in px

    public RoundedTransformation(Context context) {
        this(context,0);
    }

    public RoundedTransformation(Context context,int radius) {
        super(context);
        // Converts dp to px with the system density, e.g. 8 at density 2.0 gives 16 px.
        this.radius = radius * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int width, int height) {
        if (source == null) return null;

        int size = Math.min(width, height);

        // A pooled bitmap is reused when one is available, and the config falls back to ARGB_8888
        // when the source has none.
        Bitmap bitmap = pool.get(width, height, source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }


        Bitmap result = TransformationUtils.centerCrop(bitmap, source, width, height);
        // If centerCrop did not draw into the pooled bitmap, that bitmap goes back to the pool, or
        // is recycled when the pool refuses it.
        if (bitmap != null && bitmap != result && !pool.put(bitmap)) {
            bitmap.recycle();
        }

        Bitmap  output = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader (result,  Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        if(radius <= 0){
            // The circle's diameter is the shorter side, e.g. 200x100 gives a circle of radius 50
            // centred at (100, 50), and the corners outside it stay transparent.
            canvas.drawCircle(width/2, height/2, size/2f, paint);
        }else{
            RectF rectF = new RectF (0f, 0f, width, height);
            canvas.drawRoundRect(rectF,radius,radius, paint);
        }
        return output;
    }

    @Override
    public String getId() {
        // Putting the radius in the id keeps cached results for different radii apart.
        return this.getClass().getName()+radius;
    }
    
}
