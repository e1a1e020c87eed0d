/*
 * Bundles AMap-based helpers for an Android app: great-circle distance and its text formatting,
 * asynchronous reverse geocoding, launching an installed navigation app, loading a district
 * boundary, and animating a marker. The reverse-geocoding entry points all go through
 * searchRegeocode, which creates a fresh search per call and hands the result to a listener. Each
 * entry point's listener turns that result into text or a raw address for its own callback.
 * Navigation launches check isAppInstalled before building a URI intent, and animateMarkerTo uses
 * calculateDistance and computeBearing to decide on and aim a rotation before the move.
 */
package cn.com.welrafen.utils.geo2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.welrafen.utils.map.CoordinateConverter;
import cn.com.welrafen.utils.geo.GeoPoint;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.RotateAnimation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Android 高德地图工具类
 * 整合导航、坐标转换、逆地理编码等常用功能
 */
public class MapUtils {

    // 地球半径 单位：米
    private static final double EARTH_RADIUS_METERS = 6378137;
    /**
     * Shown by showAddressInView before the search starts, and replaced once the result arrives.
     */
    public static final String LOCATING_HINT = "正在获取位置..";
    /**
     * Used by each text-producing reverse-geocoding method whenever the result, its format address
     * or the chosen text is missing or empty.
     */
    public static final String LOCATION_FAILED_HINT = "位置获取失败";

