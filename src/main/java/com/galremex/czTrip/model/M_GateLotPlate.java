/*
 * Holds a lot's name, address, and lease start and end dates as read-only strings, so any date
 * comparison or formatting is left to callers.
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

/**
 * 门禁车场租赁信息
 */
public class M_GateLotPlate implements Serializable {
    private String lotName;
    private String lotAddress;
    private String beginDate;
    private String endDate;

    public String getLotName() {
        return lotName;
    }

    public String getLotAddress() {
        return lotAddress;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
