/*
 * Clips the image's drawing to a rounded rectangle the size of the view. The reused path is
 * rebuilt on every draw, so the shape follows size changes.
 */
package cn.com.welrafen.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view whose picture is cut to a rectangle with rounded corners (promotion banners).
 */
public class ShapeImageView extends AppCompatImageView {
    private static final float CORNER_DP = 6f;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public ShapeImageView(Context context) {
        super(context);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Corner radius in pixels, e.g. 6 dp at density 3.0 gives 18 px.
        float radius = CORNER_DP * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Saving before clipping, and restoring to that count after drawing, limits the clip to
        // the image itself so later drawing on this canvas is not clipped.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