    // 计算两点间的距离-返回为米
    public static double calculateDistance(double lon1, double lat1, double lon2, double lat2) {
        // Haversine formula: a and b are the latitude and longitude differences in radians, and s
        // becomes the central angle, which is then scaled by EARTH_RADIUS_METERS. Each point is
        // passed longitude first.
        double a, b, s;
        double lat1Rad = toRadians(lat1);
        double lat2Rad = toRadians(lat2);

        a = lat1Rad - lat2Rad;   // 纬度差
        b = toRadians(lon1) - toRadians(lon2);  // 经度差

        //计算的公式
        s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(lat1Rad) * Math.cos(lat2Rad)
                * (Math.pow(Math.sin(b / 2), 2))));

        // 保留四位小数
        s = s * EARTH_RADIUS_METERS;
        // Rounds to four decimal places, e.g. 1234.56789 m becomes 1234.5679 m.
        s = Math.round(s * 10000d) / 10000d;
        return s;
    }

    /**
     * 将米(m)单位换算成km 保留1位小数
     */
    public static String formatDistance(int distance) {
        String dis;
        // Values below 1000, including negatives, are printed as whole meters, e.g. 999 gives
        // "999m".
        if (distance >= 1000) {
            // The float quotient is widened exactly into BigDecimal, so 1250 gives 1.25, which
            // HALF_UP turns into 1.3. By contrast, 1234 gives a value just under 1.234, which
            // rounds to 1.2.
            BigDecimal bd = new BigDecimal(distance / 1000f);
            bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
            String str = String.valueOf(bd.doubleValue());
            // Trims a trailing zero and then a bare dot, so 2000 goes "2.0", then "2.", then
            // "2km", and 10000 ends as "10km".
            if (str.indexOf(".") > 0) {
                str = str.replaceAll("0+?$", "");//去掉多余的0
                str = str.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
            dis = str + "km";
        } else {
            dis = distance + "m";
        }
        return dis;
    }


    /**
     * 解析成float再按 {@link #formatDistance(int)} 的规则格式化
     *
     * @param distance 传过来一般是float字符串
     * @return 格式化好的距离
     */
    public static String parseAndFormatDistance(String distance) {
        float distanceFloat;
        try {
            // A null or non-numeric string throws here and is caught, so it formats as "0m".
            distanceFloat = Float.parseFloat(distance);
        } catch (Exception ignored) {
            distanceFloat = 0;
        }
        // The cast truncates toward zero, so "999.9" gives 999 and "999m" rather than km; the rest
        // follows the same steps as formatDistance.
        int distanceInt = (int) distanceFloat;
        String dis;
        if (distanceInt >= 1000) {
            BigDecimal bd = new BigDecimal(distanceInt / 1000f);
            bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
            String str = String.valueOf(bd.doubleValue());
            if (str.indexOf(".") > 0) {
                str = str.replaceAll("0+?$", "");//去掉多余的0
                str = str.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
            dis = str + "km";
        } else {
            dis = distanceInt + "m";
        }
        return dis;
    }

    /**
     * 坐标计算需要用到
     *
     * @param dd 角度
     * @return 弧度
     */
    private static double toRadians(double dd) {
        return dd * Math.PI / 180.0;
    }

    /**
     * 地址显示在控件中
     *
     * @param context                  上下文
     * @param latLng                   经纬度
     * @param tvAddressNearestLocation 显示地址的文本框
     */
    public static void showAddressInView(Context context, LatLng latLng, final TextView tvAddressNearestLocation) {
        // The hint is set before the asynchronous query so the view shows progress until the
        // listener overwrites it with the address or the failure hint.
        tvAddressNearestLocation.setText(LOCATING_HINT);
        searchRegeocode(context, latLng, new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int i) {
                // Each level is null-checked before getFormatAddress is read; an empty address
                // string also counts as failure.
                if (result != null && result.getRegeocodeAddress() != null
                        && result.getRegeocodeAddress().getFormatAddress() != null) {
                    String addressName = result.getRegeocodeAddress().getFormatAddress();
                    if (TextUtils.isEmpty(addressName)) {
                        tvAddressNearestLocation.setText(LOCATION_FAILED_HINT);
                    } else {
                        tvAddressNearestLocation.setText(addressName);
                    }
                } else {
                    tvAddressNearestLocation.setText(LOCATION_FAILED_HINT);
                }
            }

            // Only a reverse query is issued by searchRegeocode, so this forward-geocoding
            // callback has nothing to do.
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
    }


    /**
     * 获取一个地理位置的登记信息
     */
    public static void reverseGeocodeToText(Context context, LatLng latLng, final AddressTextCallback callback) {
        // Same success and failure rules as showAddressInView, but the text goes to the callback
        // instead of a view, so the caller decides where it is shown.
        searchRegeocode(context, latLng, new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int i) {
                if (result != null && result.getRegeocodeAddress() != null
                        && result.getRegeocodeAddress().getFormatAddress() != null) {
                    String addressName = result.getRegeocodeAddress().getFormatAddress();
                    if (TextUtils.isEmpty(addressName)) {
                        callback.onResult(LOCATION_FAILED_HINT);
                    } else {
                        callback.onResult(addressName);
                    }
                } else {
                    callback.onResult(LOCATION_FAILED_HINT);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
    }

    /**
     * 获取一个地理位置的登记信息
     */
    public static void reverseGeocodeRoadText(Context context, LatLng latLng, final AddressTextCallback callback) {
        searchRegeocode(context, latLng, new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int i) {
                String addressName = "";
                if (result != null && result.getRegeocodeAddress() != null
                        && result.getRegeocodeAddress().getFormatAddress() != null) {
                    // The format-address check above still gates this branch, even though the text
                    // is built from township, street and number instead.
                    RegeocodeAddress address = result.getRegeocodeAddress();
                    String township = address.getTownship();
                    StreetNumber streetNumber = address.getStreetNumber();
                    // The three parts are joined with no separator between them.
                    addressName = township + streetNumber.getStreet() + streetNumber.getNumber();
                    if (TextUtils.isEmpty(addressName)) {
                        callback.onResult(LOCATION_FAILED_HINT);
                    } else {
                        callback.onResult(addressName);
                    }
                } else {
                    callback.onResult(LOCATION_FAILED_HINT);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
    }

    /**
     * 获取一个地理位置的登记信息
     */
    public static void reverseGeocodeAoiText(Context context, LatLng latLng, final AddressTextCallback callback) {
        searchRegeocode(context, latLng, new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int i) {
                if (result != null && result.getRegeocodeAddress() != null
                        && result.getRegeocodeAddress().getFormatAddress() != null) {
                    RegeocodeAddress address = result.getRegeocodeAddress();
                    String addressName = "";
                    List<AoiItem> aois = address.getAois();
                    // The first AOI wins when the list has any entries; otherwise it falls back to
                    // the same township, street and number text as reverseGeocodeRoadText.
                    if(aois != null && aois.size() > 0) {
                        AoiItem aoiItem = aois.get(0);
                        addressName = aoiItem.getAoiName();
                    } else {
                        String township = address.getTownship();
                        StreetNumber streetNumber = address.getStreetNumber();
                        addressName = township + streetNumber.getStreet() + streetNumber.getNumber();
                    }
                    if (TextUtils.isEmpty(addressName)) {
                        callback.onResult(LOCATION_FAILED_HINT);
                    } else {
                        callback.onResult(addressName);
                    }
                } else {
                    callback.onResult(LOCATION_FAILED_HINT);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
    }

    /**
     * 获取一个地理位置的登记信息
     */
    public static void reverseGeocodeToAddress(Context context, LatLng latLng, final AddressCallback callback) {
        searchRegeocode(context, latLng, new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int i) {
                // No field checks are made here: the callback receives the raw address. That
                // address is null when the result is null and may also be null inside a non-null
                // result, so implementations must handle null.
                if (result != null) {
                    callback.onAddress(result.getRegeocodeAddress());
                } else {
                    callback.onAddress(null);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
    }

    /**
     * 发起逆地理编码查询（半径200米），结果交给监听器
     */
    private static void searchRegeocode(Context context, LatLng latLng,
                                        final GeocodeSearch.OnGeocodeSearchListener listener) {
        // A new GeocodeSearch per call means each lookup keeps its own listener, so overlapping
        // calls do not replace each other's callbacks.
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        // The LatLng fields are copied into the service's point type, latitude first.
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // 200f is the search radius in meters, and GeocodeSearch.AMAP marks the input as AMap
        // coordinates.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP);
        // The listener has to be attached before getFromLocationAsyn starts the query, or the
        // result would have nowhere to go.
        geocoderSearch.setOnGeocodeSearchListener(listener);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * dp转px
     *
     * @param context Context
     * @param dp      dp值
     * @return value in px
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values, e.g. 30
        // dp at density 2.625 is 78.75 + 0.5 = 79.25, giving 79.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 跳转高德地图导航
     *
     * @param context 上下文
     * @param poiName 终点名称
     * @param lat     终点纬度
     * @param lon     终点经度
     * @param dev     dev参数
     * @param style   style参数
     */
    public static void navigateWithAmap(Context context, String poiName, String lat, String lon, String dev, String style) {
        //判断是否已经安装高德地图
        if (!isAppInstalled(context, "com.autonavi.minimap")) {
            // Without the app nothing is launched; the user only sees a short toast.
            Toast.makeText(context, "高德地图未安装", Toast.LENGTH_SHORT).show();
        } else {
            StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=").append("iblue");
            // poiname is added only when a name is given; lat, lon, dev and style are appended
            // unchanged.
            if (!TextUtils.isEmpty(poiName)) stringBuffer.append("&poiname=").append(poiName);
            stringBuffer.append("&lat=").append(lat).append("&lon=").append(lon).append("&dev=").append(dev).append("&style=").append(style);
            Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
            // Setting the package makes the intent explicit to the AMap app, so no other handler
            // receives the URI.
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
        }
    }

    /**
     * 打开高德地图导航功能
     *
     * @param context 上下文
     * @param slat 起点纬度
     * @param slon 起点经度
     * @param sname 起点名称
     * @param dlat 终点纬度
     * @param dlon 终点经度
     * @param dname 终点名称
     * @param dev dev参数
     * @param t t参数
     * @param m m参数
     */
    public static void navigateWithAmapRoute(Context context, String slat, String slon, String sname, String dlat, String dlon, String dname, String dev, String t, String m) {
        //判断是否安装高德地图
        if (!isAppInstalled(context, "com.autonavi.minimap")) {
            Toast.makeText(context, "高德地图未安装", Toast.LENGTH_SHORT).show();
        } else {
            StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=").append("iblue");
            stringBuffer.append("&slat=").append(slat).append("&slon=").append(slon).append("&sname=").append(sname)
                    .append("&dlat=").append(dlat).append("&dlon=").append(dlon).append("&dname=").append(dname)
                    .append("&dev=").append(dev).append("&t=").append(t).append("&m=").append(m);
            Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, and
            // EXCLUDE_FROM_RECENTS keeps the launched task out of the recent-apps list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
        }
    }

    /**
     * 启动导航应用，依次尝试高德、百度、腾讯、Google 地图
     *
     * @param destLat 终点纬度
     * @param destLng 终点经度
     * @param context 上下文
     * @return 是否找到可用的地图应用
     */
    public static boolean startNavigationApp(Context context, double destLat, double destLng) {
        // Stays true unless none of the four apps is installed; only the first installed app in
        // priority order is launched.
        boolean result = true;
        //1.优先尝试高德地图
        if (isAppInstalled(context, "com.autonavi.minimap")) {
            // The start coordinates are left empty and only the destination and its label are
            // filled in; dev=0 and t=2 are passed as fixed values.
            String amapUri = "androidamap://route" +
                    "?sourceApplication=appName" +
                    "&slat=&slon=&sname=我的位置" +
                    "&dlat=" + destLat +
                    "&dlon=" + destLng +
                    "&dname=目的地" +
                    "&dev=0" +
                    "&t=2";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(amapUri));
            context.startActivity(intent);
            // Returns right away; the other branches fall through to the shared return at the end.
            return result;
        }
        // 2. 尝试百度地图
        else if (isAppInstalled(context, "com.baidu.BaiduMap")) {
            // 先做坐标转换
            GeoPoint geoPoint = CoordinateConverter.toBd09(destLat, destLng);
            // Only this branch passes the destination through CoordinateConverter.toBd09. The
            // AMap, Tencent and Google URIs use destLat and destLng as given.
            String uri = "baidumap://map/geocoder?location=" + geoPoint.getLatitude() + "," + geoPoint.getLongitude();
            // Unlike the two AMap-specific launch methods, these intents set no package, so the
            // system resolves the URI to a handler.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            context.startActivity(intent);
        }
        // 3. 尝试腾讯地图
        else if (isAppInstalled(context, "com.tencent.map")) {
            // 腾讯地图导航 URI
            String uri = "qqmap://map/routeplan?type=drive" +
                    "&from=" +
                    "&fromcoord=" +
                    "&to=目的地" +
                    "&tocoord=" + destLat + "," + destLng +
                    "&policy=0" +
                    "&referer=appName";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            context.startActivity(intent);
        }
        // 4. 尝试 Google 地图
        else if (isAppInstalled(context, "com.google.android.apps.maps")) {
            Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?daddr=" + destLat + "," + destLng);
            Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            context.startActivity(intent);
        }
        else result = false;
        return result;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // Fetches the full installed-package list and copies the names before checking membership;
        // a null list leaves the copy empty, so the answer is false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }


    /**
     * 加载行政区域边界范围
     *
     * @param activity Activity实例，用于上下文和UI线程切换
     * @param callback 边界加载完成后的回调
     */
    public static void loadDistrictBoundary(final Activity activity, final BoundaryCallback callback) {
        // 1. 创建行政区域查询对象
        DistrictSearch districtSearch = new DistrictSearch(activity);
        // 2. 构建查询请求
        DistrictSearchQuery query = new DistrictSearchQuery();
        // The region name is fixed, so every call loads the same district.
        query.setKeywords("杭州市");       // 设置关键词（行政区域名称）
        // Without this the result carries no boundary coordinates to parse.
        query.setShowBoundary(true);       // 开启边界坐标返回
        districtSearch.setQuery(query);
        // 3. 设置搜索监听器
        districtSearch.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(final DistrictResult districtResult) {
                // 创建子线程处理耗时操作
                new Thread() {
                    @Override
                    public void run() {
                        // Parsing runs on a worker thread, and both outcomes are handed back
                        // through runOnUiThread, so the callback always runs on the UI thread. Any
                        // exception, such as an empty district list or a malformed pair, yields
                        // null instead of a partial list.
                        try {
                            // 3-1. 获取边界数据（取第一个区域的第一个边界点集合）
                            DistrictItem item = districtResult.getDistrict().get(0);
                            // Only the first district's first boundary string is used; it holds
                            // "lng,lat" pairs separated by semicolons.
                            String[] boundaries = item.districtBoundary()[0].split(";");
                            // 3-2. 转换为LatLng集合
                            final List<LatLng> boundaryLatLngs = new ArrayList<>();
                            for (String point : boundaries) {
                                String[] lonLat = point.split(",");
                                double lng = Double.parseDouble(lonLat[0]); // 经度
                                double lat = Double.parseDouble(lonLat[1]); // 纬度
                                // LatLng takes latitude first, so the parsed pair is swapped here.
                                LatLng markerPoint = new LatLng(lat, lng);
                                boundaryLatLngs.add(markerPoint);
                            }
                            // 3-3. 回到主线程传递结果
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 返回边界点集合
                                    callback.onBoundaryLoaded(boundaryLatLngs);
                                }
                            });

                        } catch (Exception e) {
                            // 异常时回调 null
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onBoundaryLoaded(null);
                                }
                            });
                        }
                    }
                }.start();
            }
        });
        // 4. 异步执行查询
        districtSearch.searchDistrictAsyn();
    }


    /**
     * 点的移动动效：距离超过5米时先旋转再平移
     *
     * @param marker   标记点
     * @param lat      目标纬度
     * @param lng      目标经度
     * @param duration 平移时间
     * @param mapView  未使用
     */
    public static void animateMarkerTo(final Marker marker, final double lat, final double lng, final long duration, float mapView) {
        // Raising the marker first keeps it above overlapping markers while it moves.
        marker.setToTop();
        double startLat = marker.getPosition().latitude;
        double startLng = marker.getPosition().longitude;
        // calculateDistance takes longitude before latitude, hence the argument order.
        double distance = MapUtils.calculateDistance(startLng, startLat, lng, lat);
        // Moves of 5 m or less are ignored entirely: the marker neither rotates nor changes
        // position.
        if (distance > 5) {
            //方向角
            float rotate = computeBearing(startLat, startLng, lat, lng);
            //旋转动画
            RotateAnimation ra = new RotateAnimation(marker.getRotateAngle(), rotate);
            // The rotation always lasts 500 ms; the caller's duration applies only to the move.
            ra.setDuration(500);
            ra.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {

                }

                // The move starts only from the rotation's end callback, so the two animations run
                // one after the other instead of the second replacing the first.
                @Override
                public void onAnimationEnd() {
                    //平移动画
                    TranslateAnimation ta = new TranslateAnimation(new LatLng(lat, lng));
                    ta.setDuration(duration);
                    marker.setAnimation(ta);
                    marker.startAnimation();
                }
            });
            marker.setAnimation(ra);
            marker.startAnimation();
        }
    }

    /**
     * 求方向角
     */
    private static float computeBearing(double startLat, double startLng, double endLat, double endLng) {
        // atan2 of the longitude and latitude differences, in degrees, is subtracted from 360. Due
        // north (dLng 0, dLat > 0) gives 360, due east 270, due south 180 and due west 450, so
        // results lie from 180 up to just under 540.
        float bearing = 360.0F - (float) (Math.atan2(endLng - startLng, endLat - startLat) / 3.141592653589793d * 180.0d);
        return bearing;
    }

    /**
     * 返回 min 到 max 之间的随机整数
     *
     * @param min 最小值
     * @param max 最大值
     */
    private static int randomInt(int min, int max) {
        // Math.round over (max - min) * random gives 0 to max - min inclusive, so both bounds can
        // occur. With min 1 and max 3, the values 1, 2 and 3 come up about 1/4, 1/2 and 1/4 of the
        // time.
        return (int) (Math.round((max - min) * Math.random()) + min);
    }


    /**
     * 地址解析的回调接口
     */
    public interface AddressTextCallback {
        /**
         * Receives either the chosen address text or LOCATION_FAILED_HINT; the text methods above
         * never pass null.
         */
        void onResult(String text);
    }

    /**
     * 逆地理编码结果回调接口
     */
    public interface AddressCallback {
        /**
         * May receive null, both when the search result is null and when it carries no address.
         */
        void onAddress(RegeocodeAddress address);
    }

    /**
     * 行政区边界回调接口
     */
    public interface BoundaryCallback {
        /**
         * Called on the UI thread with the parsed points, or with null when anything in loading or
         * parsing throws.
         */
        void onBoundaryLoaded(List<LatLng> boundaryPoints);
    }

}
