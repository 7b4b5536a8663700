/*
 * Bundles an existence flag, a type code and three separate M_Appointment slots on top of
 * CommonResult. Each field is set and read on its own, and the class does not tie the three
 * appointment slots together or check them against the flag.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Appointment;

/**
 * 预约单信息
 */

public class APIM_AppointmentInfo extends CommonResult {
    /**
     * Plain int flag that reads 0 until set; this class gives no value a meaning and does not
     * check its range.
     */
    private int isExist;
    private M_Appointment appointmentInfo;     //预约单信息
    private M_Appointment appointInfo;         //预约单详情
    /**
     * Int code with no range check; it stays 0 until setType is called.
     */
    private int type;
    private M_Appointment appointmentShareInfo;//预约分享内容

    public int getIsExist() {
        return isExist;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }

    public M_Appointment getAppointmentInfo() {
        return appointmentInfo;
    }

    public void setAppointmentInfo(M_Appointment appointmentInfo) {
        this.appointmentInfo = appointmentInfo;
    }

    public M_Appointment getAppointInfo() {
        return appointInfo;
    }

    public void setAppointInfo(M_Appointment appointInfo) {
        this.appointInfo = appointInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public M_Appointment getAppointmentShareInfo() {
        return appointmentShareInfo;
    }

    public void setAppointmentShareInfo(M_Appointment appointmentShareInfo) {
        this.appointmentShareInfo = appointmentShareInfo;
    }
}
