// Stand-in for the AMap location SDK's AMapLocationClientOption: the mode, one-shot switch and
// interval that the stand-in client (AMapLocationClient) follows.
package com.amap.api.location;

public class AMapLocationClientOption {
    private boolean onceLocation;
    private long interval = 2000;

    /** The stand-in reports the same set position in every mode. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    boolean isOnceLocation() {
        return onceLocation;
    }

    long getInterval() {
        return interval;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
