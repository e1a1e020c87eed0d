/*
 * Root of the address tree: a list of provinces, each holding its cities.
 */
package cn.com.welrafen.model.entity.address;

import java.util.List;

/**
 * 省市区数据 (assets/province_data.json)
 */
public class Country {
    private List<Province> province;

    public List<Province> getProvince() {
        return province;
    }
}
