/*
 * Describes one parking space and its lock: identity, lock address type, lot details, location,
 * booking and parking flags, pricing, owner and review state, and lease and plate data. All fields
 * are private with getters only, except nearBy, which has a setter because the client works it
 * out. The class is Serializable so instances can be written with Java serialization, and
 * Cloneable so a copy can be made with clone().
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

/**
 * 车位锁（车位）信息
 */
public class M_Lock implements Serializable, Cloneable {
    private String lockID;
    private String name;    // 车位名称
    private String code;    // 车位编号
    private String MAC;
    private String sign;    // 车位标识
    private int operateType;    // 锁的蓝牙地址类型：0 原样 2 需转换（见 LockListAdapter）
    private int isUse;    // 0 不可用 1 可用
    private boolean nearBy;    // 是否在附近（客户端扫描得出）
    private String lotID;
    private String lotName;
    private String lotAddress;
    private String lotPicture;    // 车场照片，逗号分隔
    private String address;
    /**
     * Coordinates are strings, so they must be parsed before any map or distance use.
     */
    private String longitude;
    private String latitude;
    private String effectiveMinute;    // 预约有效分钟
    private int isAppoint;    // 是否有预约 0否 1是
    private int isRecord;    // 是否在停车 0否 1是
    private int isShare;    // 是否已分享 0否 1是
    private String beginTime;
    private String endTime;
    private String beginDate;
    private String endDate;
    private String cancelTime;
    /**
     * Money values come in two forms: hourMoney is a string, while monthMoney and charging are
     * doubles, so callers format them differently.
     */
    private String hourMoney;    // 共享每时收费
    private String recordMin;    // 已停车时长（分钟）
    private int moneyType;    // 0 免费 1 临停
    private String payType;
    private int type;
    private double monthMoney;    // 月租
    private double charging;    // 门禁车场月租
    private String info;    // 描述
    private String labels;    // 标签，逗号分隔
    private String pictures;    // 照片，逗号分隔
    private String telephone;
    private String remark;
    private String ownerID;
    private int reviewState;    // 审核状态 0 审核中 1 通过 2 未通过
    private int review;
    private String leaseUserID;
    private String gateLotPlateID;
    private String platenumberID;
    private String platenumber;
    private String typeName;
    private String number;

    public String getLockID() {
        return lockID;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getMAC() {
        return MAC;
    }

    public String getSign() {
        return sign;
    }

    public int getOperateType() {
        return operateType;
    }

    /**
     * Returns the raw 0/1 code rather than a boolean, so callers compare it against 1.
     */
    public int getIsUse() {
        return isUse;
    }

    /**
     * Stays false until setNearBy is called, since a boolean field defaults to false.
     */
    public boolean isNearBy() {
        return nearBy;
    }

    public void setNearBy(boolean nearBy) {
        this.nearBy = nearBy;
    }

    public String getLotID() {
        return lotID;
    }

    public String getLotName() {
        return lotName;
    }

    public String getLotAddress() {
        return lotAddress;
    }

    /**
     * Returns the raw comma-separated list; splitting it into single pictures is left to the
     * caller.
     */
    public String getLotPicture() {
        return lotPicture;
    }

    public String getAddress() {
        return address;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getEffectiveMinute() {
        return effectiveMinute;
    }

    public int getIsAppoint() {
        return isAppoint;
    }

    public int getIsRecord() {
        return isRecord;
    }

    public int getIsShare() {
        return isShare;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getHourMoney() {
        return hourMoney;
    }

    public String getRecordMin() {
        return recordMin;
    }

    public int getMoneyType() {
        return moneyType;
    }

    public String getPayType() {
        return payType;
    }

    public int getType() {
        return type;
    }

    public double getMonthMoney() {
        return monthMoney;
    }

    public double getCharging() {
        return charging;
    }

    public String getInfo() {
        return info;
    }

    public String getLabels() {
        return labels;
    }

    public String getPictures() {
        return pictures;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getRemark() {
        return remark;
    }

    public String getOwnerID() {
        return ownerID;
    }

    public int getReviewState() {
        return reviewState;
    }

    public int getReview() {
        return review;
    }

    public String getLeaseUserID() {
        return leaseUserID;
    }

    public String getGateLotPlateID() {
        return gateLotPlateID;
    }

    public String getPlatenumberID() {
        return platenumberID;
    }

    public String getPlatenumber() {
        return platenumber;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
