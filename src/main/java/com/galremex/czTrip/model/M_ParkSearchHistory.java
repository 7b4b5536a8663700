/*
 * Keeps a list of AMap PoiItem search entries on top of the CommonResult fields.
 */
package com.galremex.czTrip.model;

import com.amap.api.services.core.PoiItem;
import com.galremex.czTrip.model.apimodel.CommonResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 停车场相关的搜索历史
 */
public class M_ParkSearchHistory extends CommonResult implements Serializable
{
    /**
     * 历史列表
     */
    private List<PoiItem> historyList = new ArrayList<>();

    public List<PoiItem> getHistoryList()
    {
        return historyList;
    }

    /**
     * Stores the passed list itself, and getHistoryList returns that same list, so a caller's
     * changes to it show up in this object.
     */
    public void setHistoryList(List<PoiItem> historyList)
    {
        this.historyList = historyList;
    }
}
