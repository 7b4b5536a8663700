/*
 * Carries three independent lists of M_Lock on top of CommonResult: lockList, favoriteLockList and
 * gateLotPlateList. Each is set and read separately and starts null. The setters keep the caller's
 * references, so this class does not keep the lists in step or remove entries that appear in more
 * than one.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Lock;

import java.util.List;

/**
 * 地锁列表
 */

public class APIM_CommonLockList extends CommonResult {
    private List<M_Lock> lockList;
    private List<M_Lock> favoriteLockList;
    /**
     * Holds M_Lock entries, while APIM_GateLotPlateInfo uses a separate M_GateLotPlate type.
     */
    private List<M_Lock> gateLotPlateList;

    public List<M_Lock> getLockList() {
        return lockList;
    }

    public void setLockList(List<M_Lock> lockList) {
        this.lockList = lockList;
    }

    public List<M_Lock> getFavoriteLockList() {
        return favoriteLockList;
    }

    public void setFavoriteLockList(List<M_Lock> favoriteLockList) {
        this.favoriteLockList = favoriteLockList;
    }

    public List<M_Lock> getGateLotPlateList() {
        return gateLotPlateList;
    }

    public void setGateLotPlateList(List<M_Lock> gateLotPlateList) {
        this.gateLotPlateList = gateLotPlateList;
    }
}
