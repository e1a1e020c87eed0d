package cn.com.welrafen.utils.map.circle;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;

import java.util.List;

/**
 * MapController implements this together with MarkerLayer and PolygonLayer, so these clear method
 * names must stay distinct from theirs.
 */
public interface CircleOperations {
    /**
     * 添加圆形覆盖物
     * @param options 圆形配置
     * @return 创建的圆形覆盖物
     */
    Circle addCircle(CircleOptions options);

    /**
     * 添加圆形覆盖物到指定组
     * @param options 圆形配置
     * @param groupId 组ID
     * @return 创建的圆形覆盖物
     */
    Circle addCircle(CircleOptions options, int groupId);

    /**
     * 清除所有圆形覆盖物
     */
    void clearAll3();

    /**
     * 清除指定组的圆形覆盖物
     * @param groupId 组ID
     */
    void clearGroup3(int groupId);

    /**
     * 获取所有圆形覆盖物
     * @return 圆形覆盖物列表
     */
    List<Circle> getAllCircles();

    /**
     * 获取指定组的圆形覆盖物
     * @param groupId 组ID
     * @return 该组的圆形覆盖物列表
     */
    List<Circle> getGroupCircles(int groupId);
}
