package com.amap.api.maps;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for AMap's AMap: the map a MapView shows. It keeps markers, camera and listeners; the
 * device position comes from the stand-in's AMapLocationClient (settings amap.lat / amap.lon) while
 * my-location is enabled and the view is resumed, and goes to the OnMyLocationChangeListener on the
 * main looper (latitude and longitude 0 when there is no fix).
 */
public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    LatLng target = new LatLng(0, 0);
    float zoom = 10;
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    Location myLocation;
    private boolean myLocationEnabled;
    private AMapLocationClient locationClient;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnMarkerClickListener markerClickListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The plain map has no traffic layer. */
    public void setTrafficEnabled(boolean enabled) {
    }

    /** The plain map has one look. */
    public void setMapType(int type) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            startLocating();
        } else {
            stopLocating();
            myLocation = null;
            view.invalidate();
        }
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        zoom = update.zoom;
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, view);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** Adds the markers in order; moveToCenter centres the camera on their mean position. */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        double lat = 0;
        double lon = 0;
        for (MarkerOptions o : options) {
            added.add(addMarker(o));
            lat += o.getPosition().latitude;
            lon += o.getPosition().longitude;
        }
        if (moveToCenter && !added.isEmpty()) {
            target = new LatLng(lat / added.size(), lon / added.size());
            view.invalidate();
        }
        return added;
    }

    /** Removes every marker; the position dot stays when keepMyLocation is true. */
    public void clear(boolean keepMyLocation) {
        markers.clear();
        if (!keepMyLocation) {
            myLocation = null;
        }
        view.invalidate();
    }

    public void runOnDrawFrame() {
        view.invalidate();
    }

    /** Stand-in hook for a host or test: the markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Stand-in hook: what a tap on the marker does (the MapView calls it for a tap on a marker's icon). */
    public boolean clickMarker(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    void startLocating() {
        if (!myLocationEnabled) {
            return;
        }
        if (locationClient == null) {
            locationClient = new AMapLocationClient(view.getContext());
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    onFix(location);
                }
            });
        }
        if (!locationClient.isStarted()) {
            locationClient.setLocationOption(new AMapLocationClientOption().setInterval(myLocationStyle.getInterval()));
            locationClient.startLocation();
        }
    }

    void stopLocating() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    void destroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    private void onFix(AMapLocation location) {
        if (location.getErrorCode() == 0) {
            myLocation = location;
            if (myLocationStyle.getMyLocationType() != MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER) {
                target = new LatLng(location.getLatitude(), location.getLongitude());
            }
            view.invalidate();
        }
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }
}
