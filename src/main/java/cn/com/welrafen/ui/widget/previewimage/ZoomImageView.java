/*
 * Image view drawn through one Matrix that it shares with its helpers. ImageFitter sets the fitted
 * start position on layout, PinchScaler and PanHandler change it during touches, and
 * ScaleClampAnimator pulls the scale back into range after a pinch. Every touch goes first to the
 * scale detector, then to the pan handler, so a two-finger gesture both scales and pans. The fit
 * scale read at each pinch start becomes the clamp's lower bound.
 */
package cn.com.welrafen.ui.widget.previewimage;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 可缩放的图片查看器
 */

public class ZoomImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener{
    private Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private ImageFitter imageFitter;
    private ScaleClampAnimator clampAnimator;
    private PinchScaler pinchScaler;
    private PanHandler panHandler;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 使用矩阵控制图片的显示
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        imageFitter = new ImageFitter(this, matrix);
        clampAnimator = new ScaleClampAnimator(this, matrix);
        pinchScaler = new PinchScaler(this, matrix);
        panHandler = new PanHandler(this, matrix);
        // 设置触控事件监听对象
        setOnTouchListener(this);
    }

    public ZoomImageView(Context context) {
        this(context, null);
    }

    // 拖动缩放
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        pinchScaler.scale(detector);
        // Returning true tells the detector this step was used, so the next factor is measured
        // from here.
        return true;
    }

    // 开启缩放
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Also cancels any clamp animation still running from the last pinch.
        clampAnimator.setMinScale(imageFitter.getFitScale());
        return true;
    }

    // 停止缩放
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        clampAnimator.startClamp();
    }

    // 触碰事件
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        panHandler.handleTouch(event);
        return true;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout listener stays registered only while attached and is removed on detach.
        imageFitter.attach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        imageFitter.detach();
    }
}
