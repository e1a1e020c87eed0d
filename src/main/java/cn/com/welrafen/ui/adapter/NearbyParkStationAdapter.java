/*
 * Binds parking stations into item_nearby_park_station_list rows in four steps per bind: text
 * fields and distance, thumbnail sizing from screen width, an asynchronous image load, then a
 * background based on selection. The latitude and longitude set by the owner are the reference
 * point for every row's distance. Image loads are matched to their row through a view tag. A
 * result that arrives after the holder was reused for a different URL or station is dropped.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

import cn.com.welrafen.R;
import cn.com.welrafen.common.Constants;
import cn.com.welrafen.model.entity.StationEntity;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.ui.utils.recycler.BaseListViewHolder;
import cn.com.welrafen.ui.utils.recycler.BaseListAdapter;
import cn.com.welrafen.utils.DecimalUtil;
import cn.com.welrafen.utils.geo2.MapUtils;

public class NearbyParkStationAdapter extends BaseListAdapter<StationEntity> {
    private final static String TAG = "NearbyParkStation";
    /**
     * These are 0.0 until the setters run, and distances are computed against whatever values are
     * stored at bind time.
     */
    private double latitude;
    private double longitude;
    private boolean selectMode = false;
    private final static int DEFAULT_LIMIT = 12;

    public NearbyParkStationAdapter(Context context) {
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
        return R.layout.item_nearby_park_station_list;
    }

    @Override
    public void convert(BaseListViewHolder viewHolder, int position, StationEntity entity) {
        bindBaseInfo(viewHolder, position, entity);
        sizeThumbnail(viewHolder);
        loadThumbnail(viewHolder, position, entity);
        applySelectBackground(viewHolder, entity);
    }

    /**
     * 设置基本信息
     */
    private void bindBaseInfo(BaseListViewHolder viewHolder, int position, StationEntity item) {
        viewHolder.setVisibility(R.id.img_select, (item.isSelect() ? View.VISIBLE : View.INVISIBLE));
        // The first row hides its divider.
        viewHolder.setVisibility(R.id.view_line, (position == 0) ? View.GONE : View.VISIBLE);
        viewHolder.setText(R.id.tv_station_name, item.getName());
        // MapUtils.calculateDistance takes the station's longitude and latitude followed by the
        // stored latitude and longitude, and DecimalUtil.formatDistance turns the result into
        // display text.
        viewHolder.setText(R.id.tv_station_distance, DecimalUtil.formatDistance(MapUtils.calculateDistance(item.getLng(), item.getLat(), latitude, longitude)));
        viewHolder.setText(R.id.tv_station_address, item.getAddress());
        viewHolder.setText(R.id.tv_site_car_num,item.getAvailableCarNum() + "");
        viewHolder.setText(R.id.tv_site_parking_space_num,item.getAvailableParkingNum() + "");
    }

    /**
     * 图片
     */
    private void loadThumbnail(BaseListViewHolder viewHolder, int position, StationEntity item) {
        ImageView imageView = (ImageView) viewHolder.findView(R.id.img_station_icon);
        final String thumbUrl = item.getThumbUrl();
        final String statId = item.getStatId();
        // The tag is the URL joined to the station id with an underscore, and the load callback
        // compares against it before showing its image.
        imageView.setTag(R.string.id_test2, thumbUrl+"_"+statId);
        // Shows the default image at once so that a recycled view does not display the previous
        // station's picture while loading.
        imageView.setImageResource(R.mipmap.station_img_default);
        ImageLoader.loadInto(context, TextUtils.isEmpty(thumbUrl)?"":thumbUrl, new ViewTarget<ImageView, GlideDrawable>(imageView) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                // If the tag has changed, the view now belongs to another station and this result
                // is ignored.
                if ((thumbUrl+"_"+statId).equals(view.getTag(R.string.id_test2).toString())){
                    view.setImageDrawable(resource.getCurrent());
                }
            }
        }, R.mipmap.station_img_default);
    }

    /**
     * 是否选中
     */
    private void applySelectBackground(BaseListViewHolder viewHolder, StationEntity item) {
        RelativeLayout itemLayout = (RelativeLayout) viewHolder.findView(R.id.item_layout);
        if (!selectMode) {
            itemLayout.setBackgroundColor(item.isSelect() ? ContextCompat.getColor(context, R.color.car_list_select_item_bg) : ContextCompat.getColor(context, R.color.white));
        } else {
            itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            // setBackground after setBackgroundColor replaces the white color with the
            // item_selector drawable, which gives the select-mode look.
            itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.item_selector));
        }
    }

    /**
     * 设置图片大小
     */
    private void sizeThumbnail(BaseListViewHolder viewHolder) {
        // The thumbnail side is 22.2% of the screen width and the margins are 4.4%, truncated: at
        // 1080 px wide that is 239 px and 47 px. The right margin is 0.
        int imageSize = (int) (Constants.screenWidth * 0.222);
        int margin = (int) (Constants.screenWidth * 0.044);
        ImageView imageView = (ImageView) viewHolder.findView(R.id.img_station_icon);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(imageSize, imageSize);
        layout.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.setMargins(margin, margin, 0, margin);
        imageView.setLayoutParams(layout);
    }



}
