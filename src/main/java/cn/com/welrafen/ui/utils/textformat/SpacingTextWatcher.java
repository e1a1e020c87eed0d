/*
 * Reformats an EditText's text into groups of 3, 4 and the rest by putting spaces after the third
 * and seventh non-space characters. beforeTextChanged records the old length and space count,
 * onTextChanged copies the new text into buffer and decides whether to format, and
 * afterTextChanged strips and reinserts the spaces, writes the result with setText and moves the
 * cursor. That setText fires the three callbacks again inside afterTextChanged, and the formatting
 * flag makes the nested pass do nothing.
 */
package cn.com.welrafen.ui.utils.textformat;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * @description:给手机号自动加上空格 13325442322--->133 2544 2322
 */
public class SpacingTextWatcher implements TextWatcher {

    /**
     * 0 means no limit; otherwise the formatted text, spaces included, is cut to this many
     * characters.
     */
    protected int maxLength = 0;//最大长度

    private int lastLength = 0;// 上次输入的长度
    private int currentLength = 0;// 当前输入的长度

    /**
     * The nested onTextChanged fired by setText sees true and resets it to false, so the nested
     * afterTextChanged skips formatting.
     */
    private boolean formatting = false;//是否需要格式化
    private int cursorPosition = 0;//光标位置

    private EditText editText;
    private char[] chars;

    private StringBuffer buffer = new StringBuffer();//当前字符串内容
    /**
     * Spaces in the text before the edit, compared with the new count to shift the cursor.
     */
    private int spaceCount = 0;//空格个数

    public SpacingTextWatcher(int lenth, EditText et) {
        editText=et;
        maxLength=lenth;
    }
    public SpacingTextWatcher(EditText et) {
        editText=et;
    }
    /**
     * 在输入之前，这个方法被调用，告诉我们，text 里面的从 start 索引位置开始的 count 个字符，
     * 即将要被长度为 after 的新的字符串所取代，用于报告将要发生的改变
     *
     * @param s
     * @param start
     * @param count
     * @param after
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastLength = s.length();
        // Empties the text kept from the previous change so onTextChanged can store the new one.
        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }
        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                spaceCount++;
            }
        }
    }

    /**
     * 当text status有变化的时候调用,文字改变中不能做修改操作
     *
     * @param s
     * @param start
     * @param before
     * @param count
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentLength = s.length();
        buffer.append(s.toString());

        //长度发生变化且超过3位时才需要重新格式化，格式化过程中触发的回调不再处理
        if (currentLength != lastLength && currentLength > 3 && !formatting) {
            formatting = true;
        } else {
            formatting = false;
        }
    }

    /**
     * 当text status有变化的时候调用,这里可以改变文字
     *
     * @param s
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            cursorPosition = editText.getSelectionEnd();//获取光标位置
            // The index advances only when nothing is deleted, so runs of spaces are fully
            // removed.
            for (int i = 0; i < buffer.length(); ) {
                if (buffer.charAt(i) == ' ') {
                    buffer.deleteCharAt(i);
                } else {
                    i++;
                }
            }
            int spaceCount = 0;
            // The loop bound grows with each insert. Example: 13325442322 gets a space at 3 and
            // then at 8, giving 133 2544 2322.
            for (int i = 0; i < buffer.length(); i++) {
                if (i == 3 || i == 8) {
                    buffer.insert(i, ' ');
                    spaceCount++;
                }
            }
            // The cursor moves right only when spaces were added. Typing the fourth digit of 1332:
            // the old text had 0 spaces and the new one has 1, so the cursor goes from 4 to 5.
            if (spaceCount > this.spaceCount) {
                cursorPosition = cursorPosition + spaceCount - this.spaceCount;
            }

            chars = new char[buffer.length()];
            buffer.getChars(0, buffer.length(), chars, 0);
            String result = buffer.toString();
            // Keeps the cursor within 0..length so the setSelection call below gets a valid index.
            if (cursorPosition > result.length()) {
                cursorPosition = result.length();
            } else if (cursorPosition < 0) {
                cursorPosition = 0;
            }
            // When maxLength is set, text longer than maxLength is cut to maxLength characters, and
            // the cursor is put at the end.
            if(maxLength > 0 && maxLength < result.length()){
                editText.setText(result.substring(0,maxLength)); //设置文本
                cursorPosition = maxLength; //光标移最后
            }else {
                // Triggers the nested callback pass before this method continues, with
                // cursorPosition already computed.
                editText.setText(result); //设置文本
            }
            //定位光标位置
            Selection.setSelection(editText.getText(), cursorPosition);
            formatting = false;
        }
    }
}
