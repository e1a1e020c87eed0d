/*
 * Binds the cars at a station into list rows: name, plate number, remaining range, a charging mark
 * and a thumbnail. The image URL is picked by ImageUrlUtils from the car's own list image and its
 * category thumbnail. It is loaded with the default car icon as placeholder. Row padding depends
 * on position, so only the final row has space below it.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.StationCarEntity;
import cn.com.welrafen.ui.utils.ImageUrlUtils;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.utils.DensityUtils;
import cn.com.welrafen.utils.MoneyUtils;

/**
 * 车站点车辆列表
 */

public class StationCarAdapter extends BaseListAdapter<StationCarEntity> {
    public StationCarAdapter(Context context) {
        super(context, R.layout.item_site_details_car_list);
    }

    @Override
    public void convert(CommonViewHolder holder, StationCarEntity data, int position) {
        holder.setText2(R.id.tv_car_name, data.getCar().getCcName());
        holder.setText2(R.id.tv_car_number, data.getCar().getPlateNumber());
        // The remaining range goes through MoneyUtils.formatMileage and gets the 续航 prefix.
        holder.setText2(R.id.tv_car_endurance, "续航 " + MoneyUtils.formatMileage(data.getCar().getRemainMileage()));
        // The charge mark is shown only for a charge state of "1" and hidden otherwise.
        holder.getView(R.id.tv_car_is_electricize).setVisibility("1".equals(data.getCar().getChargeState()) ? View.VISIBLE : View.GONE);
        ImageView imageView = (ImageView) holder.getView(R.id.img_icon);
        // The choice between the car's image and the category thumbnail is left to
        // ImageUrlUtils.selectUrl.
        String url = ImageUrlUtils.selectUrl(data.getCar().getListImgUrl(), data.getCarCategory().getImageThumbUrl());
        ImageLoader.load(context, url, imageView, R.mipmap.car_default_icon);

        // Every row gets 8dp on the left, top and right, and only the last also gets 8dp at the
        // bottom, so the rows' top padding spaces them and the list ends with a gap. Both branches
        // set the padding, so the bottom value never depends on an earlier bind.
        if (position == getCount()-1) {
            holder.itemView.setPadding(DensityUtils.dpToPx(context, 8),
                    DensityUtils.dpToPx(context, 8),
                    DensityUtils.dpToPx(context, 8),
                    DensityUtils.dpToPx(context, 8));
        }else {
            holder.itemView.setPadding(DensityUtils.dpToPx(context, 8),
                    DensityUtils.dpToPx(context, 8),
                    DensityUtils.dpToPx(context, 8),
                    0);
        }
    }
}
