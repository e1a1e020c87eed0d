/*
 * Static helpers over an ImageView's image matrix. getDisplayRect maps the drawable's bounds
 * through the matrix to find where the image is drawn. centerImage uses that rectangle to shift
 * the matrix so the image is centred, or covers the view edge to edge.
 */
package cn.com.welrafen.ui.widget.previewimage;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 图形尺寸计算的工具类
 */

public class MatrixUtils {
    // 居中该矩阵工具类
    public static void centerImage(ImageView imageView, Matrix matrix) {
        // Per axis: an image at least as big as the view has any edge gap closed, and a smaller
        // image is centred. Example, view 400 wide: rect 50..650 gives x = -50. Rect 0..200 gives
        // x = 200 - 200 + 100 = 100, moving it to 100..300.
        RectF rect = getDisplayRect(imageView, matrix);
        int viewWidth = imageView.getWidth();
        int viewHeight = imageView.getHeight();
        float x = 0;
        float y = 0;

        // 如果显示尺寸超出可显示的尺寸
        if (rect.width() >= viewWidth) {
            x = 0;
            // 起点在显示区域范围内
            if (rect.left > 0) {
                x = -rect.left;
            }
            // 终点在显示区域范围内
            if (rect.right < viewWidth) {
                x = viewWidth - rect.right;
            }
        }

        if (rect.height() >= viewHeight) {
            if (rect.top > 0) {
                y = -rect.top;
            }
            if (rect.bottom < viewHeight) {
                y = viewHeight - rect.bottom;
            }
        }

        // 如果显示宽度小于可显示的尺寸，那么x平移到中间
        if (rect.width() < viewWidth) {
            x = viewWidth * 0.5f - rect.right + 0.5f * rect.width();
        }
        if (rect.height() < viewHeight) {
            y = viewHeight * 0.5f - rect.bottom + 0.5f * rect.height();
        }
        // The shift is added after what the matrix already holds, so it acts on the scaled image.
        matrix.postTranslate(x, y);
    }


    // 获取矩阵的rect表示
    public static RectF getDisplayRect(ImageView imageView, Matrix matrix) {
        // With no drawable, an empty rectangle at the origin is returned.
        RectF rect = new RectF();
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }
}
