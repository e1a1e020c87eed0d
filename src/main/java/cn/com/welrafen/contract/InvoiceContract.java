/*
 * Declares invoice applying: the presenter loads the invoice info or submits an application, and
 * the view shows the info, no-invoice, empty, success or error states and toggles loading.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.invoice.InitInvoiceInfo;

public interface InvoiceContract {
    interface InvoiceApplyView extends BaseView {
        void showNoInvoice();

        void showEmpty();

        void showSuccess();

        void showInvoiceInfo(InitInvoiceInfo invoiceInfo);

        void showInvoiceError();

        void showInvoiceLoading();

        void hideInvoiceLoading();
    }

    /**
     * Typed to InvoiceApplyView, so results come back through the show and hide methods above.
     */
    interface Presenter extends BasePresenter<InvoiceApplyView> {

        /**
         * Every field is passed as a String in the order id, title, email, remark, address.
         */
        void submitInvoice(String id, String title, String email, String remark, String address);

        void loadInvoiceInfo();
    }
}
