/*
 * Pairs a view that has show and hide callbacks with a presenter that acts on one AddressItem,
 * either selecting it or editing it.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.address.AddressItem;

public interface AddressSelectContract {

  interface AddressSelectView extends BaseView {
    void showAddress();

    void hideLoading();
  }

  interface AddressSelectPresenter extends BasePresenter<AddressSelectView> {

    // 选择地址
    void selectAddress(AddressItem addressItem);

    // 修改地址
    void editAddress(AddressItem addressItem);
  }
}
