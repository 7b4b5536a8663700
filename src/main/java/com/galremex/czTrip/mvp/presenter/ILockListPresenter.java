/*
 * Contract for paged lock lists, in plain and lease variants, with a flag that suppresses the
 * progress dialog, plus lot info and the user's appointment in use.
 */
package com.galremex.czTrip.mvp.presenter;

public interface ILockListPresenter {

    void common_lock_list(String lotID, String searchContent, int pageIndex, boolean noShowDialog);

    void common_lock_list_lease(String lotID, String searchContent, int pageIndex, boolean noShowDialog);

    void common_lot_info(String lotID, String lversionType);

    void user_appointment_info_use();
}
