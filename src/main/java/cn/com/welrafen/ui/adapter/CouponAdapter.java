/*
 * Shows a coupon list with one chosen row marked by a check image and condition text that each row
 * can expand. selectedPosition is a list index set from a coupon id when a page is set or
 * appended, or set directly through setSelectedPosition. expandedStates remembers which rows are
 * open. convert fills the amount and unit by template type, then the name, end date and
 * conditions, and then applies both states.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.CouponEntity;
import cn.com.welrafen.model.entity.CouponTemplate;
import cn.com.welrafen.ui.utils.TimeFormatter;

import java.util.List;

/**
 * Coupon list adapter.
 */
public class CouponAdapter extends BaseListAdapter<CouponEntity> {

    /**
     * Expanded flags are keyed by list position, not coupon id. They are cleared when the list is
     * replaced.
     */
    private SparseBooleanArray expandedStates = new SparseBooleanArray();

    /**
     * -1 means no selection: no row position equals it, so no check image shows.
     */
    private int selectedPosition = -1;

    public CouponAdapter(Context context) {
        super(context, R.layout.item_choose_coupon);
    }

    public void setDataAndSelect(List<CouponEntity> data, String selectedId) {
        if (selectedId != null) {
            // Only the first coupon whose id matches is chosen. If none matches, selectedPosition
            // keeps its previous value.
            for (int i = 0; i < data.size(); ++i) {
                if (data.get(i).getId().equals(selectedId)) {
                    selectedPosition = i;
                    break;
                }
            }
        } else {
            selectedPosition = -1;
        }
        // Open rows are cleared before the new list is shown so old flags do not apply to
        // different coupons.
        expandedStates.clear();
        setItems(data);
    }

    public void appendDataAndSelect(List<CouponEntity> data, String selectedId) {
        // Unlike setDataAndSelect, a null id leaves the current selection as it was.
        if (selectedId != null) {
            for (int i = 0; i < data.size(); ++i) {
                if (data.get(i).getId().equals(selectedId)) {
                    // appended items follow the ones already shown
                    selectedPosition = getCount() + i;
                    break;
                }
            }
        }
        addItems(data);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(final CommonViewHolder holder, CouponEntity couponEntity, final int position) {
        CouponTemplate couponTemplate = couponEntity.getCouponTemplateDto();
        String type = couponTemplate.getType();
        String discount = couponTemplate.getDisc();
        String deductiblePrice = couponTemplate.getAmt();
        String couponName = couponTemplate.getName();
        String limitContent = couponTemplate.getLimitContent();
        String endTime = couponEntity.getEndTime();

        // Coupon amount & Unit display
        if ("1".equals(type)) {
            //折扣券
            holder.setText(R.id.tv_amount, discount);
            // Type "1" shows the discount value with the discount unit, and "0" and "2" show the
            // amount in yuan. Any other type sets neither view.
            holder.setText(R.id.tv_unit, getContext().getResources().getString(R.string.discount));
        } else if ("0".equals(type) || "2".equals(type)) {
            //抵用卷
            holder.setText(R.id.tv_amount, deductiblePrice);
            holder.setText(R.id.tv_unit, getContext().getResources().getString(R.string.yuan));
        }

        // Coupon name display
        if (!TextUtils.isEmpty(couponName)) {
            holder.setText(R.id.tv_name, couponName);
        } else {
            holder.setText(R.id.tv_name, "");
        }

        // End time
        if (!TextUtils.isEmpty(endTime)) {
            // The end time is parsed and reformatted by TimeFormatter, then placed into the
            // end_time_to string.
            holder.setText(R.id.tv_expired_date, String.format(getContext().getString(R.string.end_time_to), TimeFormatter.format(TimeFormatter.parse(endTime))));
        } else {
            holder.setText(R.id.tv_expired_date, "");
        }

        // Limit content display
        if (!TextUtils.isEmpty(limitContent)) {
            // The same text fills both the short condition line and the expandable description.
            // With no limit text, both show the no-limit string.
            holder.setText(R.id.tv_condition, limitContent);
            holder.setText(R.id.tv_condition_desc, limitContent);
        } else {
            holder.setText(R.id.tv_condition, getContext().getString(R.string.no_limit_toast));
            holder.setText(R.id.tv_condition_desc, getContext().getString(R.string.no_limit_toast));
        }

        // SparseBooleanArray.get returns false for positions never toggled, so rows start
        // collapsed.
        if (expandedStates.get(position)) {
            holder.setImageResource(R.id.img_spread_condition, R.mipmap.arrow_up);
            holder.setVisibility(R.id.ll_condition_desc, View.VISIBLE);
        } else {
            holder.setImageResource(R.id.img_spread_condition, R.mipmap.arrow_down);
            holder.setVisibility(R.id.ll_condition_desc, View.GONE);
        }
        ImageView imgSpreadCondition = (ImageView) holder.getView(R.id.img_spread_condition);
        imgSpreadCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped and this holder's views are updated directly, without a list
                // redraw.
                boolean expanded = expandedStates.get(position);
                expandedStates.put(position, !expanded);
                if (expanded) {
                    holder.setImageResource(R.id.img_spread_condition, R.mipmap.arrow_down);
                    holder.setVisibility(R.id.ll_condition_desc, View.GONE);
                } else {
                    holder.setImageResource(R.id.img_spread_condition, R.mipmap.arrow_up);
                    holder.setVisibility(R.id.ll_condition_desc, View.VISIBLE);
                }
            }
        });
        // Only the row whose position equals selectedPosition shows the check image.
        holder.setVisibility(R.id.img_choice_state, selectedPosition == position ? View.VISIBLE : View.GONE);
    }
}
