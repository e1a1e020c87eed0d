package cn.com.welrafen.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A relative layout that reports a tap anywhere on it (the picture screen shows or hides its bars
 * on a tap). The touch still goes on to the children; a drag or a long press is no tap.
 */
public class MyRelativeLayout extends RelativeLayout {

    public interface OnChangeAnimListener {
        void onChangeAnim();
    }

    private OnChangeAnimListener onChangeAnimListener;
    private float downX, downY;
    private long downTime;

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnChangeAnimListener(OnChangeAnimListener listener) {
        this.onChangeAnimListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downTime = ev.getEventTime();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                boolean still = Math.abs(ev.getX() - downX) < slop && Math.abs(ev.getY() - downY) < slop;
                boolean quick = ev.getEventTime() - downTime < ViewConfiguration.getLongPressTimeout();
                if (still && quick && onChangeAnimListener != null) {
                    onChangeAnimListener.onChangeAnim();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
