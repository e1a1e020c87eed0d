/*
 * Collects a four-character verification code through one cursorless EditText and shows each
 * character in its own TextView box. Each text change moves the typed text into codeBuffer,
 * empties the field again and repaints the boxes. The delete key is caught by a key listener that
 * trims codeBuffer instead. inputCount and editContent are updated alongside the buffer, and an
 * optional InputCompleteListener is told when the fourth character arrives and after each
 * deletion. clearCode and showErrorShake let a caller reset the boxes or flag a rejected code.
 */
package cn.com.welrafen.ui.widget.viewgroup;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welrafen.R;

public class SecurityCodeView extends RelativeLayout implements TextWatcher {
    /**
     * View.inflate with this as root attaches the layout and returns the root, so this holds the
     * widget itself and the shake moves the whole view.
     */
    View containerView;
    private static final int codeLength = 4;//验证码位数
    private TextView[] codeViews;
    private EditText editText;
    /**
     * Never holds more than codeLength characters; its length picks which box is filled or cleared
     * next.
     */
    private StringBuffer codeBuffer = new StringBuffer();//保存绑定过来的验证码
    private AnimatorSet shakeAnimator; //错误抖动动画
    /**
     * Starts at codeLength while the buffer is still empty; afterTextChanged sets it to the buffer
     * length, and deleteLastChar uses it as the index just past the last character.
     */
    private int inputCount = codeLength; // 输入的字符数计数,用于标识验证码，范围应为 0-4
    /**
     * Stays null until the first input, clear or deletion, so getEditContent can return null.
     */
    private String editContent; // 输入的内容
    private InputCompleteListener inputCompleteListener; // 输入完成的监听器
    Context context;

    public SecurityCodeView(Context context) {
        this(context, null);
        this.context = context;
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public SecurityCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        codeViews = new TextView[codeLength];
        containerView = View.inflate(context, R.layout.view_security_code, this);
        editText = (EditText) findViewById(R.id.item_edittext);
        // The array order decides which position each box shows: index 0 is the first character.
        codeViews[0] = (TextView) findViewById(R.id.item_code_iv1);
        codeViews[1] = (TextView) findViewById(R.id.item_code_iv2);
        codeViews[2] = (TextView) findViewById(R.id.item_code_iv3);
        codeViews[3] = (TextView) findViewById(R.id.item_code_iv4);
        // The caret is hidden because the field only receives keystrokes, while the boxes show the
        // text.
        editText.setCursorVisible(false);
        setupListeners();
        shakeAnimator = new AnimatorSet();
    }

    private void setupListeners() {
        editText.addTextChangedListener(this);
        /**
         * 	验证码输入框键盘回删监听
         */
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isDeleteKeyDown = false;
                // Only the down action deletes, so one press removes one character; returning true
                // consumes it, while other keys pass through to the EditText.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    deleteLastChar();
                    isDeleteKeyDown = true;
                }
                return isDeleteKeyDown;
            }
        });
    }

    /**
     * 删除最后一个字符
     *
     * @return true 表示计数已从 0 重置
     */
    public boolean deleteLastChar() {
        boolean deleteDown = false;
        // When an earlier delete has taken inputCount to zero, the next press only resets it to
        // codeLength and returns true; nothing is removed.
        if (inputCount == 0) {
            inputCount = codeLength;
            deleteDown = true;
        } else {
            if (codeBuffer.length() > 0) {
                // Example: buffer "123" with inputCount 3 deletes index 2, leaving "12" and
                // inputCount 2, and codeViews[2], indexed by the new length, is blanked.
                codeBuffer.delete(inputCount - 1, inputCount);
                inputCount--;
                editContent = codeBuffer.toString();
                codeViews[codeBuffer.length()].setText("");
                if (inputCompleteListener != null) {
                    // Reports whether any characters remain in the buffer after the delete.
                    inputCompleteListener.onCodeDeleted(codeBuffer.length() > 0);
                }
            }
            // Runs even when the buffer was already empty, so every box returns to the normal
            // border and text color, undoing showErrorShake.
            for (int i = 0; i < codeViews.length; i++) {
                codeViews[i].setBackgroundResource(R.drawable.shape_empty_border_black_button);
                codeViews[i].setTextColor(getResources().getColor(R.color.personal_txt));
            }
        }
        return deleteDown;
    }

    /**
     * 清空输入框
     */
    public void clearCode() {
        codeBuffer.delete(0, codeBuffer.length());
        // After this editContent is an empty string rather than null.
        editContent = codeBuffer.toString();
        for (int i = 0; i < codeViews.length; i++) {
            codeViews[i].setText("");
            codeViews[i].setBackgroundResource(R.drawable.shape_empty_border_black_button);
        }
    }

    /**
     * 显示验证码不正确错误提醒的抖动动画
     */
    public void showErrorShake() {
        // Boxes stay yellow with error-colored text until deleteLastChar repaints every box or new
        // input repaints the filled ones.
        for (int i = 0; i < codeViews.length; i++) {
            codeViews[i].setBackgroundResource(R.drawable.shape_empty_border_yellow_button);
            codeViews[i].setTextColor(getResources().getColor(R.color.error_color));
        }
        // Keyframes are pixel offsets that swing by 25, then 15, then 6 each way and end at 0, so
        // the view settles where it started.
        ObjectAnimator shake = ObjectAnimator.ofFloat(containerView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
        shakeAnimator.playTogether(shake);
        shakeAnimator.start();
    }

    /**
     * 获取焦点，准备输入
     */
    public void requestInputFocus() {
        if (editText != null) {
            // Focusability is switched on first so that requestFocus can succeed, and the soft
            // keyboard is then shown for this field.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 输入完成监听器
     */
    public void setInputCompleteListener(InputCompleteListener l) {
        this.inputCompleteListener = l;
    }

    /**
     * 获取输入的字符
     */
    public String getEditContent() {
        return editContent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The setText("") below calls this method again with empty text, and this check makes that
        // nested call do nothing.
        if (!TextUtils.isEmpty(s.toString())) {
            if (codeBuffer.length() < codeLength) {
                // Appends only what still fits. Example: with 3 characters buffered and "567"
                // pasted, min(3, 4 - 3) = 1, so only "5" is kept and the rest is lost when the
                // field is emptied.
                codeBuffer.append(s, 0, Math.min(s.length(), codeLength - codeBuffer.length()));
                editText.setText("");
                // 设置当前输入的内容
                inputCount = codeBuffer.length();
                editContent = codeBuffer.toString();
                // 遍历所有验证码对象，对内容进行填充
                for (int i = 0; i < codeBuffer.length(); i++) {
                    codeViews[i].setText(String.valueOf(editContent.charAt(i)));
                    codeViews[i].setTextColor(getResources().getColor(R.color.personal_txt));
                    codeViews[i].setBackgroundResource(R.drawable.shape_empty_border_negative_normal);
                }
                // Fires on the change that brings the buffer to exactly four; later input goes to
                // the else branch and is discarded.
                if (inputCount == codeLength) {
                    // 编辑框已填满
                    if (inputCompleteListener != null) {
                        inputCompleteListener.onInputComplete();
                    }
                }
            } else {
                // With the buffer full, extra typing is erased without changing the code.
                editText.setText("");
            }
        }
    }

    /**
     * Both callbacks are called synchronously: onInputComplete as the last step of
     * afterTextChanged, and onCodeDeleted before deleteLastChar repaints the boxes.
     */
    public interface InputCompleteListener {
        /**
         * 验证码填满
         */
        void onInputComplete();

        void onCodeDeleted(boolean hasTextLeft);
    }
}
