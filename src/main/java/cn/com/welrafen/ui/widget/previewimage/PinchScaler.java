/*
 * Applies each pinch step to the shared matrix. The image is recentred by MatrixUtils, then scaled
 * by the detector's factor for this step around the fingers' focus point, so the steps multiply
 * over the gesture.
 */
package cn.com.welrafen.ui.widget.previewimage;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;

/**
 * 双指缩放
 */

public class PinchScaler {
    private ZoomImageView view = null;
    private Matrix matrix = null;

    public PinchScaler(ZoomImageView view, Matrix matrix) {
        this.view = view;
        this.matrix = matrix;
    }

    public void scale(ScaleGestureDetector detector) {
        if (view.getDrawable() == null) {
            return;
        }

        float scale = detector.getScaleFactor();
        // 先平移居中
        MatrixUtils.centerImage(view, matrix);
        // 再缩放
        matrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
        view.setImageMatrix(matrix);
    }
}
