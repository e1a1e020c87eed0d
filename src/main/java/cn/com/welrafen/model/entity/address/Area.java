/*
 * District entry for the bigkoo picker. getPickerViewText returns the name, so the picker shows
 * the name, and zip is only stored.
 */
package cn.com.welrafen.model.entity.address;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 区县
 */
public class Area implements IPickerViewData {
    private String name;
    private String zip;

    public String getName() {
        return name;
    }

    public String getZip() {
        return zip;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
