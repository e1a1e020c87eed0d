/*
 * Binds sort options: each shows its name, with the accent colour and a check icon when selected
 * or the normal colour otherwise, plus a divider under every row but the last.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.SortFilterEntity;

public class SortFilterAdapter extends BaseListAdapter<SortFilterEntity> {

    public SortFilterAdapter(Context context) {
        super(context, R.layout.item_car_filter_sort);
    }

    @Override
    public void convert(CommonViewHolder holder, SortFilterEntity entity, int position) {
        TextView tvCarSortType = (TextView) holder.getView(R.id.tv_car_sort_type);
        tvCarSortType.setText(entity.getFilterName());
        tvCarSortType.setTextColor(entity.isSelect() ? context.getResources().getColor(R.color.colorAccent) : context.getResources().getColor(R.color.personal_txt));
        holder.setVisibility(R.id.img_icon, entity.isSelect() ? View.VISIBLE : View.GONE);
        // Example: with 3 items, positions 0 and 1 show the line. At position 2, getCount() equals
        // position + 1, so it is hidden.
        holder.setVisibility(R.id.line, getCount() != position + 1 ? View.VISIBLE : View.GONE);
    }
}
