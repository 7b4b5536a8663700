/*
 * Runs AMap location through one shared client and reports each fix to the caller. init destroys
 * any earlier client, sets single or continuous location and passes every fix to the
 * GetAMapListener with the city name and a success flag.
 */
package com.galremex.czTrip.util;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位：定位结果（城市、位置、是否成功）交给 GetAMapListener
 */
public class AMapUtil {
    private static AMapUtil instance;
    private AMapLocationClient locationClient;

    /**
     * Creates the one shared instance on first call and returns it afterwards.
     */
    public static AMapUtil getInstence() {
        if (instance == null) {
            instance = new AMapUtil();
        }
        return instance;
    }

    /**
     * 开始定位
     *
     * @param once 是否只定位一次
     */
    public void init(Activity activity, boolean once, final GetAMapListener listener) {
        // Destroys the previous client first, so only the latest listener receives locations.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        // Uses the application context, so the client does not keep the activity alive.
        locationClient = new AMapLocationClient(activity.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // true stops after the first fix; false keeps sending fixes until the next init destroys
        // this client.
        option.setOnceLocation(once);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A fix counts as successful only when it is non-null with error code 0. On
                // failure the city is the empty string, and aMapLocation is still passed on,
                // possibly null, so the listener can read the error.
                boolean success = aMapLocation != null && aMapLocation.getErrorCode() == 0;
                listener.onMapListener(success ? aMapLocation.getCity() : "", aMapLocation, success);
            }
        });
        locationClient.startLocation();
    }

    public interface GetAMapListener {
        void onMapListener(String cityName, AMapLocation aMapLocation, boolean location);
    }
}
