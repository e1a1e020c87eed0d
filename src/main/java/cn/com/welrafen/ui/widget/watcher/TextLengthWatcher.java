package cn.com.welrafen.ui.widget.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a field's text to at most maxLength characters (the extra typed characters are dropped)
 * and passes every change on to a listener.
 */
public class TextLengthWatcher implements TextWatcher {

    public interface TextLengthListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    private final EditText editText;
    private final int maxLength;
    private final TextLengthListener listener;
    private int changeStart;
    private int changeCount;

    public TextLengthWatcher(EditText editText, int maxLength, TextLengthListener listener) {
        this.editText = editText;
        this.maxLength = maxLength;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        listener.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeStart = start;
        changeCount = count;
        listener.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            // Deleting calls this watcher again with the shortened text, which reaches the listener.
            int end = changeStart + changeCount;
            int from = Math.max(0, end - (s.length() - maxLength));
            s.delete(from, end);
            editText.setSelection(from);
            return;
        }
        listener.afterTextChanged(s);
    }
}
