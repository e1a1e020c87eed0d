/*
 * Keeps the AMap markers for car stations, parking stations, relays, the trip destination and one
 * focused station, plus one route overlay, all added through a single MapController. The update
 * methods take a fresh list from the caller and compare it with the markers already shown,
 * matching them by id. Each marker stores its Station or Relay as its object, so later updates and
 * lookups read that object back with a cast. Show and hide only change visibility, while the clear
 * methods remove markers from the map and forget the list. The last group of methods hides the
 * groups while another page uses the map and shows them again afterwards.
 */
package cn.com.welrafen.ui.main.activity.marker;

import android.content.Context;

import cn.com.welrafen.model.entity.home.HomeMarker;
import cn.com.welrafen.utils.map.MapController;
import cn.com.welrafen.utils.marker.MarkerIcons;
import cn.com.welrafen.utils.map.route.RouteOverlay;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Manage all markers displayed on the map screen.
 */
public class MapMarkerManager {
    /**
     * Adds markers and starts location; every marker this class holds is created through it.
     */
    private MapController mapController;
    /**
     * Used only to build marker icons.
     */
    private Context context;
    /**
     * Each list is null until its first update and again after its clear method; a marker's object
     * is the Station or Relay it shows.
     */
    private List<Marker> carMarkers, parkingMarkers, relayMarkers;
    /**
     * Marker added by showDestination, drawn with the car icon and tagged type 3;
     * findStationMarker also searches it.
     */
    private Marker destinationMarker;
    /**
     * Extra marker that showSelectedStation draws over the selected station, kept apart from the
     * group lists so it can be removed on its own.
     */
    private Marker focusMarker;
    /**
     * destination is left out of car updates so its station is not drawn twice; selectedStation is
     * what showSelectedStation draws.
     */
    private HomeMarker.Station destination, selectedStation;
    /**
     * Route overlay drawn with draw and taken off with removeFromMap; at most one is held.
     */
    private RouteOverlay callback;

    public MapMarkerManager(MapController mapController, Context context) {
        this.mapController = mapController;
        this.context = context;
    }

    /**
     * Update the markers of stations with cars.
     */
    public void updateCarMarkers(List<HomeMarker.Station> stations) {
        // A null list counts as empty: markers already shown stay as they are, and otherwise an
        // empty marker list is created.
        if (stations == null) {
            stations = new ArrayList<>();
        }
        // Additions and removals are collected and applied after the loop, because changing
        // carMarkers while the inner loop iterates it would throw ConcurrentModificationException.
        List<Marker> newMarkers = new ArrayList<>(), removableMarkers = new ArrayList<>();

        // Update path: incoming stations are matched to shown markers by statId, and shown
        // stations missing from the new list keep their markers.
        if (carMarkers != null && carMarkers.size() > 0) {
            for (HomeMarker.Station station : stations) {
                boolean exists = false;
                for (Marker marker : carMarkers) {
                    HomeMarker.Station displayedStation = (HomeMarker.Station) marker.getObject();

                    if (station.getStatId().equals(displayedStation.getStatId())) {
                        exists = true;
                        if (station.getStatus() == 1) { // Disabled station
                            // The marker leaves the map now and leaves carMarkers after the loop.
                            removeMarker(marker);
                            removableMarkers.add(marker);
                        } else if (station.getAvailableCarNum() != displayedStation.getAvailableCarNum()) {
                            // Only a changed car count rebuilds the icon; the new Station replaces
                            // the stored one, tagged type 1 so showSelectedStation picks the
                            // car-count icon. Example: shown with 3 cars and arriving with 5, the
                            // icon is rebuilt for 5.
                            marker.setIcon(MarkerIcons.stationMarker(context, station.getAvailableCarNum()));
                            station.setType(1);
                            marker.setObject(station);
                        }
                        break;
                    }
                }
                // A station not yet shown gets a marker unless it is disabled or is the
                // destination, which showDestination already draws. Example: A shown, incoming A
                // and B both enabled, B not the destination, so one new marker is made for B.
                if (!exists && (destination == null || !destination.getStatId().equals(station.getStatId()))) {
                    if (station.getStatus() != 1) { // Enabled station
                        // Anchor 0.5, 0.9 puts the point at the horizontal centre, 90% down the
                        // icon, on the station's coordinate; every marker here uses it.
                        Marker marker = mapController.addMarker(new MarkerOptions()
                                .position(new LatLng(station.getLat(), station.getLng()))
                                .anchor(0.5F, 0.9F)
                                .icon(MarkerIcons.stationMarker(context, station.getAvailableCarNum())));
                        station.setType(1);
                        marker.setObject(station);
                        newMarkers.add(marker);
                    }
                }
            }
            // Deferred changes are applied now that no loop is iterating carMarkers.
            carMarkers.addAll(newMarkers);
            carMarkers.removeAll(removableMarkers);
        } else {
            // Nothing shown yet: every enabled station except the destination gets a marker, with
            // no matching needed.
            carMarkers = new ArrayList<>();
            for (HomeMarker.Station station : stations) {
                if (destination == null || !destination.getStatId().equals(station.getStatId())) {
                    if (station.getStatus() != 1) { // Enabled station
                        Marker marker = mapController.addMarker(new MarkerOptions()
                                .position(new LatLng(station.getLat(), station.getLng()))
                                .anchor(0.5F, 0.9F)
                                .icon(MarkerIcons.stationMarker(context, station.getAvailableCarNum())));
                        station.setType(1);
                        marker.setObject(station);
                        carMarkers.add(marker);
                    }
                }
            }
        }
    }

