/*
 * Turns layouts and image resources into AMap BitmapDescriptor icons for station, car, relay and
 * location markers. Each method inflates or builds a fresh view, sets backgrounds, images and
 * count text on it, then snapshots it with BitmapDescriptorFactory.fromView, so later changes to
 * that view never reach the icon. Station icons switch artwork on the car count and on a selected
 * state; relay icons switch the picture on gender, where 1 picks one picture and every other value
 * the other. The two other-party methods return a default icon at once and later push a loaded
 * picture straight into the given Marker.
 */
package cn.com.welrafen.utils.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.ui.utils.CircleImageView;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.utils.DensityUtils;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;

public class MarkerIcons {

    /**
     * A bare ImageView holding one resource is enough here, since there is no text or stacked
     * image to arrange.
     */
    public static BitmapDescriptor userLocationMarker(Context context) {
        ImageView marker = new ImageView(context);
        marker.setImageResource(R.mipmap.ic_user_location);
        return BitmapDescriptorFactory.fromView(marker);
    }

    public static BitmapDescriptor stationMarker(Context context, int carCount) {
        // Inflating with a null parent means root attributes that depend on a parent's layout
        // params are not applied; only the view tree itself is snapshotted.
        View markerView = LayoutInflater.from(context).inflate(R.layout.station_marker_icon, null);
        LinearLayout ll_station_bg = (LinearLayout) markerView.findViewById(R.id.ll_station_bg);
        TextView tv_parking_count = (TextView) markerView.findViewById(R.id.tv_parking_count);
        // Only a count of exactly 0 swaps both the pin and the count badge to the empty artwork; a
        // negative count takes the else branch, e.g. -1 shows the normal pin with the text -1.
        if (carCount == 0) {
            ll_station_bg.setBackgroundResource(R.mipmap.ic_station_not_car_marker);
            tv_parking_count.setBackgroundResource(R.mipmap.ic_station_not_car_count);
        } else {
            ll_station_bg.setBackgroundResource(R.mipmap.ic_station_marker);
            tv_parking_count.setBackgroundResource(R.mipmap.ic_station_count);
        }
        // Concatenating with an empty string is needed because setText(int) would treat the number
        // as a string resource id; e.g. 3 becomes the text "3".
        tv_parking_count.setText(carCount + "");
        // fromView renders the view as it is now, so all text and backgrounds must be set before
        // this call.
        return BitmapDescriptorFactory.fromView(markerView);
    }

    /**
     * The selected look ignores the count when picking artwork: 0 and 5 both get the selected pin
     * and badge, and only the text differs.
     */
    public static BitmapDescriptor selectedStationMarker(Context context, int carCount) {
        View markerView = LayoutInflater.from(context).inflate(R.layout.station_marker_icon, null);
        LinearLayout ll_station_bg = (LinearLayout) markerView.findViewById(R.id.ll_station_bg);
        TextView tv_parking_count = (TextView) markerView.findViewById(R.id.tv_parking_count);
        ll_station_bg.setBackgroundResource(R.mipmap.ic_station_selected_marker);
        tv_parking_count.setBackgroundResource(R.mipmap.ic_station_selected_count);
        tv_parking_count.setText(carCount + "");
        return BitmapDescriptorFactory.fromView(markerView);
    }

    /**
     * Same zero or non-zero switch as stationMarker but with the parking pin; the two badge
     * resources are shared with stationMarker.
     */
    public static BitmapDescriptor stationParkingMarker(Context context, int carCount) {
        View markerView = LayoutInflater.from(context).inflate(R.layout.station_marker_icon, null);
        LinearLayout ll_station_bg = (LinearLayout) markerView.findViewById(R.id.ll_station_bg);
        TextView tv_parking_count = (TextView) markerView.findViewById(R.id.tv_parking_count);
        if (carCount == 0) {
            ll_station_bg.setBackgroundResource(R.mipmap.ic_station_not_car_parking_marker);
            tv_parking_count.setBackgroundResource(R.mipmap.ic_station_not_car_count);
        } else {
            ll_station_bg.setBackgroundResource(R.mipmap.ic_station_parking_marker);
            tv_parking_count.setBackgroundResource(R.mipmap.ic_station_count);
        }
        tv_parking_count.setText(carCount + "");
        return BitmapDescriptorFactory.fromView(markerView);
    }

    /**
     * Reuses the selected badge from selectedStationMarker, so only the pin background tells the
     * two selected states apart.
     */
    public static BitmapDescriptor selectedStationParkingMarker(Context context, int carCount) {
        View markerView = LayoutInflater.from(context).inflate(R.layout.station_marker_icon, null);
        LinearLayout ll_station_bg = (LinearLayout) markerView.findViewById(R.id.ll_station_bg);
        TextView tv_parking_count = (TextView) markerView.findViewById(R.id.tv_parking_count);
        ll_station_bg.setBackgroundResource(R.mipmap.ic_station_parking_selected_marker);
        tv_parking_count.setBackgroundResource(R.mipmap.ic_station_selected_count);
        tv_parking_count.setText(carCount + "");
        return BitmapDescriptorFactory.fromView(markerView);
    }

