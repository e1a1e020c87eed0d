/*
 * Pairs a presenter that loads one invoice by its organizeNum string with a view that shows the
 * resulting InvoiceDetail.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.invoice.InvoiceDetail;

public interface InvoiceDetailContract {

  interface InvoiceDetailView extends BaseView {
    void showInvoiceDetail(InvoiceDetail bean);
  }

  interface InvoiceDetailPresenter extends BasePresenter<InvoiceDetailView> {
    void loadInvoiceDetail(String organizeNum);
  }
}
