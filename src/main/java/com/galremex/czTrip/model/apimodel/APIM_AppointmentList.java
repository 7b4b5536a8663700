/*
 * Wraps a list of M_Appointment entries on top of CommonResult; the list is null until
 * setAppointmentList runs, and the setter keeps the caller's reference.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Appointment;

import java.util.List;

/**
 * 预约单列表
 */

public class APIM_AppointmentList extends CommonResult {
    private List<M_Appointment> appointmentList;

    public List<M_Appointment> getAppointmentList() {
        return appointmentList;
    }

    public void setAppointmentList(List<M_Appointment> appointmentList) {
        this.appointmentList = appointmentList;
    }
}
