/*
 * Supplies a ListView with recommended parking stations from a list passed in at construction,
 * reusing row views through a holder kept in the view tag. Each row shows the name, address,
 * distance, total parking count and a lock label. Its navigation icon passes the station's
 * coordinates to an optional listener.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.parkingLock.PreDownLockEntity;
import cn.com.welrafen.utils.MoneyUtils;
import cn.com.welrafen.utils.geo2.MapUtils;

import java.util.List;

public class ParkingLockRecommendAdapter extends BaseAdapter {
    private Context context;
    private List<PreDownLockEntity.StationsBean> stations;
    private LayoutInflater inflater;
    private OnNavigateListener listener;

    public ParkingLockRecommendAdapter(Context context, List<PreDownLockEntity.StationsBean> stations,OnNavigateListener listener) {
        this.listener=listener;
        this.context = context;
        this.stations = stations;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public Object getItem(int i) {
        return stations.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class StationViewHolder {
        TextView nameView;
        TextView addressView;
        TextView lockView;
        TextView distanceView;
        TextView parkingCountView;
        ImageView navIcon;
    }
    /**
     * Receives the destination latitude and longitude when a row's navigation icon is tapped.
     */
    public interface OnNavigateListener{
        void onNavigate(double endLat,double endLng);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final PreDownLockEntity.StationsBean item = (PreDownLockEntity.StationsBean) getItem(i);
        StationViewHolder holder = null;
        // A null entry leaves the passed view unbound and returns it as given.
        if (item != null) {
            if (view == null) {
                holder = new StationViewHolder();
                // The row is inflated without a parent, so its root layout parameters from XML are
                // not resolved against the list.
                view = inflater.inflate(R.layout.item_parkinglock_recommend, null);
                holder.nameView = (TextView) view.findViewById(R.id.tv_name);
                holder.addressView = (TextView) view.findViewById(R.id.tv_addr);
                holder.lockView = (TextView) view.findViewById(R.id.tv_is_lock);
                holder.distanceView = (TextView) view.findViewById(R.id.tv_distance);
                holder.parkingCountView = (TextView) view.findViewById(R.id.tv_parking_count);
                holder.navIcon=(ImageView)view.findViewById(R.id.iv_nav_icon);
                view.setTag(holder);

            } else {
                holder = (StationViewHolder) view.getTag();
            }
            holder.nameView.setText(item.getName());
            holder.addressView.setText(item.getAddress());
            // MapUtils.parseAndFormatDistance turns the raw distance string into display text.
            holder.distanceView.setText(MapUtils.parseAndFormatDistance(item.getDist()));
            // The count is concatenated to an empty string so that setText receives text.
            holder.parkingCountView.setText(""+item.getTotalParking());
            // The lock label shows only for a non-empty total that parses above 1.0; "2" shows it,
            // while "1" or "" hides it.
            if (!TextUtils.isEmpty(item.getLockTotalSize())&&MoneyUtils.parseAmount(item.getLockTotalSize())>1.0){
                holder.lockView.setVisibility(View.VISIBLE);
            }else {
                holder.lockView.setVisibility(View.GONE);
            }
            // The station is stored on the icon and read back on click, so a recycled row always
            // navigates to the station it was last bound to.
            holder.navIcon.setTag(item);
            holder.navIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener!=null){
                        PreDownLockEntity.StationsBean s=(PreDownLockEntity.StationsBean)view.getTag();
                       listener.onNavigate(s.getLat(),s.getLng());
                    }
                }
            });
        }
        return view;
    }
}
