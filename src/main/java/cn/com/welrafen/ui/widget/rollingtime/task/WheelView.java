/*
 * Draws a vertical list of text items as a turning wheel and moves the selection by touch. The
 * adapter gives the count and the texts; currentItem is the centred item and dragOffset the pixels
 * the rows are shifted from their resting place. Touch moves update both, onDraw reads them, and
 * releasing clears the offset and reports currentItem to the listener. setAdapter and
 * setCurrentItem also clear the offset, but report nothing.
 */
package cn.com.welrafen.ui.widget.rollingtime.task;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.welrafen.ui.widget.rollingtime.adapter.WheelListAdapter;

/**
 * A wheel of items, five rows showing, the middle row being the selected one (drawn dark, with
 * the wheel's label after it). Dragging turns the wheel; on release it settles on the nearest
 * item. A cyclic wheel runs round from the last item to the first.
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Read once from the display metrics so row height and text sizes scale with the screen: at
     * density 3.0 a row is 120 pixels.
     */
    private final float density;
    private WheelListAdapter<?> adapter;
    private int currentItem;
    private boolean cyclic = true;
    private String label = "";
    private OnItemSelectedListener listener;
    /**
     * Kept within half a row either way while the selection can still move; at an end of a
     * non-cyclic wheel it can grow past that.
     */
    private float dragOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setColor(0xFFA8A8A8);
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextSize(18 * density);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFD5D5D5);
        linePaint.setStrokeWidth(Math.max(1f, density));
    }

    public void setAdapter(WheelListAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = 0;
        dragOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        int count = count();
        // Clamps into the adapter's range: index 12 on 10 items gives 9, a negative index gives 0,
        // and an empty or missing adapter gives 0.
        currentItem = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        dragOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float rowHeight() {
        return 40 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight() * VISIBLE_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        // The two lines frame the middle row, drawn even when there are no items.
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, linePaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, linePaint);
        if (count == 0) {
            return;
        }
        // Three rows on each side of the centre, one more than the five that fit, so a row sliding
        // in during a drag is already drawn.
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                // Wraps into range even for negative indices: item 0 with i = -2 on 10 items gives
                // 8.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * row + dragOffset;
            // The dark text and the label stay on row 0 only until the drag moves it half a row,
            // when the next row is about to take over.
            boolean center = i == 0 && Math.abs(dragOffset) < row / 2;
            Paint paint = center ? centerPaint : textPaint;
            String text = adapter.getText(index) + (center ? label : "");
            // Shifting the baseline by half of ascent plus descent centres the text vertically on
            // y.
            canvas.drawText(text, getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (count == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                float row = rowHeight();
                // Dragging down past half a row steps to the previous item and pulls the offset
                // back by a row: with 120-pixel rows an offset of 70 becomes -50 and currentItem
                // drops by one. Looping handles fast moves that cross several rows in one event.
                while (dragOffset > row / 2 && (cyclic || currentItem > 0)) {
                    dragOffset -= row;
                    currentItem = cyclic ? (currentItem - 1 + count) % count : currentItem - 1;
                }
                while (dragOffset < -row / 2 && (cyclic || currentItem < count - 1)) {
                    dragOffset += row;
                    currentItem = cyclic ? (currentItem + 1) % count : currentItem + 1;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settling drops what is left of the offset; the listener gets currentItem even
                // when the drag did not change it.
                dragOffset = 0;
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(currentItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
