/*
 * Binds station car entries into item_nearby_car_list rows: car type badge, recommendation label,
 * distance, remaining range, image, and name with plate number. Because view holders are recycled,
 * each bind first resets the label and highlight colors, and the recommend flag then re-applies
 * them. The selectMode flag, set by the owner, switches between two styles. In the padded card
 * style the select icon is always shown. In the flat list style only the entity's own select flag
 * shows the icon and the tinted background.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.StationCarEntity;
import cn.com.welrafen.ui.utils.ImageUrlUtils;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.ui.utils.recycler.BaseListViewHolder;
import cn.com.welrafen.ui.utils.recycler.BaseListAdapter;
import cn.com.welrafen.utils.DecimalUtil;
import cn.com.welrafen.utils.DensityUtils;
import cn.com.welrafen.utils.MoneyUtils;

import java.text.MessageFormat;

public class NearbyCarAdapter extends BaseListAdapter<StationCarEntity> {

    private double latitude;
    private double longitude;
    /**
     * The setter does not refresh rows itself, so the owner must trigger a rebind for a change to
     * appear.
     */
    private boolean selectMode = false;

    public NearbyCarAdapter(Context context) {
        super(context);
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_nearby_car_list;
    }

    @Override
    public void convert(BaseListViewHolder viewHolder, int position, StationCarEntity entity) {
        TextView tvCarType = ((TextView) viewHolder.findView(R.id.tv_car_type));
        tvCarType.setText(entity.getCar().getCarTypeName());
        tvCarType.setBackground(ContextCompat.getDrawable(context, entity.getCar().getCarTypeBackgroundRes()));
        tvCarType.setTextColor(ContextCompat.getColor(context, entity.getCar().getCartTypeTextColor()));
        // These defaults are restored first because the switch below only turns the label on and
        // colors text; without them a reused row would keep an earlier car's recommendation.
        viewHolder.setVisibility(R.id.tv_car_priority_type,View.GONE);
        viewHolder.setTextColor(R.id.tv_endurance, context.getResources().getColor(R.color.common_text_color_1f2831));
        viewHolder.setTextColor(R.id.tv_distance, context.getResources().getColor(R.color.common_text_color_1f2831));
        //车辆推荐类型显示
        switch (entity.getCar().getRecommendFlag()) {
            // Flag 1 highlights both range and distance, 2 only range and 3 only distance; any
            // other value keeps the defaults just set.
            case 1:
                viewHolder.setVisibility(R.id.tv_car_priority_type, View.VISIBLE);
                viewHolder.setText(R.id.tv_car_priority_type,context.getString(R.string.best_recommend));
                viewHolder.setTextColor(R.id.tv_endurance, ContextCompat.getColor(context, R.color.colorAccent));
                viewHolder.setTextColor(R.id.tv_distance, ContextCompat.getColor(context, R.color.colorAccent));
                break;
            case 2:
                viewHolder.setVisibility(R.id.tv_car_priority_type, View.VISIBLE);
                viewHolder.setText(R.id.tv_car_priority_type,context.getString(R.string.best_endurance));
                viewHolder.setTextColor(R.id.tv_endurance, ContextCompat.getColor(context, R.color.colorAccent));
                break;
            case 3:
                viewHolder.setVisibility(R.id.tv_car_priority_type, View.VISIBLE);
                viewHolder.setText(R.id.tv_car_priority_type,context.getString(R.string.best_distance));
                viewHolder.setTextColor(R.id.tv_distance, ContextCompat.getColor(context, R.color.colorAccent));
                break;
        }
        viewHolder.setVisibility(R.id.img_trip, entity.getCar().hasRelayTips());
        // MessageFormat fills the distance_ pattern's placeholder with the formatted distance.
        viewHolder.setText(R.id.tv_distance, MessageFormat.format(context.getString(R.string.distance_), DecimalUtil.formatDistance(entity.getCar().getDist())));
        ImageView carImageView = (ImageView) viewHolder.findView(R.id.img_icon);
        // Both the car's list image URL and its category thumbnail URL go to
        // ImageUrlUtils.selectUrl, with car_default_icon passed as the placeholder.
        ImageLoader.load(context,
                ImageUrlUtils.selectUrl(entity.getCar().getListImgUrl(),entity.getCarCategory().getImageThumbUrl()),
                carImageView, R.mipmap.car_default_icon);
        viewHolder.setText(R.id.tv_endurance, MessageFormat.format(context.getString(R.string.endurance_), MoneyUtils.formatMileage(entity.getCar().getRemainMileage())));
        // Two tab characters separate the model name from the plate number.
        viewHolder.setText(R.id.tv_car_info, entity.getCar().getCcName() + "\t\t" + entity.getCar().getPlateNumber());
        LinearLayout itemLayout = (LinearLayout) viewHolder.findView(R.id.item_layout);
        if (selectMode) {
            viewHolder.setVisibility(R.id.view_line, View.GONE);
            viewHolder.setVisibility(R.id.img_select, View.VISIBLE);
            itemLayout.setBackground(context.getResources().getDrawable(R.drawable.common_item_bg));
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.search_line));
            // Only the last row also gets an 8 dp bottom padding. Adjacent cards are therefore
            // spaced by the next row's top padding alone, and the list ends with the same gap.
            if (position == getItemCount() - 1) {
                viewHolder.itemView.setPadding(DensityUtils.dpToPx(context, 8.f),
                        DensityUtils.dpToPx(context, 8.f),
                        DensityUtils.dpToPx(context, 8.f),
                        DensityUtils.dpToPx(context, 8.f));
            } else {
                viewHolder.itemView.setPadding(DensityUtils.dpToPx(context, 8.f),
                        DensityUtils.dpToPx(context, 8.f),
                        DensityUtils.dpToPx(context, 8.f),
                        0);
            }
        } else {
            // Clears the common_item_bg drawable that select mode sets before the plain color is
            // applied.
            itemLayout.setBackground(null);
            boolean defaultSelect = entity.isSelect();
            itemLayout.setBackgroundColor(defaultSelect ? context.getResources().getColor(R.color.car_list_select_item_bg) : context.getResources().getColor(R.color.white));
            // INVISIBLE rather than GONE keeps the icon's space, so unselected rows stay aligned
            // with the selected one.
            viewHolder.setVisibility(R.id.img_select, (defaultSelect ? View.VISIBLE : View.INVISIBLE));
            viewHolder.setVisibility(R.id.view_line, View.VISIBLE);
            // The padding and outer color from select mode are undone here because the same holder
            // may last have been bound in that mode.
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            viewHolder.itemView.setPadding(0, 0, 0, 0);
        }
    }

}
