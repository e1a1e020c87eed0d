/*
 * Extends the login row by appending a 24 dp delete button to the field's row and toggling it
 * through the parent's after-change hook.
 */
package cn.com.welrafen.ui.utils;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.com.welrafen.R;

/**
 * The login input row with a delete button at the right end of the field, shown while the field
 * has text; it empties the field.
 */
public class MyEditTextWithDelLayout extends MyEditTextLayout {
    private ImageView deleteButton;

    public MyEditTextWithDelLayout(Context context) {
        super(context);
        addDeleteButton();
    }

    public MyEditTextWithDelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDeleteButton();
    }

    private void addDeleteButton() {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        deleteButton = new ImageView(getContext());
        deleteButton.setImageResource(R.mipmap.edit_delete);
        deleteButton.setContentDescription("清除");
        deleteButton.setVisibility(GONE);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires the watcher, which hides this button again and also
                // hides any error hint.
                getEditText().setText("");
            }
        });
        inputRow.addView(deleteButton, new LayoutParams(size, size));
    }

    @Override
    protected void onTextAfterChanged(Editable s) {
        // The parent's watcher exists from the superclass constructor on, before addDeleteButton
        // runs, so the hook may be called while the button is still null.
        if (deleteButton != null) {
            deleteButton.setVisibility(s.length() > 0 ? VISIBLE : GONE);
        }
    }
}
