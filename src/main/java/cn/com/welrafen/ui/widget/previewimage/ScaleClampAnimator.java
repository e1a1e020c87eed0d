/*
 * After a pinch ends, animates the scale back inside the range from a minimum scale to 4 if it has
 * gone outside it. startClamp works out one factor that reaches the limit in 15 equal
 * multiplicative steps. run applies one step per callback posted to its Handler, recentring before
 * each scale and reposting until the limit is passed, then snaps exactly to the limit.
 */
package cn.com.welrafen.ui.widget.previewimage;

import android.graphics.Matrix;
import android.os.Handler;

/**
 * 对缩放动画边界的处理
 */

public class ScaleClampAnimator implements Runnable {
    private static final int STEPS = 15;
    private static final float MAX_SCALE = 4f;
    private ZoomImageView view = null;
    private float minScale;
    private float stepFactor;
    private Handler handler = new Handler();
    private final float[] matrixValues = new float[9];
    private Matrix matrix = null;

    public ScaleClampAnimator(ZoomImageView view, Matrix matrix) {
        this.view = view;
        this.matrix = matrix;
    }

    // 设置最小缩放比例，并取消正在进行的迭代
    public void setMinScale(float minScale) {
        this.minScale = minScale;
        // Drops queued steps, so a clamp still running stops when a new pinch begins;
        // ZoomImageView calls this at scale begin.
        handler.removeCallbacks(this);
    }

    // 开启缩放处理
    public void startClamp() {
        // 获取当前缩放的尺寸，然后对于小于最小尺寸和大于最大尺寸的进行收纳
        float currentScale = currentScale();
        // 用理论缩放尺寸除以实际缩放尺寸，实际缩放尺寸可能准确值和理论值有偏差
        if (currentScale > MAX_SCALE) {
            // Example: a current scale of 8 gives 4/8 = 0.5, and 0.5 to the power 1/15 is about
            // 0.955 per frame.
            stepFactor = MAX_SCALE / currentScale;
        }else if (currentScale < minScale) {
            stepFactor = minScale / currentScale;
        }

        // 迭代15次
        stepFactor = (float) Math.pow(stepFactor, 1.0 / STEPS);
        // The first step runs on a later pass of the Handler's loop, not now.
        handler.post(this);
    }

    // clamp each time in run
    @Override
    public void run() {
        // 获取当前显示尺寸、缩放单次幅度进行对图形处理
        float currentScale = currentScale();
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();

        // 如果当前理论缩放尺寸大于最大允许尺寸，那收纳回去
        if (currentScale > MAX_SCALE) {
            // 图片处理核心，先平移
            MatrixUtils.centerImage(view, matrix);
            // 再缩放，根据缩放单位不断缩放
            matrix.postScale(stepFactor, stepFactor, viewWidth / 2, viewHeight / 2);
            view.setImageMatrix(matrix);
            float optimizedScale = currentScale();
            // 缩过头时修正为最大缩放比例
            if (optimizedScale < MAX_SCALE) {
                MatrixUtils.centerImage(view, matrix);
                matrix.postScale(MAX_SCALE / optimizedScale, MAX_SCALE / optimizedScale,
                        viewWidth / 2, viewHeight / 2);
                view.setImageMatrix(matrix);
            } else {
                // 继续递归缩放
                handler.post(this);
            }
        } else if (currentScale < minScale) {
            MatrixUtils.centerImage(view, matrix);
            matrix.postScale(stepFactor, stepFactor, viewWidth / 2, viewHeight / 2);
            view.setImageMatrix(matrix);
            float optimizedScale = currentScale();
            // 放过头时修正为最小缩放比例，否则继续递归
            if (optimizedScale > minScale) {
                MatrixUtils.centerImage(view, matrix);
                matrix.postScale(minScale / optimizedScale, minScale / optimizedScale,
                        viewWidth / 2, viewHeight / 2);
                view.setImageMatrix(matrix);
            } else {
                handler.post(this);
            }
        }
    }

    /**
     * Every scale in these helpers uses equal X and Y factors, so the X entry stands for both.
     */
    private float currentScale() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }
}
