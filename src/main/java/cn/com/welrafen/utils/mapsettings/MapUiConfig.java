/*
 * Holds the map's UI and location-display settings, fills them with defaults on construction and
 * mirrors five of them into the AMap UiSettings. The zoom, rotate, tilt, scale and
 * my-location-button flags are pushed to uiSettings by the constructor, setUiEnabled and their own
 * setters, so those stay in step with the map. The remaining fields, such as location mode,
 * traffic, indicator view, accuracy-circle style, interval and sensor mode, are only stored here.
 * Code that reads their getters has to apply them itself.
 */
package cn.com.welrafen.utils.mapsettings;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.welrafen.utils.geo2.MapUtils;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.UiSettings;

/**
 * 地图UI配置类
 */
public class MapUiConfig {
    /**
     * Must be non-null when the constructor runs, since initDefaults ends by writing to it.
     */
    private UiSettings uiSettings; // UI设置对象
    /**
     * 是否显示缩放控件
     */
    private boolean zoomControlsEnabled;
    /**
     * 是否启用旋转手势
     */
    private boolean rotateGesturesEnabled;
    /**
     * 是否启用倾斜手势
     */
    private boolean tiltGesturesEnabled;
    /**
     * 是否显示比例尺
     */
    private boolean scaleControlsEnabled;
    /**
     * 是否显示我的位置按钮
     */
    private boolean myLocationButtonEnabled;
    /**
     * 是否显示“室内地图/楼层切换”控件
     */
    private boolean indoorSwitchEnabled;
    /**
     * 定位模式
     */
    private AMapLocationClientOption.AMapLocationMode locationMode;
    /**
     * 是否显示实时交通
     */
    private boolean trafficEnabled;
    /**
     * 是否使能定位层
     */
    private boolean myLocationEnabled;
    /**
     * 自定义指示物
     */
    private View indicatorView;
    /**
     * 定位精度,环形的填充颜色
     */
    private int accuracyCircleFillColor;

    /**
     * Like the other accuracy-circle accessors, this value is only stored; nothing in this class
     * pushes it to the map.
     */
    public int getAccuracyCircleStrokeColor() {
        return accuracyCircleStrokeColor;
    }

    public void setAccuracyCircleStrokeColor(int accuracyCircleStrokeColor) {
        this.accuracyCircleStrokeColor = accuracyCircleStrokeColor;
    }

    /**
     * 定位精度,环形的描边颜色
     */
    private int accuracyCircleStrokeColor;
    /**
     * 定位精度,环形的描边宽度
     */
    private float accuracyCircleStrokeWidth;
    /**
     * 定位时间间隔
     */
    private long locationIntervalMillis;
    /**
     * 定位的中心点模式
     */
    private int sensorMode;
    /**
     * Used only while the defaults are built, to create the indicator ImageView and convert its
     * size from dp.
     */
    private Context context;

    /**
     * 构造实例
     *
     * @param uiSettings 对象
     * @param context    上下文
     */
    public MapUiConfig(UiSettings uiSettings, Context context) {
        // Both fields are assigned before initDefaults, which needs context for the ImageView and
        // uiSettings for applyUiSettings.
        this.uiSettings = uiSettings;
        this.context = context;
        initDefaults();
    }

    /**
     * 赋初值
     */
    private void initDefaults() {
        // 1. 控件与手势：默认全部关闭
        zoomControlsEnabled = false;       // 缩放控件
        rotateGesturesEnabled = false;     // 旋转手势
        tiltGesturesEnabled = false;       // 倾斜手势
        scaleControlsEnabled = false;      // 比例尺
        myLocationButtonEnabled = false;   // “我的位置”按钮
        // Stored only; applyUiSettings does not pass this flag to uiSettings.
        indoorSwitchEnabled = false;       // 室内地图/楼层切换
        // 2. 定位设置：高精度模式
        locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy; // 定位模式（高精度）
        // 3. 交通与定位层：关闭实时交通、显示定位层
        trafficEnabled = false;             // 实时交通信息
        myLocationEnabled = true;          // 定位层
        // 4. 自定义指示物：30dp x 30dp 的 ImageView
        ImageView carView = new ImageView(context);
        // The view gets a fixed 30 dp square size but no image here; a caller can swap it through
        // setIndicatorView.
        carView.setLayoutParams(new ViewGroup.LayoutParams(
                MapUtils.dpToPx(context, 30), // 宽30dp
                MapUtils.dpToPx(context, 30)  // 高30dp
        ));
        indicatorView = carView;
        // 5. 定位精度样式
        accuracyCircleFillColor = Color.parseColor("#1E37A4C9");  // 填充色（半透明）
        accuracyCircleStrokeColor = Color.parseColor("#A237A4C9");// 描边色
        accuracyCircleStrokeWidth = 2f;                           // 描边宽度
        // 6. 定位频率：30秒/次
        locationIntervalMillis = 30 * 1000;          // 30秒
        // 7. 定位的中心点模式
        sensorMode = 1;
        // Pushes the five control and gesture flags so the map starts with them all off.
        applyUiSettings();
    }

