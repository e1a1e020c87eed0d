/*
 * Stand-in for Android-PickerView 3.x, under the short method names its callers use: a sheet at
 * the bottom of the screen (an Android Dialog) with a title bar (cancel, title, confirm) and one
 * to three wheel columns. The first column shows the first list; with three lists the second
 * column shows the sub-list of the chosen first item and the third the sub-list of the chosen
 * second item, each reset to its top when the column before changes. Drag a column to turn it.
 * Confirm tells the OnOptionsSelectListener the three chosen indexes (0 for a column not shown)
 * and closes the sheet; cancel just closes it. An item's text is its getPickerViewText() when it
 * is an IPickerViewData, else its toString().
 *
 * Builder: c(String) title; f(int) title colour; h(int) title size (sp); e(int) title bar colour;
 * a(float) row height as a multiple of the text size; j(int) divider colour; k(int) colour of the
 * chosen row; i(int) wheel text size (sp); b(int) cancel colour; a(int) confirm colour; g(int)
 * cancel/confirm text size (sp); b(boolean) whether a touch outside closes the sheet; a() builds.
 * View: a(List) / a(List, List, List) set the data; a(int) chooses the first column's index;
 * e() shows the sheet.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int titleColor = 0xFF000000;
        private int titleSize = 18;
        private int titleBgColor = 0xFFF5F5F5;
        private float lineSpacing = 1.6f;
        private int dividerColor = 0xFFD5D5D5;
        private int centerColor = 0xFF2A2A2A;
        private int outerColor = 0xFFA8A8A8;
        private int contentSize = 18;
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;
        private int buttonSize = 17;
        private boolean outsideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder c(String title) {
            this.title = title;
            return this;
        }

        public Builder f(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder h(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder e(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder a(float lineSpacingMultiplier) {
            this.lineSpacing = lineSpacingMultiplier;
            return this;
        }

        public Builder j(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder k(int textColorCenter) {
            this.centerColor = textColorCenter;
            return this;
        }

        public Builder i(int contentTextSize) {
            this.contentSize = contentTextSize;
            return this;
        }

        public Builder b(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder a(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder g(int buttonTextSize) {
            this.buttonSize = buttonTextSize;
            return this;
        }

        public Builder b(boolean cancelable) {
            this.outsideCancelable = cancelable;
            return this;
        }

        public <T> OptionsPickerView<T> a() {
            return new OptionsPickerView<>(this);
        }
    }

    private final Builder builder;
    private final Dialog dialog;
    private final Wheel[] wheels = new Wheel[3];
    private List<T> items1 = Collections.emptyList();
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    private OptionsPickerView(final Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(builder.outsideCancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        RelativeLayout bar = new RelativeLayout(context);
        bar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = button(context, "取消", builder.cancelColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(cancel, cancelParams);
        TextView submit = button(context, "确定", builder.submitColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.onOptionsSelect(wheels[0].current, wheels[1].current, wheels[2].current, v);
                }
                dialog.dismiss();
            }
        });
        RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        submitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(submit, submitParams);
        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setTextColor(builder.titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize);
        title.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, titleParams);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < wheels.length; i++) {
            final int column = i;
            wheels[i] = new Wheel(context, builder);
            wheels[i].changeListener = new Runnable() {
                @Override
                public void run() {
                    onColumnChanged(column);
                }
            };
            columns.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** One column of items. */
    public void a(List<T> options1Items) {
        a(options1Items, null, null);
    }

    /** Three linked columns: the second and third lists are indexed by the choices before them. */
    public void a(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items == null ? Collections.<T>emptyList() : options1Items;
        items2 = options2Items;
        items3 = options3Items;
        wheels[0].setItems(texts(items1), 0);
        wheels[1].setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        onColumnChanged(0);
    }

    /** Chooses index option1 in the first column; the linked columns go back to their top. */
    public void a(int option1) {
        wheels[0].setItems(texts(items1), option1);
        onColumnChanged(0);
    }

    /** Shows the sheet. */
    public void e() {
        dialog.show();
    }

    private void onColumnChanged(int column) {
        if (column == 0) {
            wheels[1].setItems(texts(pick(items2, wheels[0].current)), 0);
        }
        if (column <= 1) {
            List<List<T>> thirds = pick(items3, wheels[0].current);
            wheels[2].setItems(texts(pick(thirds, wheels[1].current)), 0);
        }
    }

    private static <E> List<E> pick(List<? extends List<E>> lists, int index) {
        if (lists == null || index < 0 || index >= lists.size() || lists.get(index) == null) {
            return Collections.emptyList();
        }
        return lists.get(index);
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item));
        }
        return texts;
    }

    private TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.buttonSize);
        button.setGravity(Gravity.CENTER);
        int pad = dp(context, 15);
        button.setPadding(pad, 0, pad, 0);
        return button;
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A column showing ROWS rows, the chosen one in the middle between two divider lines.
     * Dragging turns it by whole rows.
     */
    private static class Wheel extends View {
        private static final int ROWS = 7;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Builder builder;
        private final float rowHeight;
        private List<String> items = Collections.emptyList();
        int current;
        Runnable changeListener;
        private float downY;
        private int downIndex;
        private float offset;

        Wheel(Context context, Builder builder) {
            super(context);
            this.builder = builder;
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentSize,
                    context.getResources().getDisplayMetrics()));
            paint.setTextAlign(Paint.Align.CENTER);
            rowHeight = paint.getTextSize() * builder.lineSpacing;
        }

        void setItems(List<String> items, int index) {
            this.items = items;
            current = items.isEmpty() ? 0 : Math.max(0, Math.min(index, items.size() - 1));
            offset = 0;
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (rowHeight * ROWS));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float centerY = getHeight() / 2f;
            float x = getWidth() / 2f;
            paint.setColor(builder.dividerColor);
            canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, paint);
            canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, paint);
            float textOffset = (paint.descent() + paint.ascent()) / 2;
            for (int i = 0; i < items.size(); i++) {
                float y = centerY + (i - current) * rowHeight + offset;
                if (y < -rowHeight || y > getHeight() + rowHeight) {
                    continue;
                }
                paint.setColor(i == current && offset == 0 ? builder.centerColor : builder.outerColor);
                canvas.drawText(items.get(i), x, y - textOffset, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    downIndex = current;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    offset = event.getY() - downY;
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    int moved = Math.round((event.getY() - downY) / rowHeight);
                    if (moved == 0 && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        // A tap above or below the middle row moves to the tapped row.
                        moved = -Math.round((event.getY() - getHeight() / 2f) / rowHeight);
                    }
                    offset = 0;
                    int next = items.isEmpty() ? 0 : Math.max(0, Math.min(downIndex - moved, items.size() - 1));
                    boolean changed = next != current;
                    current = next;
                    invalidate();
                    if (changed && changeListener != null) {
                        changeListener.run();
                    }
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }
    }
}
