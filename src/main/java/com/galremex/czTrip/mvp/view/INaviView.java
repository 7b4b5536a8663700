/*
 * Callbacks for a navigation screen: nearBy and notNearBy report a proximity result, and the
 * appointment can be shown, reported as out of time, or hidden.
 */
package com.galremex.czTrip.mvp.view;

import com.galremex.czTrip.model.M_Appointment;

/**
 * 导航View
 */

public interface INaviView {
    void showProgressDialog();

    void hideProgressDialog();

    void nearBy();

    void notNearBy();

    void showAppointmentOuttime(M_Appointment myAppointment);

    void showMyAppointment(M_Appointment myAppointment);

    void hideMyAppointment();
}
