/*
 * Province node of the address tree that holds its cities; as IPickerViewData it shows its name as
 * the picker entry text.
 */
package cn.com.welrafen.model.entity.address;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 省份
 */
public class Province implements IPickerViewData {
    private String name;
    private List<City> cities;

    public String getName() {
        return name;
    }

    public List<City> getCities() {
        return cities;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
