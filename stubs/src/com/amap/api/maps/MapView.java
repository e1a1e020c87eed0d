// Stand-in for the AMap 3D map SDK's MapView (the real one renders with native code and GL, which
// Robolectric lacks): a FrameLayout, so layouts can hold it, that owns one stand-in AMap. It draws
// a plain background with the map's circles, polylines and markers at their projected places,
// hands touches to the map (pans, taps; see AMap), and fires the map-loaded listener once, from the
// main looper, after the first onResume (a real map loads once it is on screen).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final int BACKGROUND = Color.rgb(0xEE, 0xEC, 0xE4);
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loaded;
    private final Runnable fireLoaded = new Runnable() {
        @Override
        public void run() {
            loaded = true;
            map.fireMapLoaded();
        }
    };

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        if (!loaded) {
            // View.post holds it until the view is attached to its window (on screen).
            removeCallbacks(fireLoaded);
            post(fireLoaded);
        }
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeCallbacks(fireLoaded);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.onTouch(event);
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        Projection p = map.getProjection();
        double pxPerMetre = Projection.pxPerDegreeLng(map.getCameraPosition().zoom)
                / (111320 * Math.cos(Math.toRadians(map.getCameraPosition().target.latitude)));
        for (Circle c : new ArrayList<>(map.circles)) {
            if (!c.isVisible() || c.getCenter() == null) continue;
            Point at = p.toScreenLocation(c.getCenter());
            float radius = (float) (c.getRadius() * pxPerMetre);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(c.getFillColor());
            canvas.drawCircle(at.x, at.y, radius, paint);
            if (c.getStrokeWidth() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(c.getStrokeWidth());
                paint.setColor(Color.BLACK);
                canvas.drawCircle(at.x, at.y, radius, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : new ArrayList<>(map.polylines)) {
            List<LatLng> points = line.getPoints();
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                Point at = p.toScreenLocation(points.get(i));
                if (i == 0) path.moveTo(at.x, at.y);
                else path.lineTo(at.x, at.y);
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        for (Marker m : new ArrayList<>(map.markers)) {
            Bitmap icon = m.getIcons().get(0).getBitmap();
            if (!m.isVisible() || m.getPosition() == null || icon.isRecycled()) continue;
            Point at = p.toScreenLocation(m.getPosition());
            canvas.save();
            canvas.rotate(-m.getRotateAngle(), at.x, at.y);
            canvas.drawBitmap(icon, at.x - m.getAnchorU() * icon.getWidth(), at.y - m.getAnchorV() * icon.getHeight(), null);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }
}
