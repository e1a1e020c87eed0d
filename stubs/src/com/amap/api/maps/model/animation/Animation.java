// Stand-in for the AMap 3D map SDK's marker Animation: animations end at once. start (called by
// the stand-in Marker.startAnimation) calls onAnimationStart, applies the end state to the marker
// and calls onAnimationEnd; the duration is kept but not waited for.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.Marker;

public abstract class Animation {
    private long duration;
    private AnimationListener listener;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /** Runs the whole animation on the marker before returning. */
    public void start(Marker marker) {
        AnimationListener l = listener;
        if (l != null) l.onAnimationStart();
        applyEnd(marker);
        if (l != null) l.onAnimationEnd();
    }

    abstract void applyEnd(Marker marker);

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
