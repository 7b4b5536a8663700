/*
 * Callbacks for favoriting lots and locks: each has add and cancel success callbacks and a check
 * result passed as an int state, plus dialog toggles.
 */
package com.galremex.czTrip.mvp.view;

/**
 * 车位、车锁View
 */

public interface IFavoriteView {
    void addFavoriteLotSuccess();

    void cancleFavoriteLotSuccess();

    void checkFavoriteLotRes(int favoriteLotState);

    void addFavoriteLockSuccess();

    void cancleFavoriteLockSuccess();

    void checkFavoriteLockRes(int favoriteLockState);

    void showProgressDialog();

    void hideProgressDialog();
}
