/*
 * Builds its children in code: a vertical column of a horizontal row holding the field, a thin
 * line, and a hidden hint. One TextWatcher on the field hides the hint on each change, forwards
 * the change to the optional listener, then calls the after-change hook that subclasses override.
 */
package cn.com.welrafen.ui.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.welrafen.R;

/**
 * An input row of the login screen: a text field with an icon at its left, a coloured line under
 * it and an error hint under the line. Typing again hides the error hint.
 */
public class MyEditTextLayout extends LinearLayout {

    /**
     * Receives the same arguments as TextWatcher.onTextChanged, after the hint has already been
     * hidden.
     */
    public interface OnTextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    /**
     * Protected so subclasses can append views to the right of the field once construction has run
     * init.
     */
    protected LinearLayout inputRow;
    private EditText editText;
    private View line;
    private TextView errorHint;
    /**
     * Null until set; then every text change is forwarded to it.
     */
    private OnTextChangedListener onTextChangedListener;

    public MyEditTextLayout(Context context) {
        super(context);
        init();
    }

    public MyEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Density converts the dp sizes below into pixels for the drawable padding and the line
        // height.
        float density = getResources().getDisplayMetrics().density;

        inputRow = new LinearLayout(getContext());
        inputRow.setOrientation(HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(getContext());
        // A zero colour is fully transparent, dropping the EditText's own background underline so
        // the separate line view acts as the underline.
        editText.setBackgroundColor(0);
        editText.setSingleLine(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        editText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color_333333));
        editText.setCompoundDrawablePadding((int) (10 * density));
        // Width 0 with weight 1 makes the field take whatever width the row has left after views
        // added later, such as a delete button.
        inputRow.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        line = new View(getContext());
        line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_disable_color));
        // The line is about one dp tall but never under one pixel: density 0.75 would truncate to
        // 0, so it becomes 1.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

        errorHint = new TextView(getContext());
        errorHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        errorHint.setVisibility(GONE);
        addView(errorHint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hiding the hint on every change means an error shown by setErrorHint lasts only
                // until the text changes again, including a setText from code.
                errorHint.setVisibility(GONE);
                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                onTextAfterChanged(s);
            }
        });
    }

    /**
     * Hook for subclasses, called after every change of the text.
     */
    protected void onTextAfterChanged(Editable s) {
    }

    public EditText getEditText() {
        return editText;
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.onTextChangedListener = listener;
    }

    /**
     * Colours the line under the field with a colour resource.
     */
    public void setEditBgColor(int colorRes) {
        line.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setEditDrawableLeft(int drawableRes) {
        // The id goes to the left slot with intrinsic bounds; an id of 0 clears that drawable.
        editText.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    /**
     * Colours the line and shows the hint under it in the hint colour (both colour resources).
     */
    public void setErrorHint(int lineColorRes, String hint, int hintColorRes) {
        setEditBgColor(lineColorRes);
        errorHint.setText(hint);
        errorHint.setTextColor(ContextCompat.getColor(getContext(), hintColorRes));
        errorHint.setVisibility(VISIBLE);
    }
}
