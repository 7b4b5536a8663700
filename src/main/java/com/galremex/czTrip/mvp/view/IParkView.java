/*
 * Callbacks for the parking, appointment and unpaid sections of a user page: gate record, expired
 * or current appointment, and ongoing parking, each of the latter two with an int prompt state. It
 * also covers showDaifu with an unpaid ID and a lot list; it has no dialog toggles.
 */
package com.galremex.czTrip.mvp.view;

import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.model.M_Lot;
import com.galremex.czTrip.model.M_Record;

import java.util.List;

/**
 * 我的页面停车、预约、代付View
 */

public interface IParkView {
    void showDaozha(M_Record record);

    void showAppointmentOuttime(M_Appointment appointment);

    void showMyAppointment(M_Appointment appointment,int promptState);

    void showParking(M_Record record,int promptState);

    void showDaifu(String userNotPayID);

    void showLotList(List<M_Lot> lotList);
}
