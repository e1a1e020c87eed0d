/*
 * Pairs an invoice address form view with a presenter that loads an address or saves province,
 * city, area, street address and name. The view shows the address or a separate error for each of
 * name, phone and address.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.InvoiceAddressEntity;

public interface InvoiceAddressContract {

  interface InvoiceAddressView extends BaseView {
    void showAddress(InvoiceAddressEntity address);

    void showNameError(String err);

    void showPhoneError(String err);

    void showAddressError(String err);
  }

  interface InvoiceAddressPresenter extends BasePresenter<InvoiceAddressView> {
    void saveInvoiceAddress(String province, String city, String area, String address, String name);

    void loadAddress();
  }
}
