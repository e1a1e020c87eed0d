/*
 * Binds each filter option of one category to a button. A selected option shows white text on the
 * selected background, and any other option shows the normal text colour and background. Button
 * taps are passed by grid index to the single listener set by the owner. The position field holds
 * the owning category's row index, which CarFilterAdapter reads back when recording a choice.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.CarFilterEntity;

public class CarFilterGridAdapter extends BaseListAdapter<CarFilterEntity.Child> {

    /**
     * Index of the category row in the outer list, not of an option in this grid.
     */
    private int position;
    private CarFilterItemClickListener listener;

    public CarFilterGridAdapter(Context context) {
        super(context, R.layout.item_car_filter_gv);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnItemClickListener(CarFilterItemClickListener listener) {
        this.listener = listener;
    }

    public interface CarFilterItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void convert(CommonViewHolder holder, CarFilterEntity.Child child, final int position) {
        Button btnCarFilterValue = (Button) holder.getView(R.id.btn_filter_value);
        btnCarFilterValue.setText(child.getTypeValue());
        if (child.isSelect()) {
            btnCarFilterValue.setTextColor(context.getResources().getColor(R.color.white));
            btnCarFilterValue.setBackground(context.getResources().getDrawable(R.drawable.car_filter_item_select));
        } else {
            btnCarFilterValue.setTextColor(context.getResources().getColor(R.color.personal_txt));
            btnCarFilterValue.setBackground(context.getResources().getDrawable(R.drawable.car_filter_item_no_select));
        }
        btnCarFilterValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are dropped.
                if (listener != null) {
                    // Sends the grid index of this option, captured when it was bound.
                    listener.onItemClick(position);
                }
            }
        });
    }
}
