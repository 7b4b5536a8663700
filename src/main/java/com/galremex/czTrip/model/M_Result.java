/*
 * Groups a payment ID, record ID, appointment ID, an int state and an appointment amount in a
 * Serializable bean. The accessors store and return values unchanged, and unset fields read as
 * null or 0.
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

public class M_Result implements Serializable {
    private String payID;

    private String recordID;

    private int state;
    private String appointmentID;
    /**
     * This amount is a double named appointmentMoney, while M_Pay holds appointMoney as a String.
     * Moving it between the two beans needs a conversion.
     */
    private double appointmentMoney;

    public String getPayID() {
        return payID;
    }

    public void setPayID(String payID) {
        this.payID = payID;
    }

    public String getRecordID() {
        return recordID;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAppointmentID() {
        return appointmentID;
    }

    public void setAppointmentID(String appointmentID) {
        this.appointmentID = appointmentID;
    }

    public double getAppointmentMoney() {
        return appointmentMoney;
    }

    public void setAppointmentMoney(double appointmentMoney) {
        this.appointmentMoney = appointmentMoney;
    }
}
