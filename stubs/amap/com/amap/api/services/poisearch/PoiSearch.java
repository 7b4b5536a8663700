package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for AMap's PoiSearch (AMap's servers search). It searches the stand-in's place list
 * (stubs/amap/res/raw/amap_places.txt): a place matches when its title, address, road or business area
 * holds the keyword and the query's city is blank or is its city code, city or district. Pages are
 * numbered from 1. The result goes to the listener on the main looper with code 1000.
 */
public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        /** category is not used: the place list has none. */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword.toLowerCase();
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Searches on the calling thread and posts only the callback to the main looper, unlike AMap's
     * searchPOIAsyn, which returns at once and searches on another thread.
     */
    public void searchPOIAsyn() {
        List<PoiItem> matches = new ArrayList<>();
        List<String> cities = new ArrayList<>();
        for (PlaceList.Place p : PlaceList.get(context)) {
            if (!(p.title + "\n" + p.address + "\n" + p.road + "\n" + p.businessArea).toLowerCase().contains(query.keyword)) {
                continue;
            }
            if (query.city.isEmpty() || query.city.equals(p.cityCode) || query.city.equals(p.city) || query.city.equals(p.adName)) {
                matches.add(p.toPoiItem());
            } else if (!cities.contains(p.city)) {
                cities.add(p.city);
            }
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = (query.pageNum - 1) * query.pageSize; i >= 0 && i < matches.size() && page.size() < query.pageSize; i++) {
            page.add(matches.get(i));
        }
        final PoiResult result = new PoiResult(query, page, matches.isEmpty() ? cities : new ArrayList<String>());
        final OnPoiSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    // Always 1000, AMap's success code; AMap passes an error code instead when a
                    // search fails, which never happens here.
                    l.onPoiSearched(result, 1000);
                }
            }
        });
    }
}
