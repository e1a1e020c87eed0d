/*
 * Shows funds-detail records as a vertical timeline list. The list starts empty and is filled
 * through setItems, which ignores null. getView reuses rows through a ViewHolder kept in the view
 * tag and fills in the type, serial number and time. The row position then decides the rest: the
 * first row has no top connector, a minus-signed amount and the plain cause. Later rows show a
 * plus sign and a 原因： prefix, and the last row hides its bottom connector.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.incidentals.PayStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金详情adapter
 */

public class PayStatusAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty, so getCount returns 0 until setItems supplies a list.
     */
    private List<PayStatus> items = new ArrayList<>();

    @Override
    public Object getItem(int i) {
        return getPayStatus(i);
    }

    public PayStatusAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<PayStatus> items) {
        // A null list is ignored, keeping the current records and firing no refresh.
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public PayStatus getPayStatus(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PayStatus item = getPayStatus(i);
        if (item != null) {
            ViewHolder holder = null;
            // A row is inflated and its child views are looked up only when there is no view to
            // reuse.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.pay_status_item, null);
                holder.topLine = view.findViewById(R.id.line1);
                holder.bottomLine = view.findViewById(R.id.line2);
                holder.payType = (TextView) view.findViewById(R.id.tv_pay_type);
                holder.payNum = (TextView) view.findViewById(R.id.tv_pay_num);
                holder.payCause = (TextView) view.findViewById(R.id.tv_pay_cause);
                holder.orderId = (TextView) view.findViewById(R.id.tv_order_id);
                holder.orderTime = (TextView) view.findViewById(R.id.tv_order_time);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.payType.setText(item.getSundryTypeName());
            holder.orderId.setText("流水号：" + item.getOrderNo());
            holder.orderTime.setText(item.getCreatetime());

            // Only position 0 gets the minus sign and loses its top connector. For example,
            // amounts 50, 20 and 30 show as -50, +20, +30.
            if (i == 0) {
                holder.topLine.setVisibility(View.INVISIBLE);
                holder.payNum.setText("-" + item.getAmount());
                holder.payCause.setText(item.getPayCause());
            } else {
                // Both branches set the connector and texts explicitly, so a reused row never
                // keeps another position's state.
                holder.topLine.setVisibility(View.VISIBLE);
                holder.payNum.setText("+" + item.getAmount());
                holder.payCause.setText("原因：" + item.getPayCause());
            }

            // With a single record, row 0 is both first and last, so both connectors are hidden.
            if (i == getCount() - 1) {
                holder.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        }
        // A null record returns the incoming view unchanged.
        return view;
    }

    /**
     * Caches one row's connector lines and text views, stored with setTag for reuse.
     */
    private static class ViewHolder {
        /**
         * 上边框
         */
        View topLine;
        /**
         * 下边框
         */
        View bottomLine;
        /**
         * 交易类型
         */
        TextView payType;
        /**
         * 交易金额
         */
        TextView payNum;
        /**
         * 交易事由
         */
        TextView payCause;
        /**
         * 流水号
         */
        TextView orderId;
        /**
         * 交易时间
         */
        TextView orderTime;
    }
}
