/*
 * Shows short or long toasts with a custom layout through one Toast that is built on first use and
 * then reused. Every show call goes through makeToast, which sets the duration and text on the
 * shared instance. A new message therefore updates the toast already on screen instead of queuing
 * another.
 */
package cn.com.welrafen.ui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.welrafen.R;

import javax.inject.Singleton;

@Singleton
public class ToastHelper {
    public Context context;
    /**
     * Created by whichever makeToast overload runs first; toastView, the TextView inside its
     * layout, is set at the same moment, and both are reused after that.
     */
    private Toast toast;
    private TextView toastView;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public void showShort(CharSequence text) {
        // Null or empty text shows nothing, while the resource-id overloads have no such check.
        if (!TextUtils.isEmpty(text)) {
            makeToast(text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showShort(int resId) {
        makeToast(resId, Toast.LENGTH_SHORT).show();
    }

    public void showLong(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            makeToast(text, Toast.LENGTH_LONG).show();
        }
    }

    public void showLong(int resId) {
        makeToast(resId, Toast.LENGTH_LONG).show();
    }

    private Toast makeToast(CharSequence text, int duration) {
        if (toast == null) {
            toast = new Toast(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated without a parent, and the text is written only into its
            // R.id.toast TextView.
            View view = inflater.inflate(R.layout.toast_ui, null);
            toastView = (TextView) view.findViewById(R.id.toast);
            toast.setView(view);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        }
        toast.setDuration(duration);
        toastView.setText(text);
        return toast;
    }

    private Toast makeToast(int resId, int duration) {
        if (toast == null) {
            toast = new Toast(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.toast_ui, null);
            toastView = (TextView) view.findViewById(R.id.toast);
            toast.setView(view);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        }
        toast.setDuration(duration);
        toastView.setText(resId);
        return toast;
    }
}
