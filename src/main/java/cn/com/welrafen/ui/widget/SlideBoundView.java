/*
 * Keeps one value in metres, snapped to 100 and clamped to 500–5000, and draws it as a track with
 * a filled part, a thumb and a label. Touches and setValue both go through update, which snaps,
 * stores, redraws and notifies. Touch updates that leave the value unchanged are dropped, while
 * setValue always notifies. Drawing and touch mapping both take the track's pixel span from
 * trackStart and trackEnd.
 */
package cn.com.welrafen.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.welrafen.R;

/**
 * A slider for a distance in metres, from 500 to 5000 in steps of 100, with the value shown above
 * its thumb. Dragging reports each new value to the listener (as both range ends, isFromUser
 * true); setValue reports it too, with isFromUser false.
 */
public class SlideBoundView extends View {
    private static final float MIN = 500f;
    private static final float MAX = 5000f;
    private static final float STEP = 100f;

    public interface OnRangeChangedListener {
        void onRangeChanged(SlideBoundView view, float min, float max, boolean isFromUser);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float value = MIN;
    private OnRangeChangedListener listener;

    public SlideBoundView(Context context) {
        this(context, null);
    }

    public SlideBoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(ContextCompat.getColor(context, R.color.common_text_color_cccccc));
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        textPaint.setColor(ContextCompat.getColor(context, R.color.common_text_color_333333));
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        update(value, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 64 dp of height; resolveSize replaces or caps this according to the height
        // spec. The width follows the parent's spec.
        int height = (int) (64 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float lineY = getHeight() * 0.7f;
        float start = trackStart();
        float end = trackEnd();
        // Maps the value linearly onto the track, e.g. 2750 m sits halfway between trackStart and
        // trackEnd.
        float thumbX = start + (end - start) * (value - MIN) / (MAX - MIN);
        canvas.drawLine(start, lineY, end, lineY, trackPaint);
        canvas.drawLine(start, lineY, thumbX, lineY, progressPaint);
        canvas.drawCircle(thumbX, lineY, 10 * density, thumbPaint);
        canvas.drawText(label(value), thumbX, lineY - 18 * density, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag. The down event then falls
                // through, so the first touch already sets the value.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Position along the track as a fraction. It is clamped to 0..1 below, so touches
                // beyond either end pin the value to MIN or MAX.
                float fraction = (event.getX() - trackStart()) / (trackEnd() - trackStart());
                update(MIN + (MAX - MIN) * Math.max(0f, Math.min(1f, fraction)), true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void update(float newValue, boolean fromUser) {
        // Rounds to the nearest step before clamping, e.g. 1234 becomes 1200 and 6000 becomes
        // 5000.
        float clamped = Math.max(MIN, Math.min(MAX, Math.round(newValue / STEP) * STEP));
        // A drag that stays within one step causes no redraw or callback. setValue skips this
        // check, so a value set in code is always reported.
        if (clamped == value && fromUser) {
            return;
        }
        value = clamped;
        invalidate();
        if (listener != null) {
            // The single value is passed as both min and max.
            listener.onRangeChanged(this, value, value, fromUser);
        }
    }

    private float trackStart() {
        return getPaddingLeft() + 24 * density;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - 24 * density;
    }

    private static String label(float metres) {
        if (metres >= 1000) {
            float km = metres / 1000f;
            // Whole kilometres drop the decimal: 2000 shows as 2km and 1500 as 1.5km. Values under
            // 1000 show in metres, e.g. 800m.
            return (km == (int) km ? String.valueOf((int) km) : String.valueOf(km)) + "km";
        }
        return (int) metres + "m";
    }
}
