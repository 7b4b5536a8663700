/*
 * Callbacks for a lock rental detail screen: lease info as an M_Lock, delete and cancel success,
 * and dialog toggles.
 */
package com.galremex.czTrip.mvp.view;

import com.galremex.czTrip.model.M_Lock;

/**
 * 车锁出租详情View
 */

public interface IRentDetailView {
    void setUserLeaseInfo(M_Lock userLeaseInfo);

    void deleteRentSuccess();

    void cancelRentSuccess();

    void showProgressDialog();

    void hideProgressDialog();
}
