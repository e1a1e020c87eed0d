/*
 * Tracks circles added to an AMap under integer group ids so they can be listed or removed per
 * group or all at once. Adding draws on the map first, then files the circle in its group's list,
 * created on first use.
 */
package cn.com.welrafen.utils.map.circle;

import android.util.SparseArray;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;

import java.util.ArrayList;
import java.util.List;

public class CircleManager implements CircleOperations {
    private AMap map;
    /**
     * A key exists only while its group has had a circle added and not been cleared.
     */
    private SparseArray<List<Circle>> circlesByGroup = new SparseArray<List<Circle>>();
    // 默认组ID
    public static final int DEFAULT_GROUP = -1;

    public CircleManager(AMap map) {
        this.map = map;
    }

    @Override
    public Circle addCircle(CircleOptions options) {
        // Ungrouped circles land in group -1.
        return addCircle(options, DEFAULT_GROUP);
    }

    @Override
    public Circle addCircle(CircleOptions options, int group) {
        Circle circle = map.addCircle(options);
        //该组不存在时创建列表
        List<Circle> circles = circlesByGroup.get(group);
        if (circles == null) {
            circles = new ArrayList<>();
            circlesByGroup.put(group, circles);
        }
        circles.add(circle);
        return circle;
    }

    @Override
    public void clearAll3() {
        // Each circle is removed from the map before the index is dropped, so none stays drawn
        // without being tracked.
        for (int i = 0; i < circlesByGroup.size(); i++) {
            int key = circlesByGroup.keyAt(i);
            List<Circle> circles = circlesByGroup.get(key);
            for (Circle circle : circles) {
                circle.remove();
            }
        }
        circlesByGroup.clear();
    }

    @Override
    public void clearGroup3(int group) {
        List<Circle> circles = circlesByGroup.get(group);
        if (circles != null) {
            for (Circle circle : circles) {
                circle.remove();
            }
            // Unknown groups are ignored; a cleared group later returns null from getGroupCircles.
            circlesByGroup.remove(group);
        }
    }

    @Override
    public List<Circle> getAllCircles() {
        List<Circle> allCircles = new ArrayList<>();
        // Builds a fresh list each call, with groups in ascending id order since SparseArray keeps
        // keys sorted.
        for (int i = 0; i < circlesByGroup.size(); i++) {
            int key = circlesByGroup.keyAt(i);
            allCircles.addAll(circlesByGroup.get(key));
        }
        return allCircles;
    }

    @Override
    public List<Circle> getGroupCircles(int group) {
        // Returns the live internal list, or null for an unknown group.
        return circlesByGroup.get(group);
    }
}
