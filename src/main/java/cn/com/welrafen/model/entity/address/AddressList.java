/*
 * Wrapper around a list of addresses. getList returns null if the list was never set.
 */
package cn.com.welrafen.model.entity.address;

import java.util.List;

public class AddressList {
    private List<AddressItem> list;

    public List<AddressItem> getList() {
        return list;
    }
}
