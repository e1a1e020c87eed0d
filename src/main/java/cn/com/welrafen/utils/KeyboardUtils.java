/*
 * Shows and hides the soft keyboard through InputMethodManager, either for a given EditText or for
 * whichever view currently has focus in an activity.
 */
package cn.com.welrafen.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /* 拉起键盘 */
    public static void showKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        // This toggle with SHOW_FORCED runs after showSoftInput on every call, whether or not the
        // first request already showed the keyboard.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void hideKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /* 收起当前获得焦点的 View 的键盘 */
    public static void hideCurrentKeyboard(final Activity activity) {
        // Skips null or finishing activities. When no view has focus no request is made, and any
        // exception is only printed.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = activity.getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
