package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/** Stands in for AMap's PoiResult: one page of places for a query. */
public class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;
    private final List<String> suggestionCities;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois, List<String> suggestionCities) {
        this.query = query;
        this.pois = pois;
        this.suggestionCities = suggestionCities;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    /** When the query's city has no match: names of the other cities that have one. */
    public List<String> getSearchSuggestionCitys() {
        // Gives plain city names here; AMap's method returns SuggestionCity objects instead.
        return suggestionCities;
    }
}
