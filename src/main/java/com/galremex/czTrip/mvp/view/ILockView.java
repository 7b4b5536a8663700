/*
 * Reports success of lowering or querying a lock and toggles a progress dialog.
 */
package com.galremex.czTrip.mvp.view;

/**
 * 车锁管理View
 */

public interface ILockView {
    void downLockSuccess();
    void queryLockSuccess();

    void showProgressDialog();

    void hideProgressDialog();
}
