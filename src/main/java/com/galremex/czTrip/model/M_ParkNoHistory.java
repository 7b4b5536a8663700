/*
 * Keeps a list of parking space numbers on top of the CommonResult fields.
 */
package com.galremex.czTrip.model;

import com.galremex.czTrip.model.apimodel.CommonResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 车位号的历史
 */
public class M_ParkNoHistory extends CommonResult implements Serializable
{
    /**
     * Starts as an empty list, so getParkNoList returns non-null until a caller stores null.
     */
    private List<String> parkNoList = new ArrayList<>();

    public List<String> getParkNoList()
    {
        return parkNoList;
    }

    public void setParkNoList(List<String> parkNoList)
    {
        this.parkNoList = parkNoList;
    }
}
