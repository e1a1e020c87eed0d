/*
 * Shows coupons as rows with amount and unit, name, expiry date and usage condition, plus a
 * collapsible panel that repeats the condition. setCoupons replaces the list and appendCoupons
 * extends it, both with range notifications. A single adapter-wide couponState chooses the colour
 * scheme for every row. A SparseBooleanArray keyed by position records which rows have the panel
 * expanded. setCoupons clears that map and appendCoupons leaves it as it is. setCouponState only
 * stores the value, so it shows on rows bound after the change.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.CouponEntity;
import cn.com.welrafen.model.entity.CouponTemplate;
import cn.com.welrafen.ui.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class CouponItemAdapter extends RecyclerView.Adapter<CouponItemAdapter.CouponItemHolder> {

    /**
     * The adapter's own list; incoming coupons are copied in with addAll.
     */
    private List<CouponEntity> coupons = new ArrayList<>();

    private Context context;

    private CouponItemListener itemListener;

    /**
     * Keyed by adapter position. A missing key reads as false, so every row starts collapsed until
     * toggled.
     */
    private SparseBooleanArray expandedStates = new SparseBooleanArray();

    /**
     * 0 selects accent colours, and 1 or 2 select the disabled grey. Any other value leaves the
     * colours a holder already had.
     */
    private int couponState = 0;


    public CouponItemAdapter(Context context) {
        this.context = context;
    }

    public void setItemListener(CouponItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setCoupons(List<CouponEntity> coupons) {
        int oldSize = this.coupons.size();
        this.coupons.clear();
        // Expansion flags belong to positions, not to coupons, so they are dropped with the old
        // rows. Otherwise a new coupon at an old position would open expanded.
        this.expandedStates.clear();
        this.notifyItemRangeRemoved(0, oldSize);
        this.coupons.addAll(coupons);
        // A null list throws here, after the old rows were already removed and reported.
        this.notifyItemRangeInserted(0, this.coupons.size());
    }

    public void appendCoupons(List<CouponEntity> coupons) {
        int oldSize = this.coupons.size();
        this.coupons.addAll(coupons);
        // The insert range starts at the old end. With 20 coupons and 10 appended, positions 20 to
        // 29 are reported. Existing flags stay because earlier positions do not move.
        this.notifyItemRangeInserted(oldSize, coupons.size());
    }

    /**
     * 设置卡券的状态
     */
    public void setCouponState(int couponState) {
        // Sends no notification. Rows already on screen keep their colours until they are bound
        // again.
        this.couponState = couponState;
    }

    @Override
    public CouponItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponItemHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(final CouponItemHolder holder, final int position) {
        // Only the row at layout position 0 gets a 12dp top margin. Other rows are set back to 0
        // because holders are recycled.
        int itemPosition = holder.getLayoutPosition();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (itemPosition == 0) {
            layoutParams.setMargins(0, com.yalantis.phoenix.util.Utils.convertDpToPixel(context, 12), 0, 0);
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
            holder.itemView.setLayoutParams(layoutParams);
        }

        CouponEntity recode = this.coupons.get(position);

        // Amount, unit, name and condition come from the template, and only the end time comes
        // from the coupon itself. A null template throws on the next line.
        CouponTemplate template = recode.getCouponTemplateDto();
        String type = template.getType();   //卡券类型
        String disc = template.getDisc();   //折扣
        String amt = template.getAmt();   //金额
        String couponName = template.getName();   //券类型名称
        String limitContent = template.getLimitContent();    //使用条件
        String endTime = recode.getEndTime();  //截止日期


        // Type "1" shows the discount value with the discount unit, and "0" or "2" show the amount
        // in yuan. Any other type leaves both views unchanged.
        if ("1".equals(type)) {   //折扣
            holder.tvAmount.setText(disc);
            holder.tvUnit.setText(context.getResources().getString(R.string.discount));
        } else if ("0".equals(type) || "2".equals(type)) {
            holder.tvAmount.setText(amt);
            holder.tvUnit.setText(context.getResources().getString(R.string.yuan));
        }
        if (!TextUtils.isEmpty(couponName)) {
            holder.tvName.setText(couponName);
        } else {
            holder.tvName.setText("");
        }
        if (!TextUtils.isEmpty(endTime)) {
            // endTime is parsed and reformatted by TimeFormatter, then placed into the end_time_to
            // format string.
            holder.tvExpiredDate.setText(String.format(context.getString(R.string.end_time_to), TimeFormatter.format(TimeFormatter.parse(endTime))));
        } else {
            holder.tvExpiredDate.setText("");
        }
        // The same condition text goes into both the short line and the expandable panel. An empty
        // condition shows no_limit_toast in both.
        if (!TextUtils.isEmpty(limitContent)) {
            holder.tvCondition.setText(limitContent);
            holder.tvConditionDesc.setText(limitContent);
        } else {
            holder.tvCondition.setText(R.string.no_limit_toast);
            holder.tvConditionDesc.setText(R.string.no_limit_toast);
        }

        // Every coloured view is set in both branches, so switching a holder between states 0 and
        // 1 or 2 leaves no colour behind.
        switch (couponState) {
            case 0:
                holder.viewLeftEdge.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorAccent, null));
                holder.tvAmount.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.colorAccent, null));
                holder.tvUnit.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.common_text_color_9b9b9b, null));
                holder.tvName.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.common_text_color_9b9b9b, null));
                holder.tvExpiredDate.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.common_text_color_9b9b9b, null));

                holder.tvConditionDesc.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.common_text_color_9b9b9b, null));
                holder.tvCondition.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.common_text_color_1f2831, null));
                break;
            case 1:
            case 2:
                holder.viewLeftEdge.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.common_disable_color, null));
                holder.tvAmount.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.common_disable_color, null));
                holder.tvUnit.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.common_disable_color, null));
                holder.tvName.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.common_disable_color, null));
                holder.tvExpiredDate.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.common_disable_color, null));
                holder.tvConditionDesc.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.common_disable_color, null));
                holder.tvCondition.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.common_disable_color, null));
                break;
        }
        // Restores this position's stored expansion, so a recycled holder shows the arrow and
        // panel state of its new position.
        boolean expandable = expandedStates.get(position);
        if (expandable) {
            holder.imgSpreadCondition.setImageResource(R.mipmap.arrow_up);
            holder.llConditionDesc.setVisibility(View.VISIBLE);
        } else {
            holder.imgSpreadCondition.setImageResource(R.mipmap.arrow_down);
            holder.llConditionDesc.setVisibility(View.GONE);
        }
        // position is captured at bind time. A click flips the stored flag first, then shows the
        // panel and arrow for the new state directly, with no notify call.
        holder.imgSpreadCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean expandable = expandedStates.get(position);
                expandedStates.put(position, !expandable);
                if (expandable) {
                    holder.llConditionDesc.setVisibility(View.GONE);
                    holder.imgSpreadCondition.setImageResource(R.mipmap.arrow_down);
                } else {
                    holder.llConditionDesc.setVisibility(View.VISIBLE);
                    holder.imgSpreadCondition.setImageResource(R.mipmap.arrow_up);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Gives the same result as coupons.size(), including 0 for an empty list.
        return coupons.isEmpty() ? 0 : this.coupons.size();
    }

    class CouponItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_left_edge)
        View viewLeftEdge;

        @BindView(R.id.tv_amount)
        TextView tvAmount;

        @BindView(R.id.tv_unit)
        TextView tvUnit;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_condition)
        TextView tvCondition;

        @BindView(R.id.tv_expired_date)
        TextView tvExpiredDate;

        @BindView(R.id.img_spread_condition)
        ImageView imgSpreadCondition;

        @BindView(R.id.tv_condition_desc)
        TextView tvConditionDesc;

        @BindView(R.id.ll_condition_desc)
        LinearLayout llConditionDesc;

        public CouponItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback type that setItemListener stores in itemListener; it receives the clicked
     * CouponEntity.
     */
    public interface CouponItemListener {
        void onCouponClick(CouponEntity coupon);
    }
}
