/*
 * Only toggles a progress dialog; no gate data passes through it.
 */
package com.galremex.czTrip.mvp.view;

/**
 * 道闸View
 */

public interface IGateView {
    void showProgressDialog();

    void hideProgressDialog();
}
