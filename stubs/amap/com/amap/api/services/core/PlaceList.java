package com.amap.api.services.core;

import android.content.Context;

import com.amap.api.R;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The AMap stand-in's own place list (no AMap counterpart): stubs/amap/res/raw/amap_places.txt, one
 * place a line, tab-separated: title, province, city, city code, district, business area, road,
 * street address, latitude, longitude. PoiSearch searches it; AMapLocationClient takes the address of
 * a fix from the nearest place.
 */
public final class PlaceList {
    private static List<Place> places;

    private PlaceList() {
    }

    public static final class Place {
        public final String title, province, city, cityCode, adName, businessArea, road, address;
        public final double lat, lon;

        Place(String[] f) {
            title = f[0];
            province = f[1];
            city = f[2];
            cityCode = f[3];
            adName = f[4];
            businessArea = f[5];
            road = f[6];
            address = f[7];
            lat = Double.parseDouble(f[8]);
            lon = Double.parseDouble(f[9]);
        }

        public PoiItem toPoiItem() {
            return new PoiItem(this);
        }
    }

    public static synchronized List<Place> get(Context context) {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    context.getResources().openRawResource(R.raw.amap_places), "UTF-8"))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        list.add(new Place(line.split("\t")));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("amap_places", e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    public static Place nearest(Context context, double lat, double lon) {
        Place best = null;
        float bestDistance = Float.MAX_VALUE;
        for (Place place : get(context)) {
            float d = AMapUtils.calculateLineDistance(new LatLng(lat, lon), new LatLng(place.lat, place.lon));
            if (d < bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }
}
