/*
 * Base class for the pages that stack over one HomeActivity and its shared map. Each page inflates
 * its own layout into the activity's group view and uses the activity's map controller. startPage,
 * replacePage, pop and popTo keep a stack in the list from activity.getPresenters(): new pages are
 * appended to it and removed pages are taken out. A page runs setIntent, create, show2, then hide
 * and show2 as others cover and uncover it, and destroy when it is removed. hide saves the camera
 * position and show2 restores it, so each page gets back the map view it left.
 */
package cn.com.welrafen.ui.main.activity.home.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.support.annotation.CallSuper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.com.welrafen.App;
import cn.com.welrafen.R;
import cn.com.welrafen.common.WebUrls;
import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.di.component.MainActivityComponent;
import cn.com.welrafen.di.component.MainActivityComponentImpl;
import cn.com.welrafen.ui.common.SimpleWebViewActivity;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.marker.MapMarkerManager;
import cn.com.welrafen.utils.AnalyticsUtils;
import cn.com.welrafen.utils.geo2.MapScaleHelper;
import cn.com.welrafen.utils.geo2.MapUtils;
import cn.com.welrafen.utils.map.MapController;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class HomePagePresenter<T extends BasePresenter>
        implements BaseView {
    /**
     * Filled by the members injectors in this package. create attaches this page as its view, and
     * destroy detaches it and sets it to null.
     */
    @Inject
    protected T presenter;
    /**
     * Starts true and is set false by hide and pause; nothing in this class sets it back to true.
     */
    protected boolean active = true;
    /**
     * True from show2 or resume until hide or pause.
     */
    protected boolean resumed;
    public HomeActivity activity;
    private View rootView;
    private Intent intent;
    protected MapController mapController;
    protected MapMarkerManager homeState;
    /**
     * Set by saveMapState during hide and replayed by restoreMapState during show2.
     */
    private float savedZoom;
    private LatLng savedCenter;
    /**
     * Zero means none was set, and moveToMyLocation then uses the controller's own zoom.
     */
    private float targetZoom;

    public HomePagePresenter(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * The shorter overloads fill in an empty Intent and a null callback, then call the
     * four-argument form.
     */
    protected <P extends HomePagePresenter> void startPage(Class<P> clazz) {
        startPage(clazz, new Intent());
    }

    protected <P extends HomePagePresenter> void startPage(Class<P> clazz,
            Intent intent) {
        startPage(clazz, intent, null);
    }

    protected <P extends HomePagePresenter> void startPage(Class<P> clazz,
            PageCallback<P> callback) {
        startPage(clazz, new Intent(), callback);
    }

    /**
     * The page class needs a public constructor that takes only a HomeActivity. Any reflection
     * failure is printed and the method then does nothing, so no page is pushed.
     */
    protected <P extends HomePagePresenter> void startPage(Class<P> clazz,
            Intent intent, PageCallback<P> callback) {

        P p = null;
        try {
            Constructor<P> constructor = clazz.getConstructor(
                    HomeActivity.class);
            p = constructor.newInstance(activity);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        if (p != null) {
            // The current top page is hidden before the new one is appended, so it saves its
            // camera state while the map still shows its view.
            HomePagePresenter topPresenter = activity.getTopPresenter();
            if (topPresenter != null) {
                topPresenter.hide();
            }

            List<HomePagePresenter> presenters = activity.getPresenters();
            presenters.add(p);
            // The intent is set before create, so initViews and create can already read getIntent.
            p.setIntent(intent);

            p.create();

            // The callback runs after create has inflated views and attached the presenter, but
            // before the page is shown.
            if (callback != null) {
                callback.onPageReady(p);
            }

            p.show2();
        }
    }

    protected <P extends HomePagePresenter> void replacePage(Class<P> clazz) {
        replacePage(clazz, new Intent());
    }

    /**
     * Builds the page the same way as startPage. When a top page exists, the calling page is
     * hidden, destroyed and removed before the new page is added, so the stack does not grow. No
     * callback is offered here.
     */
    protected <P extends HomePagePresenter> void replacePage(Class<P> clazz,
            Intent intent) {
        P p = null;
        try {
            Constructor<P> constructor = clazz.getConstructor(
                    HomeActivity.class);
            p = constructor.newInstance(activity);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        if (p != null) {
            HomePagePresenter topPresenter = activity.getTopPresenter();
            if (topPresenter != null) {
                hide();
                destroy();
                List<HomePagePresenter> presenters = activity.getPresenters();
                presenters.remove(this);
            }

            List<HomePagePresenter> presenters = activity.getPresenters();
            presenters.add(p);
            p.setIntent(intent);

            p.create();
            p.show2();
        }
    }

    /**
     * When this page is on top, it is hidden, destroyed and removed, and the page that is then on
     * top is shown. A page lower in the stack is only destroyed and removed, without hide.
     */
    @CallSuper
    public void pop() {
        if (this == activity.getTopPresenter()) {
            hide();
            destroy();
            List<HomePagePresenter> presenters = activity.getPresenters();
            presenters.remove(this);

            HomePagePresenter topPresenter = activity.getTopPresenter();
            if (topPresenter != null) {
                topPresenter.show2();
            }
        } else {
            destroy();
            List<HomePagePresenter> presenters = activity.getPresenters();

            presenters.remove(this);
        }
    }

    /**
     * Walks from the end of the list and collects pages until it finds the nearest one, other than
     * this page, that is clazz or a subclass of it. Only then are the collected pages destroyed
     * and removed. Of these, only this page is hidden. If no match is found, nothing changes. For
     * example, with [A, B, C] and C calling popTo(A.class), C and B are collected, A matches, both
     * are removed, and the new top page is shown.
     */
    @CallSuper
    public <P extends HomePagePresenter> void popTo(Class<P> clazz) {
        List<HomePagePresenter> presenters = activity.getPresenters();
        List<HomePagePresenter> pop = new ArrayList<>();
        for (int i = presenters.size() - 1; i >= 0; i--) {
            HomePagePresenter presenter = presenters.get(i);
            if (clazz.isAssignableFrom(presenter.getClass())
                    && presenter != this) {
                for (HomePagePresenter removed : pop) {
                    if (removed == this) {
                        removed.hide();
                    }
                    removed.destroy();
                    presenters.remove(removed);
                }
                HomePagePresenter topPresenter = activity.getTopPresenter();
                if (topPresenter != null) {
                    topPresenter.show2();
                }
                break;
            } else {
                pop.add(presenter);
            }
        }
    }

    /**
     * Empty hooks that subclasses override to react to location, marker, map-click and camera
     * events.
     */
    public void onLocationChanged2(AMapLocation aMapLocation) {
    }

    public void onLocationChanged(AMapLocation aMapLocation) {
    }

    public void onMarkerClick(Marker marker) {
    }

    public void onMapClick(LatLng latLng) {
    }

    public void onCameraChangeFinish(CameraPosition position) {
    }

    public void onCameraChange(CameraPosition position) {
    }

    /**
     * Uses the activity's last known fix, at targetZoom if it is non-zero. With no fix it asks the
     * activity for location permission instead of moving the camera.
     */
    protected void moveToMyLocation() {
        final AMapLocation location = activity.getLastLocation();
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(),
                    location.getLongitude());
            if (targetZoom != 0) {
                mapController.animateCameraTo(latLng, targetZoom);
            } else {
                mapController.animateCameraTo(latLng);
            }
        } else {
            activity.requestLocationPermission();
        }
    }

    /**
     * Same as moveToMyLocation, but uses the zoom passed in and ignores targetZoom.
     */
    protected void moveToMyLocation(float zoom) {
        final AMapLocation location = activity.getLastLocation();
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(),
                    location.getLongitude());

            mapController.animateCameraTo(latLng, zoom);
        } else {
            activity.requestLocationPermission();
        }
    }

    /**
     * Opens the help page in SimpleWebViewActivity using the "url" and "title" extras, then
     * records an analytics event.
     */
    protected void openUserGuide() {
        Intent intent = new Intent(activity, SimpleWebViewActivity.class);
        intent.putExtra("url", WebUrls.HELP_SYSM_URL);
        intent.putExtra("title", activity.getString(R.string.user_guide));
        activity.startActivity(intent);
        AnalyticsUtils.recordEvent(activity, R.string.C_010109);
    }

    /**
     * Empty hook for subclasses.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public interface PageCallback<P extends HomePagePresenter> {

        void onPageReady(P presenter);
    }

    /**
     * initViews runs before mapController and homeState are assigned, so it must not use them. A
     * layout id of 0 means the page has no root view. The layout is inflated without a parent and
     * then added to the activity's group view.
     */
    @CallSuper
    public void create() {
        initViews();
        mapController = activity.getMapHelper();
        homeState = activity.getMainPresenter();
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            rootView = inflater.inflate(layoutId, null);

            if (rootView != null) {
                ViewGroup groupView = activity.getGroupView();
                groupView.addView(rootView);
            }
        }

        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    /**
     * Restores the saved camera before marking the page resumed and making its root view visible.
     */
    @CallSuper
    public void show2() {
        restoreMapState();
        resumed = true;
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * saveMapState reads mapController, so hide must only be called after create.
     */
    @CallSuper
    public void hide() {
        saveMapState();
        active = false;
        resumed = false;
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    /**
     * Also dismisses any progress dialog of the activity. The root view is only removed when the
     * group view still exists.
     */
    @CallSuper
    public void destroy() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        activity.dismissProgressDialog();
        if (rootView != null) {
            ViewGroup groupView = activity.getGroupView();
            if (groupView != null) {
                groupView.removeView(rootView);
            }
        }
    }

    @CallSuper
    public void resume() {
        resumed = true;
    }

    @CallSuper
    public void pause() {
        active = false;
        resumed = false;
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    /**
     * Creates an empty Intent on first use, so callers never get null.
     */
    public Intent getIntent() {
        if (intent == null) {
            intent = new Intent();
        }
        return intent;
    }


    protected void saveMapState() {
        savedZoom = mapController.getCameraPosition().zoom;
        savedCenter = mapController.getCameraPosition().target;
    }

    /**
     * Skips the restore when nothing was saved yet or the saved zoom is 0.
     */
    protected void restoreMapState() {
        if (null != savedCenter && 0 != savedZoom) {
            mapController.animateCameraTo(savedCenter, savedZoom);
        }
    }

    /**
     * Example: on a 1080x1920 display with an offset of 400, the map centre goes to screen point
     * (540, 760).
     */
    protected void setCenterWithOffset(int offset) {
        //设置地图中心点，全屏减去偏移的距离除以2
        WindowManager wm = (WindowManager) activity.getSystemService(
                Context.WINDOW_SERVICE);
        int x = wm.getDefaultDisplay().getWidth();
        int y = wm.getDefaultDisplay().getHeight();

        mapController.getAMap().setPointToCenter(x / 2, (y - offset) / 2);
    }

    /**
     * Puts the map centre at the middle of the full display size.
     */
    protected void centerMap() {
        WindowManager wm = (WindowManager) activity.getSystemService(
                Context.WINDOW_SERVICE);
        int x = wm.getDefaultDisplay().getWidth();
        int y = wm.getDefaultDisplay().getHeight();

        mapController.getAMap().setPointToCenter(x / 2, y / 2);
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * Searches the whole activity view tree, not only rootView. If the view has the wrong type, a
     * ClassCastException is thrown where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(int id) {
        return (V) activity.findViewById(id);
    }

    /**
     * By default, back removes this page through pop.
     */
    public void onBackPressed() {
        pop();
    }

    @Override
    public void showToast(String msg) {
        activity.showToastText(msg);
    }

    @Override
    public void showToastText(CharSequence resId) {
        activity.showToastText(resId);
    }

    @Override
    public void showToastRes(int resId) {
        activity.showToastRes(resId);
    }


    /**
     * 创建MainActivityComponent
     *
     * @return MainActivityComponent
     */
    protected MainActivityComponent createComponent() {
        // Each call builds a new component on top of the application's component.
        return MainActivityComponentImpl.builder()
                .appComponent(App.getAppComponent(App.getInstance()))
                .build();
    }

    /**
     * 显示加载
     */
    @Override
    public void showLoading() {
        activity.showLoading();
    }

    @Override
    public void showDialogMessage(String message) {
        activity.showDialogMessage(message);
    }

    @Override
    public void showProgressDialog(String message, boolean cancel) {
        activity.showProgressDialog(message, cancel);
    }

    @Override
    public void dismissProgressDialog() {
        activity.dismissProgressDialog();
    }

    /**
     * 计算地图中心到屏幕顶部中点的距离
     *
     * @return 距离
     */
    protected double getScreenDistance() {
        // Measures from the camera target to the map point under the top-centre pixel (w/2, 0)
        // using MapUtils.calculateDistance. With no camera position or a zero display width, it
        // falls back to seven times the scale for the current zoom.
        double distance;
        CameraPosition cameraPosition = mapController.getAMap()
                .getCameraPosition();
        WindowManager wm = (WindowManager) activity.getSystemService(
                Context.WINDOW_SERVICE);
        int w = wm.getDefaultDisplay().getWidth();
        if (cameraPosition != null && w != 0) {
            LatLng centerLatlng = cameraPosition.target;
            LatLng topLatlng = mapController.getAMap()
                    .getProjection()
                    .fromScreenLocation(new Point(w / 2, 0));
            distance = MapUtils.calculateDistance(centerLatlng.longitude,
                    centerLatlng.latitude, topLatlng.longitude,
                    topLatlng.latitude);
        } else {
            distance = MapScaleHelper.zoomToScale(
                    mapController.getCameraPosition().zoom) * 7;
        }
        return distance;
    }

    /**
     * Used by moveToMyLocation(); pass 0 to go back to the controller's default zoom.
     */
    public void setTargetZoom(float targetZoom) {
        this.targetZoom = targetZoom;
    }

    public View getRootView() {
        return rootView;
    }

}
