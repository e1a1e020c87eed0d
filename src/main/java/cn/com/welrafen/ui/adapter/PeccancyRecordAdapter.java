/*
 * Shows records in a RecyclerView, one item_peccancy_record row each with a state label, time,
 * address, type and details. Records are held in the adapter and change only through
 * replaceRecords and appendRecords, each of which sends matching notify calls. Rows have no click
 * handling.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.PeccancyRecordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 违章记录列表
 */
public class PeccancyRecordAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PeccancyRecordEntity> records;

    public PeccancyRecordAdapter(Context context) {
        records = new ArrayList<>();
        this.context = context;
    }

    /**
     * With 4 old and 6 new records this reports removal of 0–3, then insertion of 0–5.
     */
    public void replaceRecords(List<PeccancyRecordEntity> target) {
        int oldSize = records.size();
        records.clear();
        notifyItemRangeRemoved(0, oldSize);

        records.addAll(target);
        notifyItemRangeInserted(0, records.size());
    }

    /**
     * Insertion starts at the old size; appending 10 records to 20 existing ones reports positions
     * 20–29.
     */
    public void appendRecords(List<PeccancyRecordEntity> appendList) {
        int positionStart = records.size();
        records.addAll(appendList);
        notifyItemRangeInserted(positionStart, appendList.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RecodeItemHolder) holder, position);
    }

    public RecodeItemHolder createItemHolder(ViewGroup root, int viewType) {
        RecodeItemHolder holder = new RecodeItemHolder(
                LayoutInflater.from(context).inflate(R.layout.item_peccancy_record, root, false));
        return holder;
    }

    public void bindItem(final RecodeItemHolder holder, int position) {
        // Only the row at layout position 0 gets an 8dp top margin. Every other row is reset to
        // zero, which matters because rows are reused.
        final int index = holder.getLayoutPosition();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (index == 0) {
            params.setMargins(0, com.yalantis.phoenix.util.Utils.convertDpToPixel(context, 8), 0, 0);
            holder.itemView.setLayoutParams(params);
        } else {
            params.setMargins(0, 0, 0, 0);
            holder.itemView.setLayoutParams(params);
        }

        final PeccancyRecordEntity entity = records.get(position);
        String status = entity.getInfrStatus();
        String time = entity.getInfrTime();
        String address = entity.getInfrAddr();
        String type = entity.getInfrType();
        String detail = entity.getInfrDetails();

        // "0" shows the untreated string and "1" the treated string; any other value leaves
        // tvState as it was.
        switch (status) {
            case "0":
                holder.tvState.setText(R.string.untreated);
                break;
            case "1":
                holder.tvState.setText(R.string.treated);
                break;
            default:
                break;
        }

        // Empty or null fields are written as "", so a reused row never shows the previous
        // record's value.
        if (!TextUtils.isEmpty(time)) {
            holder.tvTime.setText(time);
        } else {
            holder.tvTime.setText("");
        }

        if (!TextUtils.isEmpty(address)) {
            holder.tvAddress.setText(address);
        } else {
            holder.tvAddress.setText("");
        }

        if (!TextUtils.isEmpty(type)) {
            holder.tvType.setText(type);
        } else {
            holder.tvType.setText("");
        }

        if (!TextUtils.isEmpty(detail)) {
            holder.tvDetail.setText(detail);
        } else {
            holder.tvDetail.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size.
        return records.isEmpty() ? 0 : records.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor.
     */
    class RecodeItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_detail)
        TextView tvDetail;

        public RecodeItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
