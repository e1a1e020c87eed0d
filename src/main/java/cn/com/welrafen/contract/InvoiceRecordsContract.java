/*
 * Pairs a paged invoice records presenter, which loads a page by number, with a view that shows
 * the InvoiceRecords result or an error string.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.invoice.InvoiceRecords;

public interface InvoiceRecordsContract {

  interface InvoiceRecordsView extends BaseView {
    void showInvoiceRecords(InvoiceRecords info);

    void showError(String err);
  }

  interface InvoiceRecordsPresenter extends BasePresenter<InvoiceRecordsView> {
    void loadInvoiceRecords(int pageNo);
  }
}
