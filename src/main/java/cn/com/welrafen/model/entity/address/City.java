/*
 * Holds one city's name and its list of areas, the middle level between Province and Area.
 */
package cn.com.welrafen.model.entity.address;

import java.util.List;

/**
 * 城市
 */
public class City {
    private String name;
    private List<Area> areas;

    public String getName() {
        return name;
    }

    public List<Area> getAreas() {
        return areas;
    }
}