    /**
     * The layout is used as it stands; nothing is set on it, so every call yields the same
     * artwork.
     */
    public static BitmapDescriptor carMarker(Context context) {
        View markerView = LayoutInflater.from(context).inflate(R.layout.car_marker_icon, null);
        return BitmapDescriptorFactory.fromView(markerView);
    }

    public static BitmapDescriptor myCarMarker(Context context) {
        ImageView marker = new ImageView(context);
        marker.setImageResource(R.mipmap.ic_my_car_marker);
        return BitmapDescriptorFactory.fromView(marker);
    }

    /**
     * Fills all four images of the relay layout: the selected top and bottom backgrounds, a gender
     * picture and the return label.
     */
    public static BitmapDescriptor relayReturnMarker(Context context, int gender) {
        View markerView = LayoutInflater.from(context).inflate(R.layout.relay_marker_icon, null);
        ImageView marker_bg = (ImageView) markerView.findViewById(R.id.iv_relay_marker_bg);
        ImageView bottom_marker_bg = (ImageView) markerView.findViewById(R.id.iv_relay_bottom_marker_bg);
        ImageView picture = (ImageView) markerView.findViewById(R.id.iv_relay_picture);
        ImageView label = (ImageView) markerView.findViewById(R.id.iv_relay_label);

        marker_bg.setImageResource(R.mipmap.ic_relay_top_selected_marker);
        bottom_marker_bg.setImageResource(R.mipmap.ic_relay_bottom_selected_marker);
        // Only gender 1 selects the boy picture; 0, 2 or any other value falls to the girl
        // picture.
        if (gender == 1) {
            picture.setImageResource(R.mipmap.ic_relay_boy_picture_marker);
        } else {
            picture.setImageResource(R.mipmap.ic_relay_girl_picture_marker);
        }
        // This label is the only difference from relayInMarker.
        label.setImageResource(R.mipmap.ic_relay_return_label_marker);
        return BitmapDescriptorFactory.fromView(markerView);
    }

    public static BitmapDescriptor relayInMarker(Context context, int gender) {
        View markerView = LayoutInflater.from(context).inflate(R.layout.relay_marker_icon, null);
        ImageView marker_bg = (ImageView) markerView.findViewById(R.id.iv_relay_marker_bg);
        ImageView bottom_marker_bg = (ImageView) markerView.findViewById(R.id.iv_relay_bottom_marker_bg);
        ImageView picture = (ImageView) markerView.findViewById(R.id.iv_relay_picture);
        ImageView label = (ImageView) markerView.findViewById(R.id.iv_relay_label);

        marker_bg.setImageResource(R.mipmap.ic_relay_top_selected_marker);
        bottom_marker_bg.setImageResource(R.mipmap.ic_relay_bottom_selected_marker);
        if (gender == 1) {
            picture.setImageResource(R.mipmap.ic_relay_boy_picture_marker);
        } else {
            picture.setImageResource(R.mipmap.ic_relay_girl_picture_marker);
        }
        // Uses the in label; everything else matches relayReturnMarker.
        label.setImageResource(R.mipmap.ic_relay_in_label_marker);
        return BitmapDescriptorFactory.fromView(markerView);
    }

    /**
     * Unlike relayReturnMarker, the top and bottom backgrounds are not set here, so they keep
     * whatever the layout declares.
     */
    public static BitmapDescriptor relayReturnPictureMarker(Context context, int gender) {
        View markerView = LayoutInflater.from(context).inflate(R.layout.relay_marker_icon, null);
        ImageView picture = (ImageView) markerView.findViewById(R.id.iv_relay_picture);
        ImageView label = (ImageView) markerView.findViewById(R.id.iv_relay_label);

        if (gender == 1) {
            picture.setImageResource(R.mipmap.ic_relay_boy_picture_marker);
        } else {
            picture.setImageResource(R.mipmap.ic_relay_girl_picture_marker);
        }
        label.setImageResource(R.mipmap.ic_relay_return_label_marker);
        return BitmapDescriptorFactory.fromView(markerView);
    }

    /**
     * Picture-only counterpart of relayInMarker, with the same gender rule and the in label.
     */
    public static BitmapDescriptor relayInPictureMarker(Context context, int gender) {
        View markerView = LayoutInflater.from(context).inflate(R.layout.relay_marker_icon, null);
        ImageView picture = (ImageView) markerView.findViewById(R.id.iv_relay_picture);
        ImageView label = (ImageView) markerView.findViewById(R.id.iv_relay_label);

        if (gender == 1) {
            picture.setImageResource(R.mipmap.ic_relay_boy_picture_marker);
        } else {
            picture.setImageResource(R.mipmap.ic_relay_girl_picture_marker);
        }
        label.setImageResource(R.mipmap.ic_relay_in_label_marker);
        return BitmapDescriptorFactory.fromView(markerView);
    }

