/*
 * Pans the ZoomImageView's shared matrix as fingers move, following the average position of all
 * pointers, so one or several fingers move the image alike. Each MOVE is measured against the last
 * recorded centre, and nothing moves until that distance passes the system touch slop. A change in
 * pointer count resets the base point. After each shift the image is pushed back so no gap shows
 * at an edge. Along an axis where the image is smaller than the view it does not move at all.
 */
package cn.com.welrafen.ui.widget.previewimage;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 处理图片拖动
 */

public class PanHandler {
    private ZoomImageView view = null;
    private Matrix matrix = null;
    private boolean canPanVertical;
    private boolean canPanHorizontal;
    private float lastX;
    private float lastY;
    private int pointerCount;
    private int touchSlop;
    private boolean dragging;

    public PanHandler(ZoomImageView view, Matrix matrix) {
        this.view = view;
        this.matrix = matrix;
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    // 手指滑动距离，理论边界检测处理
    public void handleTouch(MotionEvent event) {
        // 单触控点或多触控点，都进行图片平移处理
        int pointerCount = event.getPointerCount();
        float sumX = 0;
        float sumY = 0;
        for (int i = 0; i < pointerCount; i++) {
            sumX += event.getX(i);
            sumY += event.getY(i);
        }
        // Example: fingers at (100,200) and (300,400) give a centre of (200,300).
        float x = sumX / pointerCount;
        float y = sumY / pointerCount;
        // Any change in finger count restarts from the current centre and needs the slop passed
        // again, including the first event after a reset to 0. This stops a jump when a finger
        // goes down or up.
        if (pointerCount != this.pointerCount) {
            dragging = false;
            lastX = x;
            lastY = y;
        }
        this.pointerCount = pointerCount;

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float moveX = x - lastX;
                float moveY = y - lastY;
                // 滑动到一定距离的时候才进行监测
                if (!dragging) {
                    // Until the touch slop is passed, the last position stays where the touch began.
                    dragging = exceedsSlop(moveX, moveY);
                }
                if (dragging) {
                    // detect bounds, set horizontal/vertical flag
                    RectF displayRect = MatrixUtils.getDisplayRect(view, matrix);
                    if (view.getDrawable() != null) {
                        canPanVertical = true;
                        canPanHorizontal = true;

                        // 最小宽度时在水平方向不允许平移
                        if (displayRect.width() < view.getWidth()) {
                            canPanHorizontal = false;
                            moveX = 0;
                        }

                        // 最小高度时在竖直方向不允许平移
                        if (displayRect.height() < view.getHeight()) {
                            canPanVertical = false;
                            moveY = 0;
                        }
                        matrix.postTranslate(moveX, moveY);
                        // Runs before setImageMatrix, so an overshoot is never drawn.
                        keepInBounds();
                        view.setImageMatrix(matrix);
                    }
                }
                if (dragging) {
                    // Moving the base each frame makes the next move relative to this one.
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // reset
                this.pointerCount = 0;
                break;
            default:
                break;
        }
    }

    // 边界检测，去除超出边界的部分
    private void keepInBounds() {
        RectF displayRect = MatrixUtils.getDisplayRect(view, matrix);
        float width = view.getWidth();
        float height = view.getHeight();
        float dx = 0;
        float dy = 0;

        // 只有允许该方向平移时才处理收纳
        if (displayRect.top > 0 && canPanVertical) {
            dy = -displayRect.top;
        }
        if (displayRect.bottom < height && canPanVertical) {
            dy = height - displayRect.bottom;
        }
        if (displayRect.left > 0 && canPanHorizontal){
            dx = -displayRect.left;
        }
        if (displayRect.right < width && canPanHorizontal){
            dx = width- displayRect.right;
        }
        matrix.postTranslate(dx, dy);
    }

    // 判断移动距离是否超过触摸阈值
    private boolean exceedsSlop(float x, float y) {
        // Uses straight-line distance. Example: a move of (6,8) is 10 pixels and passes a slop of
        // 10.
        return Math.sqrt(x * x + y * y) >= touchSlop;
    }
}
