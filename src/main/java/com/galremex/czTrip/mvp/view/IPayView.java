/*
 * Reports payment success with a string and zfbPaySuccess, and toggles a progress dialog.
 */
package com.galremex.czTrip.mvp.view;

/**
 * 支付View
 */

public interface IPayView {
    void userPayMoneySuccess(String str);

    void zfbPaySuccess();

    void showProgressDialog();

    void hideProgressDialog();
}
