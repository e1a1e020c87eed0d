/*
 * Throttles device orientation readings into map rotation calls according to map touch and camera
 * state. onTouch and the two camera methods set bit flags and choose a delay. onSensorChanged
 * checks those flags and the time since the last forwarded reading, then passes the negated
 * azimuth to the listener. The owner must call onCameraChangeStart and onCameraChangeFinish
 * itself, since only the touch listener interface is implemented.
 */
package cn.com.welrafen.ui.main.activity.map;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.MotionEvent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

public class MapController implements SensorEventListener, AMap.OnMapTouchListener {
    MapControllerApi listener;
    /**
     * 2^21 ms, which is 2,097,152 ms.
     */
    public static final long IDLE_DELAY = 1L << 21; 
    public static final long ACTIVE_DELAY = 2L;
    public static final long SETTLE_DELAY = 500L;

    public static final int FLAG_IDLE = 1 << 4;
    public static final int FLAG_TOUCHING = 1 << 5;
    /**
     * Equal to FLAG_IDLE, so both names test the same bit.
     */
    public static final int FLAG_SETTLING = FLAG_IDLE;

    public static final int FLAG_CAMERA_MOVING = 1 << 6;
    
    /**
     * No method here clears FLAG_IDLE. The idle branch therefore lets through any reading more
     * than 500 ms after the last forwarded one, while touching or camera motion needs more than 2
     * ms. Example: 300 ms since the last reading passes only if touching or moving.
     */
    int flags = FLAG_IDLE;
    long lastEventTime = System.currentTimeMillis();
    long delay = IDLE_DELAY;

    public void onCameraChangeStart(CameraPosition cameraPosition) {
        flags = (flags | FLAG_CAMERA_MOVING);
        delay = ACTIVE_DELAY;
    }

    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        flags = (flags & ~FLAG_CAMERA_MOVING);
        delay = IDLE_DELAY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Throttle orientation updates: short delay while the map is touched or moving, longer when idle.
        if ((((flags & FLAG_TOUCHING) == FLAG_TOUCHING)
                || ((flags & FLAG_CAMERA_MOVING) == FLAG_CAMERA_MOVING))
                && (System.currentTimeMillis() - lastEventTime > delay) ||
                (((flags & FLAG_IDLE) == FLAG_IDLE
                        && System.currentTimeMillis() - lastEventTime > SETTLE_DELAY))) {
            if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                float x = event.values[0];
                if (listener != null) {
                    // The timestamp advances only when a reading is actually forwarded.
                    lastEventTime = System.currentTimeMillis();
                    // Negated so the map turns opposite to the device heading.
                    listener.rotateMap(-x);
                }
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void setListener(MapControllerApi listener) {
        this.listener = listener;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                flags = (flags | FLAG_TOUCHING);
                delay = ACTIVE_DELAY;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Releasing the touch also clears the camera-moving bit and restores the idle
                // delay, even if a camera change has not finished.
                flags = (flags | FLAG_IDLE);
                flags = (flags & ~FLAG_TOUCHING);
                flags = (flags & ~FLAG_CAMERA_MOVING);
                delay = IDLE_DELAY;
                break;

        }
    }

    public interface MapControllerApi {
        public void rotateMap(float x);
    }
}
