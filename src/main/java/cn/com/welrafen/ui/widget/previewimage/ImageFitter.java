/*
 * Rebuilds the shared image matrix of a ZoomImageView on each global layout callback. The drawable
 * is centred and, if it is larger than the view, scaled down to fit. The chosen scale is kept, and
 * ZoomImageView reads it as the lower bound for pinch zoom. attach and detach follow the view's
 * window attachment, so any later layout callback also resets the matrix.
 */
package cn.com.welrafen.ui.widget.previewimage;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;

/**
 * 处理初次显示的时候适配显示尺寸
 */

public class ImageFitter implements ViewTreeObserver.OnGlobalLayoutListener {
    private float fitScale = 1.0f;
    private ZoomImageView view = null;
    private Matrix matrix = null;

    public ImageFitter(ZoomImageView view, Matrix matrix) {
        this.view = view;
        this.matrix = matrix;
    }

    // 注册布局监听
    public void attach() {
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void detach() {
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.removeGlobalOnLayoutListener(this);
    }

    // 被调用，就是调用拉伸
    @Override
    public void onGlobalLayout() {
        fitImage();
    }

    // 对于超出view尺寸的图像，根据view进行缩放
    public void fitImage() {
        Drawable drawable = view.getDrawable();
        if (drawable == null) {
            return;
        }

        // 获取显示尺寸
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        // 获取实际尺寸
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();

        // Stays 1 when the drawable fits both ways; smaller images are not enlarged. Example: an
        // 800x400 drawable in a 400x600 view is only too wide, giving 400/800 = 0.5. A 1000x1200
        // drawable in the same view gives min(0.4, 0.5) = 0.4.
        fitScale = 1.0f;
        // 如果只有宽度超出了，那么相对应的只对宽度进行调整
        if (drawableWidth > viewWidth && drawableHeight <= viewHeight) {
            fitScale = viewWidth * 1.0f / drawableWidth;
        }
        // 如果只有高度超出了，那么相对应的只对高度进行调整
        if (drawableHeight > viewHeight && drawableWidth <= viewWidth) {
            fitScale = viewHeight * 1.0f / drawableHeight;
        }
        // 如果宽高都超出了，拉伸到最小的那一条边
        if (drawableWidth > viewWidth && drawableHeight > viewHeight) {
            fitScale = Math.min(viewWidth * 1.0f / drawableWidth, viewHeight * 1.0f / drawableHeight);
        }

        // center the image on screen
        matrix.setScale(1.0f, 1.0f, viewWidth / 2, viewHeight / 2);
        // setScale(1,1) resets the matrix. The image is then shifted so its centre meets the
        // view's centre, then scaled around that centre; integer division drops half pixels.
        // Example: 800 wide in a 400 view shifts by -200, spanning -200..600, and scaling by 0.5
        // about x=200 maps it to 0..400.
        matrix.postTranslate((viewWidth - drawableWidth) / 2, (viewHeight - drawableHeight) / 2);
        matrix.postScale(fitScale, fitScale, viewWidth / 2, viewHeight / 2);
        view.setImageMatrix(matrix);
    }

    public float getFitScale() {
        return fitScale;
    }
}
