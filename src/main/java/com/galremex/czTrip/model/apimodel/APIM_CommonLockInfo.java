/*
 * Holds two independent M_Lock references on top of CommonResult, lockInfo and leaseUserInfo, each
 * null until its own setter runs.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Lock;

/**
 * 地锁详细
 */

public class APIM_CommonLockInfo extends CommonResult {
    private M_Lock lockInfo;
    /**
     * Typed as M_Lock like lockInfo, so it carries the same fields.
     */
    private M_Lock leaseUserInfo;

    public M_Lock getLockInfo() {
        return lockInfo;
    }

    public void setLockInfo(M_Lock lockInfo) {
        this.lockInfo = lockInfo;
    }

    public M_Lock getLeaseUserInfo() {
        return leaseUserInfo;
    }

    public void setLeaseUserInfo(M_Lock leaseUserInfo) {
        this.leaseUserInfo = leaseUserInfo;
    }
}
