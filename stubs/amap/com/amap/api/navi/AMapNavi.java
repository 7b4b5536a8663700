package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for AMap's AMapNavi (its engine needs native libraries, a device and AMap's servers). A
 * drive route is the straight legs start, way points, end; startNavi "drives" it at the speed set by
 * system property amap.navi.speed (km/h, default 60), reporting the car's place every second and
 * arrival at the end. Callbacks run on the main looper.
 */
public class AMapNavi {
    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final List<NaviLatLng> route = new ArrayList<>();
    private int routeId;
    private double driven;

    private final Runnable drive = new Runnable() {
        @Override
        public void run() {
            driven += Double.parseDouble(System.getProperty("amap.navi.speed", "60")) / 3.6;
            NaviLatLng at = pointAt(driven);
            boolean arrived = at == null;
            final AMapNaviLocation location = new AMapNaviLocation(arrived ? route.get(route.size() - 1) : at);
            if (!arrived) {
                handler.postDelayed(this, 1000);
            }
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onLocationChange(location);
                if (arrived) {
                    l.onArriveDestination();
                }
            }
        }
    };

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    /** The engine is ready at once: the listener gets onInitNaviSuccess on the main looper. */
    public void addAMapNaviListener(final AMapNaviListener listener) {
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** Packs the five route preferences into a strategy number, one bit each in argument order. */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        // AMap's strategyConvert returns its own drive-strategy codes for these choices rather
        // than bit flags, so the numbers made here do not match AMap's.
        return (avoidCongestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0)
                | (prioritiseHighway ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    /** Fails (error code -1) without a start or an end point; the strategy does not change a straight route. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        stopNavi();
        route.clear();
        final boolean ok = from != null && !from.isEmpty() && to != null && !to.isEmpty();
        if (ok) {
            route.add(from.get(0));
            if (wayPoints != null) {
                route.addAll(wayPoints);
            }
            route.add(to.get(to.size() - 1));
            routeId++;
        }
        final int[] ids = {routeId};
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    if (ok) {
                        l.onCalculateRouteSuccess(ids);
                    } else {
                        l.onCalculateRouteFailure(-1);
                    }
                }
            }
        });
        return ok;
    }

    /** Drives the calculated route (GPS and emulated navigation alike); false without a route. */
    public boolean startNavi(int naviType) {
        if (route.isEmpty()) {
            return false;
        }
        stopNavi();
        driven = 0;
        handler.postDelayed(drive, 1000);
        return true;
    }

    public void stopNavi() {
        handler.removeCallbacks(drive);
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        synchronized (AMapNavi.class) {
            instance = null;
        }
    }

    /** Metres from the car to the end of the route, or -1 with no route. */
    double remaining() {
        double total = 0;
        for (int i = 1; i < route.size(); i++) {
            total += distance(route.get(i - 1), route.get(i));
        }
        return route.isEmpty() ? -1 : Math.max(0, total - driven);
    }

    /** The point the given metres along the route, or null past its end. */
    private NaviLatLng pointAt(double metres) {
        for (int i = 1; i < route.size(); i++) {
            NaviLatLng a = route.get(i - 1);
            NaviLatLng b = route.get(i);
            double leg = distance(a, b);
            if (metres < leg) {
                double f = metres / leg;
                return new NaviLatLng(a.getLatitude() + f * (b.getLatitude() - a.getLatitude()),
                        a.getLongitude() + f * (b.getLongitude() - a.getLongitude()));
            }
            metres -= leg;
        }
        return null;
    }

    private static double distance(NaviLatLng a, NaviLatLng b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }
}
