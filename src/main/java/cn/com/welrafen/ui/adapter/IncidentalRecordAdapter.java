/*
 * Binds incidental-charge payment records into item_incidental_record rows through the shared
 * BaseListAdapter convert hook. Each row shows the name, amount, linked trip code, time, a fixed
 * success status and an optional refund line. Tapping a row forwards the record id to the view.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.welrafen.R;
import cn.com.welrafen.contract.IncidentalRecordsContract;
import cn.com.welrafen.model.entity.incidentals.IncidentalRecordsItem;

/**
 * 杂费记录
 */
public class IncidentalRecordAdapter extends BaseListAdapter<IncidentalRecordsItem> {
    /**
     * View callback that receives the id of a tapped row.
     */
    private IncidentalRecordsContract.IncidentalRecordsView listener;

    public IncidentalRecordAdapter(Context context, IncidentalRecordsContract.IncidentalRecordsView listener) {
        super(context, R.layout.item_incidental_record);
        this.listener = listener;
    }


    @Override
    public void convert(CommonViewHolder holder, final IncidentalRecordsItem item, int position) {
        holder.setText2(R.id.tv_name, item.getTypeName());
        holder.setText2(R.id.tv_money, item.getPayAmount()+" 元");

        holder.setText2(R.id.tv_id, "关联行程号："+item.getOrderCode());
        holder.setText2(R.id.tv_time, item.getCreateDate());
        holder.setText2(R.id.tv_pay_status,"支付成功");
        // An empty or null refund hides the tip so that a recycled row does not keep an earlier
        // refund line; a refund of "5" shows "已退款5元".
        if (TextUtils.isEmpty(item.getRefund())){
            holder.setVisibility2(R.id.tv_pay_tips,View.GONE);
        }else {
            holder.setVisibility2(R.id.tv_pay_tips,View.VISIBLE);
            holder.setText2(R.id.tv_pay_tips,"已退款"+item.getRefund()+"元");
        }

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showError(item.getId());
            }
        });
    }
}
