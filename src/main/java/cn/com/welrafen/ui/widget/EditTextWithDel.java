/*
 * Shows the delete mark as the right compound drawable and recomputes it after each text change,
 * on each focus change and once at construction. onTouchEvent treats an ACTION_UP in the
 * right-hand strip as a tap on the mark and clears the field. Clearing passes through the text
 * watcher again, which hides the mark and tells the listener.
 */
package cn.com.welrafen.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.com.welrafen.R;

/**
 * A text field with a delete mark at its right end while it has focus and text; tapping the mark
 * empties the field. A listener set with setTextChangedListener hears every change of the text.
 */
public class EditTextWithDel extends AppCompatEditText {

    public interface OnTextChangedListener {
        void afterTextChanged(Editable s);
    }

    private Drawable deleteDrawable;
    private OnTextChangedListener textChangedListener;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The mark is a square 1.2 times the text size, so 40 px text gives 48 px. Its bounds must
        // be set because setCompoundDrawables draws with the drawable's own bounds.
        deleteDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.edit_delete);
        int size = (int) (getTextSize() * 1.2f);
        deleteDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The mark is updated before the listener is told, so the listener sees the
                // field's current mark.
                updateDeleteMark();
                if (textChangedListener != null) {
                    textChangedListener.afterTextChanged(s);
                }
            }
        });
        updateDeleteMark();
    }

    public void setTextChangedListener(OnTextChangedListener listener) {
        this.textChangedListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDeleteMark();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, which is present only while the mark is shown.
        Drawable right = getCompoundDrawables()[2];
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            setText("");
            // The release is consumed, so the super class never sees it.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateDeleteMark() {
        // deleteDrawable stays null until init has loaded it, so earlier calls do nothing.
        if (deleteDrawable == null) {
            return;
        }
        boolean show = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], show ? deleteDrawable : null, drawables[3]);
    }
}
