/*
 * Wraps one AMap map view as the single entry point for its overlays, camera and lifecycle. The
 * constructor builds a location overlay, circle, marker and polygon managers and a clusterer over
 * the marker manager. It then registers the ui-package MapController instance as the map's touch
 * listener, and after startSensors as an orientation sensor listener; that handler reports back
 * through rotateMap. Overlay and location calls are forwarded unchanged to their managers, while
 * camera methods build a CameraUpdate and either jump or animate. The host must relay its
 * lifecycle calls so the MapView and the cached camera position stay in step.
 */
package cn.com.welrafen.utils.map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;

import cn.com.welrafen.utils.DensityUtils;
import cn.com.welrafen.utils.map.circle.CircleManager;
import cn.com.welrafen.utils.map.circle.CircleOperations;
import cn.com.welrafen.utils.map.location.LocationCallback;
import cn.com.welrafen.utils.map.location.LocationOverlay;
import cn.com.welrafen.utils.map.location.LocationOverlayImpl;
import cn.com.welrafen.utils.map.marker.MarkerLayer;
import cn.com.welrafen.utils.map.marker.MarkerLayerImpl;
import cn.com.welrafen.utils.map.marker.cluster.MarkerClusterer;
import cn.com.welrafen.utils.map.polygon.PolygonLayer;
import cn.com.welrafen.utils.map.polygon.PolygonLayerImpl;
import cn.com.welrafen.utils.mapsettings.MapUiConfig;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

import java.util.List;

/**
 * 地图控制类，管理AMap实例和相关组件
 */
