/*
 * Keeps a list of accident records in memory and shows each one as a row with status, time,
 * address, type and detail text. setRecords replaces the whole list for a refresh, and
 * appendRecords adds a page after the current end. Both send range notifications, so only the
 * affected rows change. Binding maps status codes to string resources and writes blank text for
 * missing fields, so a recycled row never shows stale text.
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
import cn.com.welrafen.model.entity.AccidentRecordEntity;

import java.util.ArrayList;
import java.util.List;

public class AccidentRecordAdapter extends RecyclerView.Adapter<AccidentRecordAdapter.RecodeItemHolder> {

    /**
     * The adapter's own list; incoming lists are copied into it with addAll, so later changes to a
     * caller's list do not affect the rows.
     */
    private List<AccidentRecordEntity> records = new ArrayList<>();

    private Context context;

    public AccidentRecordAdapter(Context context) {
        this.context = context;
    }


    public void setRecords(List<AccidentRecordEntity> records) {
        // The old size is taken before clearing. For example, 10 old rows and 5 new ones give
        // remove(0, 10) and then insert(0, 5).
        int oldSize = this.records.size();
        this.records.clear();
        this.notifyItemRangeRemoved(0, oldSize);
        // A null list throws here, after the old rows have already been cleared and reported as
        // removed.
        this.records.addAll(records);
        this.notifyItemRangeInserted(0, this.records.size());
    }

    public void appendRecords(List<AccidentRecordEntity> records) {
        int oldSize = this.records.size();
        this.records.addAll(records);
        // The insert range starts at the old end. With 10 rows and 5 appended, positions 10 to 14
        // are reported.
        this.notifyItemRangeInserted(oldSize, records.size());
    }

    @Override
    public RecodeItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecodeItemHolder(LayoutInflater.from(context).inflate(R.layout.item_accident_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecodeItemHolder holder, int position) {
        // Only the row at layout position 0 gets an 8dp top margin. Every other row is set back to
        // 0 because a recycled holder may have been first before.
        int itemPosition = holder.getLayoutPosition();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (itemPosition == 0) {
            layoutParams.setMargins(0, com.yalantis.phoenix.util.Utils.convertDpToPixel(context, 8), 0, 0);
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
            holder.itemView.setLayoutParams(layoutParams);
        }
        AccidentRecordEntity recode = records.get(position);

        String accidentStatus = recode.getAccidentStatus();
        String accidentTime = recode.getAccidentTime();
        String accidentAddr = recode.getAccidentAddr();
        String accidentType = recode.getAccidentType();
        String accidentDetails = recode.getAccidentDetails();

        // A null status becomes "" because switching on a null String throws. "0" maps to
        // untreated, "1" to treated, and any other value to blank text.
        switch (accidentStatus == null ? "" : accidentStatus) {
            case "0":
                holder.tvState.setText(R.string.untreated);
                break;
            case "1":
                holder.tvState.setText(R.string.treated);
                break;
            default:
                holder.tvState.setText("");
                break;
        }
        // Null or empty values are written as "" instead of being skipped, so a reused holder
        // loses the previous record's text.
        if (!TextUtils.isEmpty(accidentTime)) {
            holder.tvTime.setText(accidentTime);
        } else {
            holder.tvTime.setText("");
        }
        if (!TextUtils.isEmpty(accidentAddr)) {
            holder.tvAddress.setText(accidentAddr);
        } else {
            holder.tvAddress.setText("");
        }
        if (!TextUtils.isEmpty(accidentType)) {
            holder.tvType.setText(accidentType);
        } else {
            holder.tvType.setText("");
        }
        if (!TextUtils.isEmpty(accidentDetails)) {
            holder.tvDetail.setText(accidentDetails);
        } else {
            holder.tvDetail.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Gives the same result as records.size(), including 0 for an empty list.
        return records.isEmpty() ? 0 : this.records.size();
    }

    /**
     * The five text views are bound once when the holder is created; onBindViewHolder only changes
     * their content.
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