    /**
     * Update the markers of stations with free parking spots.
     */
    public void updateParkingMarkers(List<HomeMarker.Station> stations) {
        // A null list counts as empty, as for the car markers.
        if (stations == null) {
            stations = new ArrayList<>();
        }
        // Deferred for the same reason as in updateCarMarkers.
        List<Marker> newMarkers = new ArrayList<>(), removableMarkers = new ArrayList<>();

        if (parkingMarkers != null && parkingMarkers.size() > 0) {
            for (HomeMarker.Station station : stations) {
                boolean exists = false;
                for (Marker marker : parkingMarkers) {
                    HomeMarker.Station displayedStation = (HomeMarker.Station) marker.getObject();

                    if (station.getStatId().equals(displayedStation.getStatId())) {
                        exists = true;
                        if (station.getStatus() == 1) { // Disabled station
                            removeMarker(marker);
                            removableMarkers.add(marker);
                        }else if (station.getAvailableParkingNum() != displayedStation.getAvailableParkingNum()) {
                            // Same rule as the car markers but on the free parking count, tagged
                            // type 2.
                            marker.setIcon(MarkerIcons.stationParkingMarker(context, station.getAvailableParkingNum()));
                            station.setType(2);
                            marker.setObject(station);
                        }
                        break;
                    }
                }
                // Unlike the car markers, the destination is not filtered out here; only disabled
                // stations are skipped.
                if (!exists && station.getStatus() != 1) { // Enabled station
                    Marker marker = mapController.addMarker(new MarkerOptions()
                            .position(new LatLng(station.getLat(), station.getLng()))
                            .anchor(0.5F, 0.9F)
                            .icon(MarkerIcons.stationParkingMarker(context, station.getAvailableParkingNum())));
                    station.setType(2);
                    marker.setObject(station);
                    newMarkers.add(marker);
                }
            }
            parkingMarkers.addAll(newMarkers);
            parkingMarkers.removeAll(removableMarkers);
        } else {
            // First build or after clearParkingMarkers: every enabled station gets a marker.
            parkingMarkers = new ArrayList<>();
            for (HomeMarker.Station station : stations) {
                if (station.getStatus() != 1) { // Enabled station
                    Marker marker = mapController.addMarker(new MarkerOptions()
                            .position(new LatLng(station.getLat(), station.getLng()))
                            .anchor(0.5F, 0.9F)
                            .icon(MarkerIcons.stationParkingMarker(context, station.getAvailableParkingNum())));
                    station.setType(2);
                    marker.setObject(station);
                    parkingMarkers.add(marker);
                }
            }
        }
    }

