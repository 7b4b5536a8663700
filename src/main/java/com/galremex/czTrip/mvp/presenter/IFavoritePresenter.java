/*
 * Contract implemented by FavoritePresenter: add, delete and check a favorite, each for one space
 * (lockID) or one lot (lotID). Every method returns void, so results reach the view through
 * callbacks.
 */
package com.galremex.czTrip.mvp.presenter;

public interface IFavoritePresenter {

    /**
     * 添加车位收藏
     */
    void user_favorite_lock_add(String lockID);

    /**
     * 添加车场收藏
     */
    void user_favorite_lot_add(String lotID);

    /**
     * 删除车位收藏
     */
    void user_favorite_lock_del(String lockID);

    /**
     * 删除车场收藏
     */
    void user_favorite_lot_del(String lotID);

    /**
     * 查询车位收藏
     */
    void user_favorite_lock_check(String lockID);

    /**
     * 查询车场收藏
     */
    void user_favorite_lot_check(String lotID);
}