public class MapController implements cn.com.welrafen.ui.main.activity.map.MapController.MapControllerApi,CircleOperations, LocationOverlay ,
        MarkerLayer, PolygonLayer {
    /**
     * Duration in milliseconds given to every animateCamera call that takes one; zoomIn, zoomOut
     * and zoomTo use the SDK's default instead.
     */
    private final int animationDuration =300;
    private MapView mapView;
    private AMap aMap;
    private MapUiConfig uiSettingsHelper;
    private Context context;
    /**
     * Last known camera position, refreshed in onCreate, onPause and getCameraPosition so a value
     * remains when the map returns none.
     */
    private CameraPosition lastCameraPosition;
    /**
     * Null until startSensors runs, which is why stopSensors checks it.
     */
    private SensorManager sensorManager;
    private LocationOverlay locationTracker;
    private CircleManager circleManager;
    private MarkerLayerImpl markerManager;
    private PolygonLayerImpl polygonManager;
    private MarkerClusterer markerAnimator;
    /**
     * Instance of the ui-package MapController; it receives map touches and orientation sensor
     * events and calls back into this object through the listener set in the constructor.
     */
    private cn.com.welrafen.ui.main.activity.map.MapController touchHandler;

    

    /**
     * Receives marker clicks passed on by setOnMarkerClickCallback, excluding the location
     * overlay's own markers.
     */
    public interface MarkerClickCallback {
        void onMarkerClick(Marker marker);
    }



    /**
     * 构造函数
     * @param context 上下文
     * @param mapView 地图视图
     */
    public MapController(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
        // Every manager below shares this AMap; markerAnimator needs markerManager, so it must be
        // built after it.
        this.aMap = mapView.getMap();
        this.uiSettingsHelper = new MapUiConfig(aMap.getUiSettings(),context);
        //定位点{@link locationTracker}
        this.locationTracker = new LocationOverlayImpl(aMap,context,uiSettingsHelper);
        this.circleManager = new CircleManager(aMap);
        this.markerManager = new MarkerLayerImpl(aMap);
        this.polygonManager = new PolygonLayerImpl(aMap);
        this.markerAnimator =new MarkerClusterer(aMap,markerManager);
        //触屏事件
        touchHandler = new cn.com.welrafen.ui.main.activity.map.MapController();
        // The listener is set before the handler is attached to the map, so the first touch can
        // already call back into this object.
        touchHandler.setListener(this);
        aMap.setOnMapTouchListener(touchHandler);
        //地图移动事件CameraChangeListener()
        aMap.setOnCameraChangeListener(new CameraChangeListener());



    }
    //TouchHandler回调的角度，转发给setRotation
    @Override
    public void rotateMap(float rotationAngle) {
        // Rotation is applied through the location overlay, not by turning the camera.
        setRotation(rotationAngle);
    }
    
    //开始定位
    @Override
    public void startLocation() {
        locationTracker.startLocation();
    }
    
    //停止定位
    @Override
    public void stopLocation() {
        locationTracker.stopLocation();
    }
    
    //设置定位回调
    @Override
    public void setCallback(LocationCallback callback) {
        locationTracker.setCallback(callback);
    }
    //通知TouchHandler相机位置变化
    public void notifyCameraChanged(CameraPosition cameraPosition) {
        touchHandler.onCameraChangeStart(cameraPosition);
    }
    //通知TouchHandler相机移动结束
    public void notifyCameraMoveEnd(CameraPosition cameraPosition) {
        touchHandler.onCameraChangeFinish(cameraPosition);
    }
    /**
     * 实现地图旋转功能(由传感器校正方向)
     * @param angle 角度
     */
    @Override
    public void setRotation(float angle){
        locationTracker.setRotation(angle);
    }


    public void startSensors(){
        // Unregistering first means a second startSensors call does not leave the handler
        // registered with both the old and new manager.
        stopSensors();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        //方向传感器
        Sensor oSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // Events go to touchHandler, not to this class, at the rate SENSOR_DELAY_UI requests.
        sensorManager.registerListener(touchHandler, oSensor,
                SensorManager.SENSOR_DELAY_UI);
    }
    /**
     * 停止传感器监听
     */
    public void stopSensors(){
        if (sensorManager != null){
            // Unregistering by listener alone detaches it from every sensor it was registered for.
            sensorManager.unregisterListener(touchHandler);
        }
    }
    /*MarkerLayer*/
    @Override
    public Marker addMarker(MarkerOptions options) {
        // Marker, circle and polygon calls pass straight through to their managers; group ids are
        // plain ints chosen by the caller.
        return markerManager.addMarker(options);
    }

    @Override
    public Marker addMarker(MarkerOptions options, int group) {
        return markerManager.addMarker(options, group);
    }

    @Override
    public void clearAll2() {
        // The suffixes 2, 3 and none keep the marker, circle and polygon clear methods distinct,
        // since one class cannot route a single clearAll() to three managers.
        markerManager.clearAll2();
    }

    @Override
    public void clearGroup2(int group) {
        markerManager.clearGroup2(group);
    }

    @Override
    public List<Marker> getAllMarkers() {
        return markerManager.getAllMarkers();
    }

    @Override
    public List<Marker> getGroupMarkers(int group) {
        return markerManager.getGroupMarkers(group);
    }
    /*CircleOperations*/
    @Override
    public Circle addCircle(CircleOptions options) {
        // Ungrouped circles go to CircleManager.DEFAULT_GROUP, so clearGroup3(-1) removes them
        // too.
        return circleManager.addCircle(options);
    }

    @Override
    public Circle addCircle(CircleOptions options, int group) {
        return circleManager.addCircle(options, group);
    }
    @Override
    public void clearAll3() {
        circleManager.clearAll3();
    }
    @Override
    public void clearGroup3(int group) {
        circleManager.clearGroup3(group);
    }
    @Override
    public List<Circle> getAllCircles() {
        return circleManager.getAllCircles();
    }
    @Override
    public List<Circle> getGroupCircles(int group) {
        // Returns the manager's own list, or null for a group never filled or already cleared.
        return circleManager.getGroupCircles(group);
    }

    /*PolygonLayer*/
    @Override
    public Polygon addPolygon(PolygonOptions options) {
        return polygonManager.addPolygon(options);
    }

    @Override
    public Polygon addPolygon(PolygonOptions options, int group) {
        return polygonManager.addPolygon(options, group);
    }
    @Override
    public void clearAll() {
        polygonManager.clearAll();
    }
    @Override
    public void clearGroup(int group) {
        polygonManager.clearGroup(group);
        }
    @Override
    public List<Polygon> getAllPolygons() {
        return polygonManager.getAllPolygons();
    }
    @Override
    public List<Polygon> getGroupPolygons(int group) {
        return polygonManager.getGroupPolygons(group);
    }

    /**
     *  移动相机视图，无动画效果
     */
    public void moveCameraTo(LatLng target) {
        // changeLatLng keeps the current zoom and only recenters, with no animation.
        CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(target);
        aMap.moveCamera(cameraUpdate);
    }

    public void moveCameraTo(LatLng target, float zoom) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(target,zoom);
        aMap.moveCamera(cameraUpdate);
    }

    public void moveCameraToBounds(List<LatLng> points) {
        // Bounds grow to enclose every point; a 50 dp margin, converted to pixels by DensityUtils,
        // keeps edge points off the screen border.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        LatLngBounds bounds = builder.build();
        int padding = DensityUtils.dpToPx(context, 50.0F);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        aMap.moveCamera(cameraUpdate);
    }
    /**
     * 动画移动到指定位置
     * @param target 目标位置
     */
    public void animateCameraTo(LatLng target) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(target);
        // A null callback means no completion or cancel notice.
        aMap.animateCamera(cameraUpdate,animationDuration,null);
    }

    /**
     * 动画移动到指定位置
     * @param target 目标位置
     * @param callback 回调函数
     */
    public void animateCameraTo(LatLng target, AMap.CancelableCallback callback) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(target);
        aMap.animateCamera(cameraUpdate,animationDuration,callback);
    }

    /**
     * 动画移动到指定位置
     * @param target 目标位置
     * @param zoom 缩放级别
     * @param callback 回调函数
     */
    public void animateCameraTo(LatLng target, AMap.CancelableCallback callback, float zoom) {
            // newLatLngZoom sets center and zoom in one animated step, unlike changeLatLng, which
            // keeps the zoom.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(target, zoom);
            aMap.animateCamera(cameraUpdate,animationDuration,callback);
    }

    /**
     * 动画移动到指定位置
     * @param target 目标位置
     * @param zoom 缩放级别
     */
    public void animateCameraTo(LatLng target, float zoom) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(target, zoom);
        aMap.animateCamera(cameraUpdate,animationDuration,null);
    }


    /**
     * 动画移动到指定边界
     */
    public void animateCameraToBounds(List<LatLng> points) {
        // Same fit as moveCameraToBounds with its 50 dp margin, but animated over
        // animationDuration.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        LatLngBounds bounds = builder.build();
        int padding = DensityUtils.dpToPx(context, 50.0F);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        aMap.animateCamera(cameraUpdate,animationDuration,null);
    }


    /**
     * 动画移动到指定边界(自定义padding)
     */
    public void animateCameraToBounds(List<LatLng> points,int padding) {
        // Here padding is already in pixels and is used without dp conversion.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        LatLngBounds bounds = builder.build();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        aMap.animateCamera(cameraUpdate,animationDuration,null);
    }



    public void animateCameraToBoundsRect(List<LatLng> points, int left, int right, int top, int bottom){
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        LatLngBounds bounds = builder.build();
        // Pixel margins are passed in left, right, top, bottom order, matching
        // newLatLngBoundsRect; swapping right and top would shift the fitted area.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(bounds, left, right,top,bottom);
        aMap.animateCamera(cameraUpdate,animationDuration,null);
    }


    public void animateCameraToBoundsRect(List<LatLng> points, AMap.CancelableCallback callback, int left, int right, int top, int bottom){
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        LatLngBounds bounds = builder.build();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(bounds, left, right,top,bottom);
        // Same fit as the overload above, with the callback told when the animation ends or is
        // cancelled.
        aMap.animateCamera(cameraUpdate,animationDuration,callback);
    }


    public void animateCameraToBounds(List<LatLng> points, AMap.CancelableCallback callback) {
        // Uses the same 50 dp default margin as the callback-less overload.
        animateCameraToBounds(points,callback,DensityUtils.dpToPx(context, 50.0F));
    }
    /**
     * 动画移动到指定边界
     */
    public void animateCameraToBounds(List<LatLng> points, AMap.CancelableCallback callback, int padding) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : points) {
                builder.include(point);
            }
            LatLngBounds bounds = builder.build();
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            aMap.animateCamera(cameraUpdate,animationDuration,callback);
        }

    /**
     * 放大地图
     */
    public void zoomIn() {
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomIn();
        // Uses the SDK's default animation duration, not animationDuration.
        aMap.animateCamera(cameraUpdate);
    }

    /**
     * 缩小地图
     */
    public void zoomOut() {
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomOut();
        aMap.animateCamera(cameraUpdate);
    }

    /**
     * 缩放到指定级别
     * @param zoom 缩放级别
     */
    public void zoomTo(float zoom) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(zoom);
        aMap.animateCamera(cameraUpdate);
    }

    // --- 地图生命周期方法 ---
    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        // The camera position is read only after the view's onCreate, so the cache starts from the
        // created map.
        lastCameraPosition = aMap.getCameraPosition();
    }

    public void onResume() {
        mapView.onResume();
        // The location overlay is reset after the map view resumes.
        reset();
    }

    public void onPause() {
        // Saved before the view pauses, so the cache holds the position the user left.
        lastCameraPosition = aMap.getCameraPosition();
        mapView.onPause();
    }

    public void onDestroy() {
        // 停止定位和传感器
        stopLocation();
        stopSensors();
        mapView.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        // The host must forward this so the map view can restore its state in onCreate.
        mapView.onSaveInstanceState(outState);
    }

    // --- Getter方法 ---

    public MapUiConfig getUiSettingsHelper() {
        return uiSettingsHelper;
    }

    public AMap getAMap() {
        return aMap;
    }

    @Override
    public void reset(){
        locationTracker.reset();
    }
    //判断是否为定位层自身的标记
    @Override
    public boolean isOwnMarker(Marker marker){
        // Lets click handling skip markers the location overlay draws itself.
        return locationTracker.isOwnMarker(marker);
    }

    public void setOnMarkerClickCallback(final MarkerClickCallback callback) {
        // Replaces any marker click listener set earlier on this map.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (!isOwnMarker(marker)) {
                    callback.onMarkerClick(marker);
                }
                // Returning true marks every click as handled, so the SDK's default marker
                // behavior never runs, even for overlay markers that reach no callback.
                return true;
            }
        });
    }

    /**
     * 获取当前摄像机位置
     * @return 摄像机位置
     */
    public CameraPosition getCameraPosition() {
        // If the map returns null, the value saved by the last onCreate, onPause or successful
        // call is returned; it is null only if none of those ever got a position.
        CameraPosition position = aMap.getCameraPosition();
        if (position != null) {
            lastCameraPosition = position;
        }
        return lastCameraPosition;
    }



    /**
     * Acts only when a camera move ends, so clustering runs once per move rather than on every
     * intermediate frame.
     */
    private class CameraChangeListener implements AMap.OnCameraChangeListener {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            // 相机位置变化中，不做处理

        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            //相机移动结束
            if(uiSettingsHelper.getIndoorSwitchEnabled()){
                // Re-clusters only when the UI config's getIndoorSwitchEnabled() is true;
                // otherwise markers stay as placed.
                markerAnimator.cluster();
            }
        }
    }

}
