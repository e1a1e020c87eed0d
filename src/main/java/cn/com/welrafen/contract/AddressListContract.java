/*
 * Pairs an address list view with a presenter. The presenter deletes an address by id, makes one
 * the default or loads them all. The view has loading, single address, full list and error
 * callbacks.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.address.AddressItem;

import java.util.List;

public interface AddressListContract {

  interface AddressListView extends BaseView {
    void showLoading11();

    void showAddress(AddressItem addressItem);

    void showAddresses(List<AddressItem> list);

    void hideLoading();

    void showError(String err);
  }

  interface AddressListPresenter extends BasePresenter<AddressListView> {
    // 删除地址
    void deleteAddress(String addressId);

    // 设为默认
    void setDefaultAddress(String addressId);

    // 加载地址
    void loadAddresses();
  }
}
