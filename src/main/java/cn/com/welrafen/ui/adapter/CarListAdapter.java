/*
 * Binds station cars to a single row layout: car name, plate number, remaining range formatted by
 * MoneyUtils.formatMileage after a label, a thumbnail and a charging mark. The thumbnail URL comes
 * from ImageUrlUtils.selectUrl, which is given the car's list image and the category thumbnail,
 * and ImageLoader loads it with a default icon. The parent is the recycler-package
 * BaseListAdapter, so the layout comes from getLayoutId rather than a constructor argument.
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
import cn.com.welrafen.ui.utils.recycler.BaseListAdapter;
import cn.com.welrafen.ui.utils.recycler.BaseListViewHolder;
import cn.com.welrafen.utils.MoneyUtils;

/**
 * 车辆列表
 */
public class CarListAdapter extends BaseListAdapter<StationCarEntity> {

    public CarListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int i) {
        // Every row uses the same layout whatever the argument.
        return R.layout.item_car_list;
    }

    @Override
    public void convert(BaseListViewHolder holder, int position, StationCarEntity entity) {
        holder.setText(R.id.tv_car_name, entity.getCar().getCcName());
        holder.setText(R.id.tv_car_number, entity.getCar().getPlateNumber());
        holder.setText(R.id.tv_car_endurance, "续航 " + MoneyUtils.formatMileage(entity.getCar().getRemainMileage()));
        ImageView ivCarIcon = (ImageView) holder.getView(R.id.img_icon);
        ImageLoader.load(context, ImageUrlUtils.selectUrl(entity.getCar().getListImgUrl(), entity.getCarCategory().getImageThumbUrl()), ivCarIcon, R.mipmap.car_default_icon);
        //设置充电标识
        if (!TextUtils.isEmpty(entity.getCar().getChargeState())) {
            // Only "1" shows the charging mark. An empty or null state hides the mark.
            holder.getView(R.id.tv_car_is_electricize).setVisibility(entity.getCar().getChargeState().equals("1") ? View.VISIBLE : View.GONE);
        } else {
            holder.getView(R.id.tv_car_is_electricize).setVisibility(View.GONE);
        }
    }
}