    /**
     * Update the relay markers: add new relays and remove those no longer in the list.
     */
    public void updateRelayMarkers(List<HomeMarker.Relay> newRelays) {
        if (newRelays == null) {
            newRelays = new ArrayList<>();
        }
        // Only additions are collected here; the second pass keeps its own removal list.
        List<Marker> newMarkers = new ArrayList<>();

        // Two passes: the first adds relays whose relayApplyId is not shown, the second removes
        // shown relays whose id is absent from the new list. Example: R1 and R2 shown, new list R2
        // and R3, so R3 is added and R1 removed.
        if (relayMarkers != null && relayMarkers.size() > 0) {
            for (HomeMarker.Relay newRelay : newRelays) {
                boolean exists = false;
                for (Marker marker : relayMarkers) {
                    HomeMarker.Relay displayedRelay = (HomeMarker.Relay) marker.getObject();

                    if (newRelay.getRelayApplyId().equals(displayedRelay.getRelayApplyId())) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    BitmapDescriptor icon;
                    // Relay type 1 gets the return icon and any other type gets the in icon; both
                    // depend on gender.
                    if (newRelay.getRelayType() == 1) {
                        icon = MarkerIcons.relayReturnPictureMarker(context, newRelay.getGender());
                    } else {
                        icon = MarkerIcons.relayInPictureMarker(context, newRelay.getGender());
                    }
                    Marker marker = mapController.addMarker(new MarkerOptions()
                            .position(new LatLng(newRelay.getLat(), newRelay.getLng()))
                            .anchor(0.5F, 0.9F)
                            .icon(icon));
                    marker.setObject(newRelay);
                    newMarkers.add(marker);
                }
            }
            List<Marker> removableMarkers = new ArrayList<>();
            for (Marker marker : relayMarkers) {
                HomeMarker.Relay displayedRelay = (HomeMarker.Relay) marker.getObject();
                boolean exists = false;
                for (HomeMarker.Relay newRelay : newRelays) {
                    if (newRelay.getRelayApplyId().equals(displayedRelay.getRelayApplyId())) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    removeMarker(marker);
                    removableMarkers.add(marker);
                }
            }
            // Applied after both loops so neither loop sees relayMarkers change.
            relayMarkers.addAll(newMarkers);
            relayMarkers.removeAll(removableMarkers);
        } else {
            // First display or after clearRelayMarkers: every relay in the list gets a marker,
            // none filtered.
            relayMarkers = new ArrayList<>();
            for (HomeMarker.Relay relay : newRelays) {
                BitmapDescriptor icon;
                if (relay.getRelayType() == 1) {
                    icon = MarkerIcons.relayReturnPictureMarker(context, relay.getGender());
                } else {
                    icon = MarkerIcons.relayInPictureMarker(context, relay.getGender());
                }
                Marker marker = mapController.addMarker(new MarkerOptions()
                        .position(new LatLng(relay.getLat(), relay.getLng()))
                        .anchor(0.5F, 0.9F)
                        .icon(icon));
                marker.setObject(relay);
                relayMarkers.add(marker);
            }
        }
    }

    /**
     * Records the destination so later car updates skip that station, and tags it type 3 so
     * selecting it shows the car icon.
     */
    public void showDestination(HomeMarker.Station station) {
        destination = station;
        Marker marker = mapController.addMarker(new MarkerOptions()
                .icon(MarkerIcons.carMarker(context))
                .anchor(0.5F, 0.9F)
                .position(new LatLng(station.getLat(), station.getLng())));
        station.setType(3);
        marker.setObject(station);
        destinationMarker = marker;
    }

    /**
     * Select a station and show a different marker for it.
     */
    public void setSelectedStation(HomeMarker.Station station) {
        // Stored first, since showSelectedStation reads the field.
        selectedStation = station;
        showSelectedStation();
    }

    /**
     * Set the route overlay callback displayed on the map.
     */
    public void setCallback(RouteOverlay callback) {
        // The old overlay comes off the map before it is replaced, and the new one is drawn at
        // once; a null argument just removes the current route.
        notifyCallbackHidden();
        this.callback = callback;
        notifyCallbackShown();
    }

    // Marker visibility operations:

    // Show a marker group:

    public void showCarMarkers() {
        // Visibility only; does nothing before the first update or after a clear.
        if (carMarkers != null) {
            for (Marker marker : carMarkers) {
                marker.setVisible(true);
            }
        }
    }

    public void showParkingMarkers() {
        if (parkingMarkers != null) {
            for (Marker marker : parkingMarkers) {
                marker.setVisible(true);
            }
        }
    }

