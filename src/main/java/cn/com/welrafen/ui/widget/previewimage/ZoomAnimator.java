/*
 * Steps the image zoom toward a target level around a touched point, one frame every 6 ms through
 * the view's postDelayed. startZoom picks the next level. Below 2 it goes to 2, from 2 to below 4
 * it goes to 4, and at 4 or more it returns to the given minimum scale. Each frame multiplies the
 * scale by 1.07 or 0.93 and recentres, and the last frame corrects exactly onto the target. While
 * a zoom runs, the animating flag makes new starts do nothing.
 */
package cn.com.welrafen.ui.widget.previewimage;

import android.graphics.Matrix;
import android.view.MotionEvent;

/**
 * 缩放动画,对于点击位置，有一步步的过程
 */

public class ZoomAnimator implements Runnable {
    static final float ZOOM_IN_STEP = 1.07f;
    static final float ZOOM_OUT_STEP = 0.93f;
    private static final int MEDIUM_SCALE = 2;
    private static final int MAX_SCALE = 4;
    private static final int FRAME_DELAY_MS = 6;
    private Matrix matrix = null;
    private ZoomImageView view = null;

    private float scaleStep;
    private float targetScale;
    private float focusX;
    private float focusY;
    private boolean animating;

    private final float[] matrixValues = new float[9];

    public ZoomAnimator(ZoomImageView view, Matrix matrix) {
        this.view = view;
        this.matrix = matrix;
    }

    /**
     * 开启缩放，只是开启事件
     *
     * @param e            触发缩放的事件，其位置为缩放中心
     * @param minimumScale 已达最大档位时缩回的比例
     */
    public void startZoom(MotionEvent e, float minimumScale) {
        if (!animating) {
            focusX = e.getX();
            focusY = e.getY();

            // Example: at scale 1 the target is 2. Steps of 1.07 take 11 frames (1.07^10 is about
            // 1.97, 1.07^11 about 2.10) before the final correction.
            if (currentScale() < MEDIUM_SCALE) {
                view.postDelayed(this, FRAME_DELAY_MS);
                targetScale = MEDIUM_SCALE;
                if (currentScale() < targetScale) {
                    scaleStep = ZOOM_IN_STEP;
                } else {
                    scaleStep = ZOOM_OUT_STEP;
                }
                animating = true;
            } else if (currentScale() >= MEDIUM_SCALE && currentScale() < MAX_SCALE) {
                view.postDelayed(this, FRAME_DELAY_MS);
                targetScale = MAX_SCALE;
                if (currentScale() < targetScale) {
                    scaleStep = ZOOM_IN_STEP;
                } else {
                    scaleStep = ZOOM_OUT_STEP;
                }
                animating = true;
            } else {
                view.postDelayed(this, FRAME_DELAY_MS);
                // The minimum may lie on either side of the current scale; the comparison below
                // picks the step direction.
                targetScale = minimumScale;
                if (currentScale() < targetScale) {
                    scaleStep = ZOOM_IN_STEP;
                } else {
                    scaleStep = ZOOM_OUT_STEP;
                }
                animating = true;
            }
        }
    }

    // 根据不同状态处理画布
    @Override
    public void run() {
        // Scales about the touch point, then recentres so edge gaps do not show while zooming.
        matrix.postScale(scaleStep, scaleStep, focusX, focusY);
        MatrixUtils.centerImage(view, matrix);
        view.setImageMatrix(matrix);

        float currentScale = currentScale();
        // Keeps going until a step passes the target. Then target/current scales exactly onto it;
        // at 2.10 with target 2 the final factor is about 0.95.
        if ((scaleStep > 1f && currentScale < targetScale)
                || (scaleStep < 1f && targetScale < currentScale)) {
            view.postDelayed(this, FRAME_DELAY_MS);
        } else {
            float toScale = targetScale / currentScale;
            matrix.postScale(toScale, toScale, focusX, focusY);
            MatrixUtils.centerImage(view, matrix);
            view.setImageMatrix(matrix);
            animating = false;
        }
    }

    // 获取当前的水平缩放比例
    private float currentScale() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }
}
