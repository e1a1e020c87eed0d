package cn.com.welrafen.utils.time;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import cn.com.welrafen.ui.utils.TimeFormatter;

/**
 * A once-a-second timer on the main thread: counts down to zero, counts up from a start value,
 * or repeats at a fixed period. Starting again replaces the running task; cancel stops it.
 */
public class TimeTaskHelp {

    /**
     * TIME_TYPE_VALUE hands the listener the plain number of seconds ("59") instead of a clock
     * ("00:00:59").
     */
    public enum TimeFormatType {
        TIME_TYPE_VALUE
    }

    public interface CountdownListener {
        /**
         * Called at the start and then once per tick with the time to show.
         */
        void onTick(String time);

        /**
         * Called once when a countdown reaches zero.
         */
        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountdownListener listener;
    private Runnable task;
    private long endTime;

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * Counts down from the given seconds, showing a clock.
     */
    public void startCountDown(int seconds) {
        startCountDown(seconds, null);
    }

    public void startCountDown(long seconds, final TimeFormatType type) {
        cancel();
        endTime = SystemClock.elapsedRealtime() + seconds * 1000;
        task = new Runnable() {
            @Override
            public void run() {
                long left = getRemainingTime();
                int secondsLeft = DateTimeUtils.formatDuration(left);
                if (listener != null) {
                    listener.onTick(format(secondsLeft, type));
                }
                if (left <= 0) {
                    task = null;
                    if (listener != null) {
                        listener.onFinish();
                    }
                } else {
                    // The next tick falls on the next whole second left.
                    long delay = left % 1000;
                    handler.postDelayed(this, delay == 0 ? 1000 : delay);
                }
            }
        };
        handler.post(task);
    }

    /**
     * Counts up from the given number of seconds, showing a clock.
     */
    public void startCountUp(long seconds) {
        cancel();
        final long startTime = SystemClock.elapsedRealtime() - seconds * 1000;
        task = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTick(format((int) ((SystemClock.elapsedRealtime() - startTime) / 1000), null));
                }
                handler.postDelayed(this, 1000);
            }
        };
        handler.post(task);
    }

    /**
     * Ticks after delaySeconds and then every periodSeconds, handing the listener the number of
     * ticks so far.
     */
    public void startRepeating(long delaySeconds, final long periodSeconds) {
        cancel();
        task = new Runnable() {
            private int count;

            @Override
            public void run() {
                count++;
                if (listener != null) {
                    listener.onTick(String.valueOf(count));
                }
                handler.postDelayed(this, periodSeconds * 1000);
            }
        };
        handler.postDelayed(task, delaySeconds * 1000);
    }

    public void cancel() {
        if (task != null) {
            handler.removeCallbacks(task);
            task = null;
        }
        endTime = 0;
    }

    /**
     * Milliseconds left of the running countdown, 0 when none runs.
     */
    public long getRemainingTime() {
        if (endTime == 0) {
            return 0;
        }
        return Math.max(endTime - SystemClock.elapsedRealtime(), 0);
    }

    private static String format(int seconds, TimeFormatType type) {
        if (type == TimeFormatType.TIME_TYPE_VALUE) {
            return String.valueOf(seconds);
        }
        return TimeFormatter.formatClock(seconds);
    }
}
