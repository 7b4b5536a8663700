/*
 * Implemented by the screen ShoufeiPresenter drives; showShouFeiMonthH5 is called only by
 * common_lot_role_info, right after showShouFeiH5.
 */
package com.galremex.czTrip.mvp.view;

/**
 * 收费金额View
 */

public interface IShoufeiView {
    void showShouFeiH5(String url);
    void showShouFeiMonthH5(String url);

    void showProgressDialog();

    void hideProgressDialog();
}
