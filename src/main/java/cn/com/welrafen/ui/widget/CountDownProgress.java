/*
 * Draws a circular countdown: a filled disc inside a ring, an arc that shrinks back toward the top
 * as time runs out, a dot at the arc's moving end, and the remaining time as "mm:ss" in the
 * middle. Sizes and colours start from dp/sp defaults, which XML attributes can override in the
 * constructor before initPaints builds the paints. onMeasure sets measuredWidth and center, and
 * onDraw uses them to place every shape. start2 stores the times through setCountdown, then runs a
 * ValueAnimator that lowers progress to zero and a CountDownTimer that updates the text each
 * second. stop cancels both, restart resumes from the remaining time, and the listener hears when
 * the timer finishes.
 */
package cn.com.welrafen.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cn.com.welrafen.R;

public class CountDownProgress extends View {
    private static final int DEFAULT_TEXT_SIZE = 12;
    private static final int DEFAULT_RADIUS = 32;
    private static final int DEFAULT_RING_WIDTH = 8;
    private static final int DEFAULT_PROGRESS_WIDTH = 2;
    private static final int DEFAULT_DOT_PADDING = 2;
    private static final int DEFAULT_DOT_RADIUS = 3;

    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#1F2831");
    private static final int DEFAULT_FILL_COLOR = Color.parseColor("#BF99e2fc");
    private static final int DEFAULT_RING_COLOR = Color.parseColor("#FFFFFF");
    private static final int DEFAULT_PROGRESS_COLOR = Color.parseColor("#88d5ff");
    private static final int DEFAULT_DOT_COLOR = Color.parseColor("#88d5ff");
    private static final int DEFAULT_EXTRA_COLOR = Color.parseColor("#88d5ff");

    /**
     * Field initializers run after the View super constructor, so getResources() already works in
     * dpToPx/spToPx here, and these pixel defaults exist before the constructor body uses them as
     * fallbacks for the XML attributes.
     */
    private int textColor = DEFAULT_TEXT_COLOR, textSize = spToPx(DEFAULT_TEXT_SIZE);
    private int fillColor = DEFAULT_FILL_COLOR, ringColor = DEFAULT_RING_COLOR, radius = dpToPx(DEFAULT_RADIUS), ringWidth = dpToPx(DEFAULT_RING_WIDTH);
    private int progressColor = DEFAULT_PROGRESS_COLOR, progressWidth = dpToPx(DEFAULT_PROGRESS_WIDTH);
    private int dotColor = DEFAULT_DOT_COLOR, extraColor = DEFAULT_EXTRA_COLOR, dotPadding = dpToPx(DEFAULT_DOT_PADDING), dotRadius = dpToPx(DEFAULT_DOT_RADIUS);

    private Paint circlePaint, arcPaint, textPaint, dotPaint;
    /**
     * Canvas angles start at 3 o'clock and grow clockwise, so -90 starts the arc at 12 o'clock.
     */
    private float startAngle = -90;
    /**
     * Fraction of the countdown still left, from 0 to 1; it sets both the arc sweep and the dot
     * position.
     */
    private float progress = 0;
    /**
     * Both are in milliseconds; remainingTime is lowered by 1000 on each timer tick and is what
     * restart and getmCountdownTime read.
     */
    private long remainingTime, totalTime;
    private String timeText = "00:00";

    private Path arcPath;
    private OnCountdownFinishListener finishListener;

    // 测量
    int measuredWidth;
    /**
     * Set only in onMeasure and read by onDraw, so drawing relies on a measure pass having run
     * first.
     */
    int measuredHeight;
    int center;

    // 动画
    ValueAnimator mValueAnimator;
    CountDownTimer mCountDownTimer;
    /**
     * True from startTimer until the timer's onFinish or stop; while true, start2 returns at once
     * so two countdowns never run together.
     */
    boolean mCountdowning;

    // 圆点的角度偏移
    private final float ANGLE_OFFSET = 0.7f;

    public CountDownProgress(Context context) {
        this(context, null);
    }

