package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PlaceList;

/**
 * Stands in for AMap's AMapLocationClient (a device and AMap's servers locate it). The position is a
 * setting: system properties amap.lat and amap.lon (default 31.7796, 119.9740, central Changzhou); a
 * value that is not a number gives a failed fix (error code 1). Fixes go to the listener on the main
 * looper: one if the option says once, else one at once and then one every interval until stopped.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locate();
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(fix);
        started = true;
        handler.post(fix);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Unlike AMap's client, which cannot be started again once destroyed (a new one must be made),
     * this stub only stops and drops its listener, so a later startLocation with a new listener
     * still delivers fixes.
     */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        AMapLocation location = new AMapLocation("amap");
        location.setTime(System.currentTimeMillis());
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(System.getProperty("amap.lat", "31.7796"));
            lon = Double.parseDouble(System.getProperty("amap.lon", "119.9740"));
        } catch (NumberFormatException e) {
            location.errorCode = 1;
            return location;
        }
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(10);
        PlaceList.Place place = PlaceList.nearest(context, lat, lon);
        if (place != null && AMapUtils.calculateLineDistance(new LatLng(lat, lon), new LatLng(place.lat, place.lon)) <= 5000) {
            location.city = place.city;
            location.cityCode = place.cityCode;
            location.road = place.road;
            location.aoiName = place.title;
            location.address = place.province + place.city + place.adName + place.address;
        }
        return location;
    }
}
