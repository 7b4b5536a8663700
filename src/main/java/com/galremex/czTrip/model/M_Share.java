/*
 * Holds one sharing schedule as a mutable Serializable bean: time and date windows, free minutes,
 * an hourly price, a MAC string and three int flags. Setters store values unchanged, so nothing
 * checks that beginTime precedes endTime or that the dates are ordered.
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

public class M_Share implements Serializable {

    private String shareID;
    private String beginTime;//开始时间
    private String endTime;//结束时间
    private String beginDate;
    private String endDate;
    /**
     * freeMin and hourMoney are Strings, so pricing arithmetic must parse them first, and either
     * may be null when unset.
     */
    private String freeMin;//工作日免费时限
    private String hourMoney;
    private String MAC;
    /**
     * The default 0 matches the documented "unusable" value, so a new instance reads as unusable
     * until setIsUse(1).
     */
    private int isUse;// 0 不可用 1可用
    /**
     * isWeekend and isOwnerUse are int flags whose codes are not fixed by this class, and both
     * default to 0.
     */
    private int isWeekend;
    private int isOwnerUse;

    public String getShareID() {
        return shareID;
    }

    public void setShareID(String shareID) {
        this.shareID = shareID;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsWeekend() {
        return isWeekend;
    }

    public void setIsWeekend(int isWeekend) {
        this.isWeekend = isWeekend;
    }

    public String getFreeMin() {
        return freeMin;
    }

    public void setFreeMin(String freeMin) {
        this.freeMin = freeMin;
    }

    public String getHourMoney() {
        return hourMoney;
    }

    public void setHourMoney(String hourMoney) {
        this.hourMoney = hourMoney;
    }

    public int getIsUse() {
        return isUse;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public String getMAC() {
        return MAC;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    public int getIsOwnerUse() {
        return isOwnerUse;
    }

    public void setIsOwnerUse(int isOwnerUse) {
        this.isOwnerUse = isOwnerUse;
    }
}
