/*
 * Holds one lock operation record: which lock and lot, whether the lock was lowered or raised, who
 * did it and when, and for a raise the parking start time, duration and charge kind. There are no
 * setters, so every field keeps its default until filled from outside.
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

/**
 * 操作记录
 */
public class M_OperateRecord implements Serializable {
    private String lockID;
    private String lotName;
    private String lotAddress;
    private int type;    // 0 降锁 1 升锁
    private String createTime;    // 操作时间
    private String userLoginName;    // 操作员
    private String beginTime;    // 升锁时：这次停车的开始时间
    /**
     * Kept as text; DateTimeUtil.getTimeLong can turn it into hours and minutes, dropping any
     * fraction, e.g. "90.5" → "1小时30分钟".
     */
    private String recordMin;    // 停车时长（分钟）
    private int moneyType;    // 0 免费 1 临停

    public String getLockID() {
        return lockID;
    }

    public String getLotName() {
        return lotName;
    }

    public String getLotAddress() {
        return lotAddress;
    }

    public int getType() {
        return type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserLoginName() {
        return userLoginName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getRecordMin() {
        return recordMin;
    }

    public int getMoneyType() {
        return moneyType;
    }
}