    public void showRelayMarkers() {
        if (relayMarkers != null) {
            for (Marker marker : relayMarkers) {
                marker.setVisible(true);
            }
        }
    }

    /**
     * Adds a new marker over the station's own marker, with an icon chosen by the type tag set by
     * the update methods and showDestination: 3 gives the car icon, 2 the selected parking icon
     * with the free spot count, anything else the selected car-count icon.
     */
    public void showSelectedStation() {
        if (selectedStation != null) {
            BitmapDescriptor icon;
            if (selectedStation.getType() == 3) {
                icon = MarkerIcons.carMarker(context);
            } else if (selectedStation.getType() == 2) {
                icon = MarkerIcons.selectedStationParkingMarker(context, selectedStation
                        .getAvailableParkingNum());
            } else {
                icon = MarkerIcons.selectedStationMarker(context, selectedStation.getAvailableCarNum());
            }
            Marker marker = mapController.addMarker(new MarkerOptions()
                    .icon(icon)
                    .anchor(0.5F, 0.9F)
                    .position(new LatLng(selectedStation.getLat(), selectedStation.getLng())));

            // The old focus marker is removed before the reference is replaced; otherwise it would
            // stay on the map with nothing pointing at it.
            removeFocusMarker();
            focusMarker = marker;
        }
    }

    public void showDestinationMarker() {
        if (destinationMarker != null) {
            destinationMarker.setVisible(true);
            // Raises it above overlapping station markers.
            destinationMarker.setToTop();
        }
    }

    public void notifyCallbackShown() {
        // Removes the overlay before drawing it, so calling this again redraws the current route.
        notifyCallbackHidden();
        if (callback != null) {
            callback.draw();
        }
    }

    // Hide a marker group:

    /**
     * Hide markers, but keep them in memory.
     */
    public void hideCarMarkers() {
        if (carMarkers != null) {
            for (Marker marker : carMarkers) {
                marker.setVisible(false);
            }
        }
    }

    /**
     * The marker is kept, so showDestinationMarker can reveal it again.
     */
    public void hideDestinationMarker() {
        if (destinationMarker != null) {
            destinationMarker.setVisible(false);
        }
    }

    /**
     * Hide markers, but keep them in memory.
     */
    public void hideParkingMarkers() {
        if (parkingMarkers != null) {
            for (Marker marker : parkingMarkers) {
                marker.setVisible(false);
            }
        }
    }

    /**
     * Hide markers, but keep them in memory.
     */
    public void hideRelayMarkers() {
        if (relayMarkers != null) {
            for (Marker marker : relayMarkers) {
                marker.setVisible(false);
            }
        }
    }

    /**
     * Remove the focus marker from map.
     */
    public void removeFocusMarker() {
        // Takes the marker off the map and frees its icons, but keeps the focusMarker reference;
        // clearFocusMarker also drops the reference.
        if (focusMarker != null) {
            removeMarker(focusMarker);
        }
    }

    /**
     * The route leaves the map but callback is kept, so notifyCallbackShown can draw it again.
     */
    public void notifyCallbackHidden() {
        if (callback != null) {
            callback.removeFromMap();
        }
    }

    // Clear a marker group:

    /**
     * Clear and remove markers from memory.
     */
    public void clearCarMarkers() {
        // Each marker is removed with its icons, then the list is dropped so the next update
        // builds it from scratch.
        if (carMarkers != null) {
            for (Marker marker : carMarkers) {
                removeMarker(marker);
            }
            carMarkers = null;
        }
    }

    /**
     * Forgetting destination as well lets the next car update give that station a normal marker
     * again.
     */
    public void clearDestination() {
        if (destinationMarker != null) {
            removeMarker(destinationMarker);
        }
        destinationMarker = null;
        destination = null;
    }

    /**
     * Clear and remove markers from memory.
     */
    public void clearParkingMarkers() {
        if (parkingMarkers != null) {
            for (Marker marker : parkingMarkers) {
                removeMarker(marker);
            }
            parkingMarkers = null;
        }
    }

    /**
     * Clear and remove markers from memory.
     */
    public void clearRelayMarkers() {
        if (relayMarkers != null) {
            for (Marker marker : relayMarkers) {
                removeMarker(marker);
            }
            relayMarkers = null;
        }
    }

