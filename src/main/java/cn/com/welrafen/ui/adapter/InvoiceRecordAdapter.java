/*
 * Shows invoice records in item_invoice_record rows. The string status is parsed to an int once
 * per bind and used for both the label and its text color. Tapping a row passes the invoice id to
 * the view.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.com.welrafen.R;
import cn.com.welrafen.contract.InvoiceRecordsContract;
import cn.com.welrafen.model.entity.InvoiceRecord;

public class InvoiceRecordAdapter extends BaseListAdapter<InvoiceRecord> {
    private InvoiceRecordsContract.InvoiceRecordsView listener;

    public InvoiceRecordAdapter(Context context, InvoiceRecordsContract.InvoiceRecordsView listener) {
        super(context, R.layout.item_invoice_record);
        this.listener = listener;
    }


    @Override
    public void convert(CommonViewHolder holder, final InvoiceRecord item, int position) {
        holder.setText2(R.id.tv_money, item.getInvoiceAmount() + " 元");
        // Drops the last three characters of the creation time, so a 19-character value keeps its
        // first 16; a value shorter than three characters throws StringIndexOutOfBoundsException.
        holder.setText2(R.id.tv_time, item.getCreateTime().substring(0, item.getCreateTime().length() - 3));
        // -1 stays when the status is missing or not an integer, and both helpers route it to
        // their default branches: an empty label and grey text.
        int status = -1;
        try {
            status = Integer.parseInt(item.getStatus());
        }catch (Exception e){
            e.printStackTrace();
        }
        holder.setText2(R.id.tv_status, statusText(status));
        holder.setTextColor2(R.id.tv_status, statusColor(status));
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showError(item.getInvoiceId());
            }
        });
    }

    private String statusText(int status) {
        switch (status) {
            case 0:
                return context.getString(R.string.invoice_a);
            case 1:
                return context.getString(R.string.invoice_n);
            case 2:
                return context.getString(R.string.invoice_y);
            default:
                return "";
        }
    }

    /**
     * Status 0 gets its own opaque ARGB color, and every other value, including -1, shares the
     * grey.
     */
    private int statusColor(int status) {
        switch (status) {
            case 0:
                return 0xFFF5A623;
            default:
                return 0xFF858585;
        }
    }
}