    public CountDownProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.CountDownProgress);
        int number = attributes.getIndexCount();
        // Only attributes actually set in XML are visited; each recognised index replaces the
        // matching field and passes the current default as fallback, so unset attributes keep
        // their dp/sp defaults.
        for (int i = 0; i < number; i++) {
            int res = attributes.getIndex(i);
            switch (res) {
                case 10:
                    textColor = attributes.getColor(res, textColor);
                    break;
                case 0:
                    fillColor = attributes.getColor(res, fillColor);
                    break;
                case 1:
                    ringColor = attributes.getColor(res, ringColor);
                    break;
                case 2:
                    ringWidth = (int) attributes.getDimension(res, ringWidth);
                    break;
                case 3:
                    radius = (int) attributes.getDimension(res, radius);
                    break;
                case 4:
                    progressColor = attributes.getColor(res, progressColor);
                    break;
                case 5:
                    progressWidth = (int) attributes.getDimension(res, progressWidth);
                    break;
                case 6:
                    dotColor = attributes.getColor(res, dotColor);
                    break;
                case 7:
                    extraColor = attributes.getColor(res, extraColor);
                    break;
                case 8:
                    dotPadding = (int) attributes.getDimension(res, dotPadding);
                    break;
                case 9:
                    dotRadius = (int) attributes.getDimension(res, dotRadius);
                    break;
                case 11:
                    textSize = (int) attributes.getDimension(res, textSize);
                    break;
                default:
                    break;
            }
        }
        // Paints are built only after the attribute loop, so they pick up the overridden colours
        // and sizes.
        attributes.recycle();
        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        //圆
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setStyle(Paint.Style.FILL);
        // This stroke width is overwritten on every onDraw, which reuses circlePaint for both the
        // fill and the ring.
        circlePaint.setStrokeWidth(ringWidth);
        circlePaint.setColor(fillColor);

        //弧
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(progressWidth);
        arcPaint.setColor(progressColor);
        // Round caps make both ends of the progress arc rounded.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        //点
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setDither(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(dotColor);

        //文字
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    /**
     * 测量
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int mMaxExtra = Math.max((dotRadius + dotPadding), progressWidth);
        // mMaxExtra leaves room for the dot or the arc stroke, whichever is wider. Defaults at
        // density 1: max(3+2, 2) = 5, so center = 2; the padding is applied by onDraw's translate.
        center = mMaxExtra / 2;
        // For wrap_content the size is two radii plus mMaxExtra plus padding; with defaults at
        // density 1 and no padding that is 64 + 5 = 69.
        if (widthMode != MeasureSpec.EXACTLY) {
            //wrap_content
            measuredWidth = getPaddingLeft() + radius * 2 + mMaxExtra + getPaddingRight();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
        } else {
            measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            measuredHeight = getPaddingTop() + radius * 2 + mMaxExtra + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
        }
        // The rewritten specs are EXACTLY, so the parent gets the computed size rather than the
        // default View measurement.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
    * 绘制
    * @param canvas 画图
    */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        canvas.translate(getPaddingLeft(), getPaddingTop());

        // measuredWidth is the measured width from onMeasure. With defaults and no padding: width
        // 69, center 2, offset (69-4)/2 = 32, which equals radius.
        int mStrokeWidthOffset = (measuredWidth - getPaddingLeft() - getPaddingRight() - center * 2) / 2;

        // 画弧
        RectF arcRectF = new RectF(center, center, center + mStrokeWidthOffset * 2, center + mStrokeWidthOffset * 2);
        // The sweep is progress * 360 degrees clockwise from the top, e.g. progress 0.25 draws a
        // quarter arc ending at 3 o'clock.
        canvas.drawArc(arcRectF, startAngle, progress * 360, false, arcPaint);

        // 画圆
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(fillColor);
        int innerRadius = radius - ringWidth;
        canvas.drawCircle(center + radius, center + radius, innerRadius, circlePaint);
        //画圆环
        circlePaint.setColor(ringColor);
        circlePaint.setStyle(Paint.Style.STROKE);
        // A stroke is centred on its radius, so width offset - innerRadius at radius (innerRadius
        // + offset) / 2 covers exactly innerRadius to offset; with defaults, inner 24 and offset
        // 32 give width 8 at radius 28.
        circlePaint.setStrokeWidth(mStrokeWidthOffset - innerRadius);
        int ringRadius = (innerRadius + mStrokeWidthOffset) / 2;
        canvas.drawCircle(center + radius, center + radius, ringRadius, circlePaint);

        // 画文字
        float textWidth = textPaint.measureText(timeText);
        // ascent is negative, so this is minus half the glyph height. Subtracting it centers the
        // text vertically on the arc center, center + mStrokeWidthOffset.
        float textHeight = (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(timeText, center + mStrokeWidthOffset - textWidth / 2, center + mStrokeWidthOffset - textHeight, textPaint);

        // 画圆点
        float angle = (float) Math.abs((progress * 360 + ANGLE_OFFSET) * Math.PI / 180);
        // With r = mStrokeWidthOffset, x = r + r·sin and y = r - r·cos, which puts the dot on the
        // arc's circle: progress 0 gives about (r, 0), the top, and progress 0.25 about (2r, r),
        // the right side.
        float x = (float) Math.abs(Math.sin(angle) * mStrokeWidthOffset + mStrokeWidthOffset);
        float y = (float) Math.abs(mStrokeWidthOffset - Math.cos(angle) * mStrokeWidthOffset);
        canvas.drawCircle(center + x, center + y, dotRadius, dotPaint);

        canvas.restore();
    }

    /** dp转px **/
    protected int dpToPx(int dp) {
        // The cast truncates, so fractional pixel sizes round down.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /** sp转px **/
    protected int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * 设置倒数的时间
     * @param countdownTotal
     * @param countdownRemaining
     */
    public void setCountdown(long countdownTotal, long countdownRemaining) {
        // Zero or negative input leaves the stored times, progress and text unchanged.
        if (countdownTotal <= 0 || countdownRemaining <= 0) return;

        // 剩余时间超过总时间时，以总时间为剩余时间
        if (countdownRemaining > countdownTotal) {
            countdownRemaining = countdownTotal;
        }

        this.totalTime = countdownTotal;
        this.remainingTime = countdownRemaining;
        // Example: total 60000 and remaining 30000 give progress 0.5, half an arc.
        this.progress = (float) countdownRemaining / (float) countdownTotal;

        updateTimeText(countdownRemaining);
    }

    /**
     * 更新时间文字
     * @param countdownRemaining
     */
    private void updateTimeText(long countdownRemaining) {
        // Milliseconds are truncated to whole seconds, so 1999 shows as "00:01". Example: 125000
        // becomes 125 s, minute 2, second 5, giving "02:05"; 45000 gives "00:45". Minutes are not
        // capped, so 100 or more show three digits.
        countdownRemaining = countdownRemaining / 1000;
        long minute = 0;
        long second = 0;

        if (countdownRemaining < 60) {
            second = countdownRemaining;
        } else {
            minute = countdownRemaining / 60;
            second = countdownRemaining % 60;
        }

        String m = minute + "";
        if (minute < 10) m = "0" + minute;
        String s = second + "";
        if (second < 10) s = "0" + second;
        this.timeText = m + ":" + s;
    }

    public void start2(long countdownTotal, long countdownRemaining) {
        if (mCountdowning) return;
        if (countdownTotal < 0 || countdownRemaining < 0) return;

        // 倒数毫秒数
        setCountdown(countdownTotal, countdownRemaining);
        //倒计时期间不可点击
        setClickable(false);
        //倒数的动画
        mValueAnimator = ValueAnimator.ofFloat(this.progress, 0);
        //动画的时长
        mValueAnimator.setDuration(remainingTime + 1000);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        //不循环
        mValueAnimator.setRepeatCount(0);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();

            }
        });
        mValueAnimator.start();
        // The listener is attached right after start(); its end callback still fires because the
        // end comes later on the main thread.
        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator.cancel also ends the animation, so after stop() partway through,
                // remainingTime is still positive and the view becomes clickable again.
                if (remainingTime > 0) {
                    setClickable(true);
                } else {
                    setClickable(false);
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        startTimer();
    }

    public void restart() {
        // Continues from the remainingTime left by the last tick, not from the full total, because
        // stop does not reset it.
        start2(totalTime, remainingTime);
    }

    /**
     * Remaining milliseconds, lowered by 1000 on each tick.
     */
    public long getmCountdownTime() {
        return remainingTime;
    }

    /**
     * 停止所有事件
     */
    public void stop() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }

        // Text, progress and remainingTime are kept, so the view shows its last frame and restart
        // can resume.
        mCountdowning = false;
    }

    private void startTimer(){
        // The extra 1000 ms matches the animator. Each tick shows the current remainingTime first
        // and only then lowers it by 1000, so a countdown from 3000 starts by showing "00:03".
        mCountDownTimer = new CountDownTimer(remainingTime + 1000, 1000){
            @Override
            public void onTick(long millisUntilFinished) {
                updateTimeText(remainingTime);
                remainingTime = remainingTime - 1000;
                invalidate();
            }
            @Override
            public void onFinish() {
                // The text is forced to zero here, whatever value the last tick displayed.
                timeText = "00:00";
                if (finishListener != null) {
                    finishListener.onCountdownFinish();
                }
                mCountdowning = false;
                invalidate();
            }
        }.start();

        // Set after start() so the guard in start2 blocks further starts while this timer runs.
        mCountdowning = true;
    }

    /**
     * 设置倒计时完成监听器
     * @param listener
     */
    public void setOnCountdownFinishListener(OnCountdownFinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * 完成倒计时后回调的接口
     */
    public interface OnCountdownFinishListener {
        /**
         * Called from the timer's onFinish, so it fires only when a countdown runs to completion
         * and not after stop().
         */
        void onCountdownFinish();
    }
}
