/*
 * Binds trip records to one layout of the recycler-package adapter: reservation time, start and
 * end station names, order amount, status text, violation and accident labels with colours, and a
 * spacer above each row. Coded string fields are turned into labels through chained equality
 * checks, so unlisted codes show empty text. Taps on the clickable area are passed with the row
 * position to a listener set through setOnItemClickListener.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.DistanceEntity;
import cn.com.welrafen.ui.utils.recycler.BaseListAdapter;
import cn.com.welrafen.ui.utils.recycler.BaseListViewHolder;
import cn.com.welrafen.utils.MoneyUtils;

/**
 * 里程列表
 */
public class DistanceAdapter extends BaseListAdapter<DistanceEntity> {

    private DistanceItemClickListener listener;

    public DistanceAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_distance_list;
    }

    @Override
    public void convert(BaseListViewHolder holder, final int position, DistanceEntity entity) {
        // Drops the last three characters of the reservation time. Example: a 19-character value
        // shows its first 16. A value shorter than three characters makes substring throw.
        holder.setText(R.id.tv_distance_time, entity.getReserveTime().substring(0, entity.getReserveTime().length() - 3));
        holder.setText(R.id.tv_start_address, entity.getStartStatName());
        holder.setText(R.id.tv_end_address, entity.getEndStatName());
        holder.setText(R.id.tv_money, "订单金额：" + MoneyUtils.format(entity.getOrderMoney()));
        // The return row is hidden when the end station name is empty or null.
        holder.setVisibility(R.id.rl_repay_parent, TextUtils.isEmpty(entity.getEndStatName()) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tv_address_start_type, entity.getStartStatId() != 0 ? "取" : "接");
        holder.setText(R.id.tv_address_end_type, entity.getEndStatId() != 0 ? "还" : "接");
        // Status codes 1, 2, 3, 5, 6 and 7 each map to a label. Code 4 and any other value give
        // empty text.
        holder.setText(R.id.tv_distance_status, entity.getStatus().equals("1") ? "已预约" :
                entity.getStatus().equals("2") ? "已取消" :
                        entity.getStatus().equals("3") ? "已取车" :
                                entity.getStatus().equals("5") ? "待支付" :
                                        entity.getStatus().equals("6") ? "已支付" :
                                                entity.getStatus().equals("7") ? "已完成" : "");
        // Codes "1" to "4" pick the violation_c, _y, _d and _n strings, and any other code gives
        // empty text.
        holder.setText(R.id.tv_peccancy_info, entity.getInfringeStatus().equals("1") ? context.getString(R.string.violation_c) : entity.getInfringeStatus().equals("2") ? context.getString(R.string.violation_y) : entity.getInfringeStatus().equals("3") ?
                context.getString(R.string.violation_d) : entity.getInfringeStatus().equals("4") ? context.getString(R.string.violation_n) : "");
        // Codes 3 and 4 use distance_txt, 1 uses personal_txt and 2 uses login_et_error. Any other
        // code passes colour 0, which is fully transparent.
        holder.setTextColor(R.id.tv_peccancy_info, entity.getInfringeStatus().equals("4") ? context.getResources().getColor(R.color.distance_txt) : entity.getInfringeStatus().equals("1") ? context.getResources().getColor(R.color.personal_txt) : entity.getInfringeStatus().equals("2") ? context.getResources().getColor(R.color.login_et_error) : entity.getInfringeStatus().equals("3") ? context.getResources().getColor(R.color.distance_txt) : 0);
        // Accident status follows the same code-to-string mapping as the violation status above.
        holder.setText(R.id.tv_accident_info, entity.getAccidentStatus().equals("1") ? context.getString(R.string.accident_c) : entity.getAccidentStatus().equals("2") ? context.getString(R.string.accident_y) : entity.getAccidentStatus().equals("3") ?
                context.getString(R.string.accident_d) : entity.getAccidentStatus().equals("4") ? context.getString(R.string.accident_n) : "");
        // Accident colours follow the same codes as the violation colours.
        holder.setTextColor(R.id.tv_accident_info, entity.getAccidentStatus().equals("4") ? context.getResources().getColor(R.color.distance_txt) : entity.getAccidentStatus().equals("1") ? context.getResources().getColor(R.color.personal_txt) : entity.getAccidentStatus().equals("2") ? context.getResources().getColor(R.color.login_et_error) : entity.getAccidentStatus().equals("3") ? context.getResources().getColor(R.color.distance_txt) : 0);
        holder.getView(R.id.rl_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are dropped.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        View viewSpace = holder.getView(R.id.view_space);
        if (position == 0) { // no visible spacer above the first item
            // INVISIBLE still keeps the spacer's layout space, so the first row keeps the same
            // height as the others.
            viewSpace.setVisibility(View.INVISIBLE);
        } else {
            viewSpace.setVisibility(View.VISIBLE);
        }
    }

    public void setOnItemClickListener(DistanceItemClickListener listener) {
        this.listener = listener;
    }

    public interface DistanceItemClickListener {
        void onItemClick(int position);
    }
}
