/*
 * Wraps another Drawable and, after drawing it, can paint a filled circle, red by default, near
 * its top-right corner. show and hide toggle the dot and request a redraw. Bounds, alpha, color
 * filter, opacity and intrinsic size are passed through to the wrapped drawable, so the wrapper
 * lays out exactly like it. The radius defaults to a dimension resource and the gravity to CENTER.
 */
package cn.com.welrafen.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;

import cn.com.welrafen.R;

public class RedDotDrawable extends Drawable {

    private Paint paint;
    private int radius;
    private int gravity = Gravity.CENTER;
    private boolean visible;
    private Drawable drawable;

    public RedDotDrawable(Context context, Drawable drawable) {
        this.drawable = drawable;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(Color.RED);

                radius = context.getResources().getDimensionPixelSize(R.dimen.red_point_radius);
    }

    /**
     * The value is used directly as the ARGB paint color, not looked up as a resource.
     */
    public void setDotColor(int resId){
        paint.setColor(resId);
    }

    public void show() {
        visible = true;
        invalidateSelf();
    }

    public void hide(){
        visible = false;
        invalidateSelf();
    }

    /**
     * Neither this setter nor setGravity invalidates; the change shows on the next draw.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        drawable.draw(canvas);
        if (visible) {
            // The dot is anchored on the top-right corner of the bounds, and gravity moves it by
            // one radius: LEFT shifts it inward, RIGHT outward, TOP up and BOTTOM down. CENTER
            // (17) matches neither LEFT (3) nor RIGHT (5) under these mask tests, so by default
            // the dot is centered on the corner itself. E.g. bounds 0,0,48,48 with radius 6 and
            // LEFT|BOTTOM put the center at (42, 6).
            int cx = getBounds().right;
            int cy = getBounds().top;
            if ((gravity & Gravity.LEFT)==Gravity.LEFT) {
                cx -= radius;
            } else if((gravity & Gravity.RIGHT)==Gravity.RIGHT){
                cx += radius;
            }

            if ((gravity & Gravity.TOP)==Gravity.TOP){
                cy -= radius;
            } else if((gravity & Gravity.BOTTOM)==Gravity.BOTTOM){
                cy += radius;
            }
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }

    /**
     * 设置透明度
     */
    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        // Alpha and color filter reach only the wrapped drawable; the dot's paint keeps its own
        // color and opacity.
        drawable.setAlpha(alpha);
    }

    /**
     * 设置颜色过滤器
     */
    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    /**
     * @return 被包装drawable的不透明度
     */
    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    /**
     * This specifies the bounds for the drawable to be drawn inside.
     *
     * @param bounds the new bounds of this drawable.
     */
    @Override
    public void setBounds(@NonNull Rect bounds) {
        // Both overloads update two sets of bounds: this drawable's, which draw reads for the dot
        // position, and the wrapped drawable's, which it draws into.
        super.setBounds(bounds);
        drawable.setBounds(bounds);
    }

    /**
     * This specifies the bounds for the drawable to be drawn inside.
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        drawable.setBounds(left, top, right, bottom);
    }
}
