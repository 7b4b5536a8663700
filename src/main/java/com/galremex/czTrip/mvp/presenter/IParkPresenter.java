/*
 * Contract for the main park screen: list nearby lots within a search range, query records and
 * appointments in use or out of time, and add a replacement payment.
 */
package com.galremex.czTrip.mvp.presenter;

public interface IParkPresenter {

    void common_lot_list_1(String currentLatitude, int currentLongitude, int searchRange);

    void user_gate_record_use();

    void user_lock_info_use();

    void user_appointment_info_outtime();

    void user_appointment_info_use();

    void user_pay_replace_add(String money);
}