    public void clearFocusMarker() {
        if (focusMarker != null) {
            removeMarker(focusMarker);
            focusMarker = null;
        }
    }

    /**
     * Recycles each icon bitmap before removing the marker; a recycle that throws is printed and
     * skipped, so the other icons are still freed and the marker is still removed. A null marker
     * is ignored.
     */
    public void removeMarker(Marker marker) {
        if (marker != null) {
            List<BitmapDescriptor> icons = marker.getIcons();
            if (icons != null) {
                for (BitmapDescriptor icon : icons) {
                    try {
                        icon.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            marker.remove();
        }
    }

    /**
     * Searches the car markers, then the parking markers, then the destination, and returns the
     * first whose Station has this statId, or null.
     */
    public Marker findStationMarker(String statusId) {
        if (carMarkers != null) {
            for (Marker marker : carMarkers) {
                HomeMarker.Station station = (HomeMarker.Station) marker.getObject();
                if (station.getStatId().equals(statusId)) {
                    return marker;
                }
            }
        }
        if (parkingMarkers != null) {
            for (Marker marker : parkingMarkers) {
                HomeMarker.Station station = (HomeMarker.Station) marker.getObject();
                if (station.getStatId().equals(statusId)) {
                    return marker;
                }
            }
        }
        if (destinationMarker != null) {
            HomeMarker.Station station = (HomeMarker.Station) destinationMarker.getObject();
            if (station.getStatId().equals(statusId)) {
                return destinationMarker;
            }
        }
        return null;
    }

    /**
     * Returns the relay marker with this relayApplyId, or null when there is no match or relays
     * have not been loaded.
     */
    public Marker findRelayMarker(String relayApplyId) {
        if (relayMarkers != null) {
            for (Marker marker : relayMarkers) {
                HomeMarker.Relay relay = (HomeMarker.Relay) marker.getObject();
                if (relay.getRelayApplyId().equals(relayApplyId)) {
                    return marker;
                }
            }
        }
        return null;
    }

    // A details page (CarDetailsPage) draws its own station and route over the shared map: it
    // takes the map with setupMap/setupMarkers when it is built and hands it back with
    // clearRoute/clearMarkers/releaseMap when it is destroyed.

    /**
     * Hides the station, relay and destination markers of the pages beneath, keeping them in
     * memory for releaseMap.
     */
    public void setupMap() {
        hideCarMarkers();
        hideParkingMarkers();
        hideRelayMarkers();
        hideDestinationMarker();
    }

    /**
     * Map clicks, camera moves and location fixes reach the top page through HomeActivity, so there
     * is no listener of the page's own to attach or remove.
     */
    public void setMapListeners() {
    }

    public void clearListeners() {
    }

    /**
     * The page plans its route from the location fixes. HomeActivity stops and restarts location
     * with its own pause and resume, so stopLocation leaves it running for the pages beneath.
     */
    public void enableLocation() {
        mapController.startLocation();
    }

    public void stopLocation() {
    }

    /**
     * Starts without a focus marker; the page's station becomes the focus through
     * setSelectedStation.
     */
    public void setupMarkers() {
        clearFocusMarker();
    }

    /**
     * The route leaves the map and the reference is dropped, so a later notifyCallbackShown draws
     * nothing.
     */
    public void clearRoute() {
        notifyCallbackHidden();
        callback = null;
    }

    /**
     * Removes the focus marker and forgets the selection, so showSelectedStation does nothing
     * until the next setSelectedStation.
     */
    public void clearMarkers() {
        clearFocusMarker();
        selectedStation = null;
    }

    /**
     * Shows again what setupMap hid.
     */
    public void releaseMap() {
        showCarMarkers();
        showParkingMarkers();
        showRelayMarkers();
        showDestinationMarker();
    }

    public HomeMarker.Station getSelectedStation() {
        return selectedStation;
    }

    /**
     * Returns the live list, which is null before the first update and after clearCarMarkers.
     */
    public List<Marker> getCarMarkers() {
        return carMarkers;
    }

    /**
     * Null before any selection and after clearFocusMarker.
     */
    public Marker getFocusMarker() {
        return focusMarker;
    }

    public RouteOverlay getCallback() {
        return callback;
    }
}
