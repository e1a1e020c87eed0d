/*
 * Binds unpaid incidental charges into item_incidentals rows and wires two actions per row. The
 * pay button sends the parsed amount and the id to the view's showAmount. A tap elsewhere on the
 * row sends only the id to showError.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.com.welrafen.R;
import cn.com.welrafen.contract.IncidentalsContract;
import cn.com.welrafen.model.entity.incidentals.IncidentalsItem;

/**
 * 杂费列表
 */
public class IncidentalsAdapter extends BaseListAdapter<IncidentalsItem> {
    private IncidentalsContract.IncidentalsView listener;

    public IncidentalsAdapter(Context context, IncidentalsContract.IncidentalsView listener) {
        super(context, R.layout.item_incidentals);
        this.listener = listener;
    }

    @Override
    public void convert(CommonViewHolder holder, final IncidentalsItem item, int position) {
        holder.setText2(R.id.tv_name, item.getTypeName());
        holder.setText2(R.id.tv_money, item.getPayAmount()+" 元");
        holder.setText2(R.id.tv_id, "关联订单号："+item.getOrderCode());
        holder.setText2(R.id.tv_time, item.getCreateDate());

        holder.getView(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double.parseDouble throws NumberFormatException for a non-numeric amount, so the
                // amount string must hold a plain number; "12.50" gives 12.5.
                double money=Double.parseDouble(item.getPayAmount());
                listener.showAmount(money,item.getId());
            }
        });

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showError(item.getId());
            }
        });
    }
}