    /**
     * A fixed layout with no runtime data, as with searchLocationMarker, relaySiteMarker and
     * relayArrivedMarker.
     */
    public static BitmapDescriptor stationLocationMarker(Context context) {
        View markerView = LayoutInflater.from(context).inflate(R.layout.station_location_marker_icon, null);
        return BitmapDescriptorFactory.fromView(markerView);
    }

    public static BitmapDescriptor searchLocationMarker(Context context) {
        View markerView = LayoutInflater.from(context).inflate(R.layout.search_location_marker_icon, null);
        return BitmapDescriptorFactory.fromView(markerView);
    }

    public static BitmapDescriptor relayRequestPinMarker(Context context) {
        ImageView marker = new ImageView(context);
        marker.setImageResource(R.mipmap.ic_relay_request_pin);
        return BitmapDescriptorFactory.fromView(marker);
    }

    public static BitmapDescriptor relaySiteMarker(Context context) {
        View markerView = LayoutInflater.from(context).inflate(R.layout.relay_site_icon, null);
        return BitmapDescriptorFactory.fromView(markerView);
    }

    public static BitmapDescriptor relayArrivedMarker(Context context) {
        View markerView = LayoutInflater.from(context).inflate(R.layout.relay_arrived_icon, null);
        return BitmapDescriptorFactory.fromView(markerView);
    }

    // Returns the default picture icon at once; the marker's icon is replaced when the picture has loaded.
    public static BitmapDescriptor relayOtherPartyMarker(Context context, String picture_url, final int gender, final Marker marker) {
        // This view is snapshotted at the end of the method as the default icon and is not touched
        // again by the load callback.
        final View markerView = createRelayOtherPartyIcon(context, gender);
        // The picture is requested as a square, 50dp converted to pixels for both width and
        // height.
        int w = DensityUtils.dpToPx(context, 50.0F);
        ImageLoader.loadBitmap(context, picture_url, w, w, new ResultSubscriber<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) throws Exception {
                // A null bitmap leaves the default icon on the marker.
                if (bitmap != null) {
                    // A fresh view is inflated here, shadowing the outer one, so the descriptor
                    // already returned stays unchanged.
                    View markerView = createRelayOtherPartyIcon(context, gender);
                    CircleImageView circleImageView = (CircleImageView) markerView.findViewById(R.id.iv_picture);
                    circleImageView.setImageBitmap(bitmap);
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromView(markerView);
                    // The marker must already exist when this method is called, because the
                    // callback writes the new icon to it directly rather than returning it.
                    marker.setIcon(icon);
                }
            }

            @Override
            public void onError(Throwable t, String msg) {

            }
        });
        // Holds the gender picture, not the loaded one.
        return BitmapDescriptorFactory.fromView(markerView);
    }

    // Returns the default picture icon at once; the marker's icon is replaced when the picture has loaded.
    public static BitmapDescriptor relayOtherPartyBubbleMarker(Context context, String picture_url, final int gender, final Marker marker) {
        // Same flow as relayOtherPartyMarker, but both the default and the loaded view come from
        // the bubble layout.
        final View markerView = createRelayOtherPartyBubbleIcon(context, gender);
        int w = DensityUtils.dpToPx(context, 50.0F);
        ImageLoader.loadBitmap(context, picture_url, w, w, new ResultSubscriber<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) throws Exception {
                if (bitmap != null) {
                    View markerView = createRelayOtherPartyBubbleIcon(context, gender);
                    CircleImageView circleImageView = (CircleImageView) markerView.findViewById(R.id.iv_picture);
                    circleImageView.setImageBitmap(bitmap);
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromView(markerView);
                    marker.setIcon(icon);
                }
            }

            @Override
            public void onError(Throwable t, String msg) {

            }
        });
        return BitmapDescriptorFactory.fromView(markerView);
    }

    /**
     * Used by both the default and the loaded icon paths, so the two views share one layout; the
     * loaded path then overwrites the picture set here.
     */
    private static View createRelayOtherPartyIcon(Context context, int gender) {
        View markerView = LayoutInflater.from(context).inflate(R.layout.relay_other_party_marker_icon, null);
        CircleImageView circleImageView = (CircleImageView) markerView.findViewById(R.id.iv_picture);
        int resource = gender == 1 ?
                R.mipmap.ic_relay_boy_picture_marker :
                R.mipmap.ic_relay_girl_picture_marker;
        circleImageView.setImageResource(resource);
        return markerView;
    }

    /**
     * Bubble counterpart of createRelayOtherPartyIcon, with the same gender rule and the same
     * iv_picture id, which the loaded path relies on to find the picture view.
     */
    private static View createRelayOtherPartyBubbleIcon(Context context, int gender) {
        View markerView = LayoutInflater.from(context).inflate(R.layout.relay_other_party_marker_bubble_icon, null);
        CircleImageView circleImageView = (CircleImageView) markerView.findViewById(R.id.iv_picture);
        int resource = gender == 1 ?
                R.mipmap.ic_relay_boy_picture_marker :
                R.mipmap.ic_relay_girl_picture_marker;
        circleImageView.setImageResource(resource);
        return markerView;
    }

}
