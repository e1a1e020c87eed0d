/*
 * Draws separators between RecyclerView children and reserves room for them, either by stretching
 * a Drawable or, when no Drawable is set, by stroking a colored line with a Paint. The
 * constructors pick the mode. The first two set a Drawable: the theme's listDivider or a given
 * resource. The other two leave it null and store a size, a color and an end inset. getItemOffsets
 * adds the separator's thickness below each item in VERTICAL mode or to its right in HORIZONTAL
 * mode. onDraw paints into that gap using the same thickness, so the two must stay in step.
 */
package cn.com.welrafen.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerDividerDecoration extends RecyclerView.ItemDecoration {


    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    /**
     * Theme attribute read by the constructors; index 0 of the resulting TypedArray is this single
     * entry.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private int dividerSize; //分割线宽度
    private Drawable divider; //分割线图像Drawable
    /**
     * Pixels removed from both ends of each separator; it stays 0 unless the five-argument
     * constructor sets it.
     */
    private int inset = 0; //分割线两端间距
    private int orientation; //方向
    private int dividerColor; //分割线颜色


    /**
     * @param context 使用系统提供的Divider
     */
    public RecyclerDividerDecoration(Context context, int orientation) {
        //获取分割线
        final TypedArray ta = context.obtainStyledAttributes(ATTRS);
        // Yields null if the theme defines no listDivider, which sends every later branch down the
        // Paint path with dividerSize 0.
        this.divider = ta.getDrawable(0);
        ta.recycle();
        setOrientation(orientation);

    }

    /**
     * @param context  设置用户自定义Divider
     * @param drawable 分割线drawable资源
     */
    public RecyclerDividerDecoration(Context context, int orientation, int drawable) {
        final TypedArray ta = context.obtainStyledAttributes(ATTRS);
        this.divider = context.getResources().getDrawable(drawable);
        ta.recycle();
        setOrientation(orientation);
    }

    /**
     * 使用画笔绘制分割线
     *
     * @param dividerSize  分割线宽度
     * @param dividerColor 分割线颜色
     * @param inset        分割线两端间距
     */
    public RecyclerDividerDecoration(Context context, int orientation, int dividerSize, int dividerColor, int inset) {
        final TypedArray ta = context.obtainStyledAttributes(ATTRS);
        // A null divider is what selects the Paint branches in drawVertical, drawHorizontal and
        // getItemOffsets.
        this.divider = null;
        this.dividerSize = dividerSize;
        this.dividerColor = dividerColor;
        this.inset = inset;
        ta.recycle();
        setOrientation(orientation);
    }

    /**
     * 使用画笔绘制分割线，两端无间距
     *
     * @param dividerSize  分割线宽度
     * @param dividerColor 分割线颜色
     */
    public RecyclerDividerDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        this(context, orientation, dividerSize, dividerColor,0);
    }

    /**
     * Rejects anything but HORIZONTAL or VERTICAL, so the two-way branches in onDraw and
     * getItemOffsets never see another value.
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    /**
     * This two-argument form is the older callback that RecyclerView's default three-argument
     * onDraw forwards to. VERTICAL means items stack top to bottom, so the separators run across
     * the width.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        // The ends of each separator are the parent's inner edges pulled in by inset; e.g. width
        // 1080, no padding and inset 16 give x from 16 to 1064.
        int paddingLeft = parent.getPaddingLeft() + inset;
        int paddingRight = parent.getWidth() - parent.getPaddingRight() - inset;
        int childSize = parent.getChildCount();
        Paint paint = new Paint();
        paint.setColor(dividerColor);
        paint.setStrokeWidth(dividerSize);

        // Stops one short of getChildCount, so the last attached child gets no separator drawn
        // below it, although getItemOffsets still reserves the space.
        for (int i = 0; i < childSize - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The separator starts right after the child's bottom margin, which is where the
            // offset from getItemOffsets begins.
            int top = child.getBottom() + param.bottomMargin;
            if (divider != null) {
                //获取分割线尺寸
                int bottom = top + divider.getIntrinsicHeight();
                //对RecyclerView每个Item的分割线的bounds进行设置
                divider.setBounds(paddingLeft, top, paddingRight, bottom);
                //绘制分割线
                divider.draw(canvas);
            } else {
                // With a stroke as wide as dividerSize, centering the line at top + dividerSize/2
                // fills exactly the reserved gap; e.g. top 100 and size 4 draw at y 102, covering
                // 100 to 104.
                canvas.drawLine(paddingLeft, top + dividerSize / 2f, paddingRight, top + dividerSize / 2f, paint);
            }
        }
    }

    /**
     * Mirror of drawVertical for side-by-side items: each separator is a vertical strip to the
     * right of a child, spanning the parent's height minus padding and inset.
     */
    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int paddingTop = parent.getPaddingTop() + inset;
        int paddingBottom = parent.getHeight() - parent.getPaddingBottom() - inset;
        int childSize = parent.getChildCount();
        Paint paint = new Paint();
        paint.setColor(dividerColor);
        paint.setStrokeWidth(dividerSize);
        for (int i = 0; i < childSize - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + param.rightMargin;
            if (divider != null) {
                //获取分割线尺寸
                int right = left + divider.getIntrinsicWidth();
                //对RecyclerView每个Item的分割线的bounds进行设置
                divider.setBounds(left, paddingTop, right, paddingBottom);
                divider.draw(canvas);
            } else {
                // Same centering as the vertical case, applied on the x axis.
                canvas.drawLine(left + dividerSize / 2f, paddingTop, left + dividerSize / 2f, paddingBottom, paint);
            }
        }
    }

    /**
     * Older callback reached through RecyclerView's default getItemOffsets. itemPosition is
     * unused, so every item, including the last, gets the same bottom or right offset.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == VERTICAL) {
            if (divider != null) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, 0, dividerSize);
            }
        } else {
            if (divider != null) {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            } else {
                outRect.set(0, 0, dividerSize, 0);
            }
        }
    }
}
