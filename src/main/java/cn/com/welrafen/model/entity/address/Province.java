package cn.com.welrafen.model.entity.address;

import java.util.List;

/**
 * 省份
 */
public class Province {
    private String name;
    private List<City> cities;

    public String getName() {
        return name;
    }

    public List<City> getCities() {
        return cities;
    }

    public String getPickerViewText() {
        return name;
    }
}
