/*
 * Has the same shape as the invoice address form, except that submit first takes the id of the
 * address being edited, then the province, city, area, address and name.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.InvoiceAddressEntity;

public interface InvoiceAddressEditContract {

  interface InvoiceAddressEditView extends BaseView {
    void showAddress(InvoiceAddressEntity address);

    void showNameError(String err);

    void showPhoneError(String err);

    void showAddressError(String err);
  }

  interface InvoiceAddressEditPresenter extends BasePresenter<InvoiceAddressEditView> {
    void submitInvoiceAddress(String id, String province, String city, String area, String address, String name);

    void loadAddress();
  }
}
