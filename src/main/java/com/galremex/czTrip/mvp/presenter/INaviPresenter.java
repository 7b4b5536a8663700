/*
 * Contract for navigation: measure the distance from the current coordinates to an appointment,
 * and query in-use and outtime appointments.
 */
package com.galremex.czTrip.mvp.presenter;

import com.galremex.czTrip.model.M_Appointment;

public interface INaviPresenter {

    void common_count_distance(M_Appointment appointment, double currentLatitude, double currentLongitude);

    void user_appointment_info_use();

    void user_appointment_info_outtime();
}
