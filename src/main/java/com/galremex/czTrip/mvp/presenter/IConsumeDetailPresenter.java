/*
 * Contract for loading consumption details by ID across gate records, lock records, appointments,
 * share_ records, payments and leases. It also cancels a payment, deletes a gate lease and lists a
 * user's usable cards for an order class.
 */
package com.galremex.czTrip.mvp.presenter;

public interface IConsumeDetailPresenter {
    void user_gate_record_info(String recordID);

    void user_lock_recode_info(String recordID);

    void user_appointment_info(String appointmentID);

    void share_appointment_info(String appointmentID);

    void share_lock_recode_info(String recordID);

    void user_pay_info_1(String payID);

    void user_pay_cancel(String payID);

    void user_lease_info(String leaseID);

    void user_gate_lease_info(String leaseID);

    void user_gate_lease_del(String leaseID);

    void user_card_usefull_list(String userID, String orderClassID);
}