    /**
     * 更新UI配置
     */
    private void applyUiSettings() {
        uiSettings.setZoomControlsEnabled(zoomControlsEnabled);
        uiSettings.setRotateGesturesEnabled(rotateGesturesEnabled);
        uiSettings.setTiltGesturesEnabled(tiltGesturesEnabled);
        uiSettings.setScaleControlsEnabled(scaleControlsEnabled);
        uiSettings.setMyLocationButtonEnabled(myLocationButtonEnabled);
    }

    /** Turns the five UiSettings-backed controls and gestures on or off together. */
    public void setUiEnabled(boolean enabled) {
        // Chained assignment sets all five fields to the same value before a single
        // applyUiSettings call, so the map and the getters agree afterwards.
        zoomControlsEnabled = rotateGesturesEnabled = tiltGesturesEnabled = enabled;
        scaleControlsEnabled = myLocationButtonEnabled = enabled;
        applyUiSettings();
    }

    public boolean getZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    /**
     * 设置是否显示缩放控件
     *
     * @param enabled 是否显示缩放控件
     */
    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
        // Each of the five UiSettings-backed setters writes straight through to the map, so no
        // separate apply call is needed.
        uiSettings.setZoomControlsEnabled(zoomControlsEnabled);
    }

    public boolean getRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        this.rotateGesturesEnabled = enabled;
        uiSettings.setRotateGesturesEnabled(rotateGesturesEnabled);
    }

    public boolean getTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        this.tiltGesturesEnabled = enabled;
        uiSettings.setTiltGesturesEnabled(tiltGesturesEnabled);
    }

    public boolean getScaleControlsEnabled() {
        return scaleControlsEnabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        this.scaleControlsEnabled = enabled;
        uiSettings.setScaleControlsEnabled(scaleControlsEnabled);
    }

    public boolean getMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
        uiSettings.setMyLocationButtonEnabled(myLocationButtonEnabled);
    }

    public AMapLocationClientOption.AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(AMapLocationClientOption.AMapLocationMode mode) {
        // Only stored; a location client has to read it through the getter for it to take effect.
        this.locationMode = mode;
    }

    public boolean getTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        // Stored only; nothing here turns traffic on for the map.
        this.trafficEnabled = enabled;
    }

    public boolean getMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public View getIndicatorView() {
        return indicatorView;
    }

    public void setIndicatorView(View view) {
        // Replaces the default ImageView; this class neither sizes nor attaches the new view.
        this.indicatorView = view;
    }

    public int getAccuracyCircleFillColor() {
        return accuracyCircleFillColor;
    }

    public void setAccuracyCircleFillColor(int color) {
        this.accuracyCircleFillColor = color;
    }

    public float getAccuracyCircleStrokeWidth() {
        return accuracyCircleStrokeWidth;
    }

    public void setAccuracyCircleStrokeWidth(float width) {
        this.accuracyCircleStrokeWidth = width;
    }

    public long getLocationIntervalMillis() {
        return locationIntervalMillis;
    }

    public void setLocationIntervalMillis(long locationIntervalMillis) {
        // Interval in milliseconds, stored as given with no range check.
        this.locationIntervalMillis = locationIntervalMillis;
    }

    public int getSensorMode() {
        return sensorMode;
    }

    public void setSensorMode(int sensorMode) {
        this.sensorMode = sensorMode;
    }

    public boolean getIndoorSwitchEnabled() {
        return indoorSwitchEnabled;
    }

    public void setIndoorSwitchEnabled(boolean indoorSwitchEnabled) {
        // Unlike the five UiSettings flags, this setter does not touch uiSettings.
        this.indoorSwitchEnabled = indoorSwitchEnabled;
    }
}
