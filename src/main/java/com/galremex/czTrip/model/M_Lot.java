/*
 * Describes one parking lot for lists and the map: location, capacity, opening hours, pricing,
 * favorite state, lease counts and display flags. Members are only getters and setters with no
 * validation. Relations between fields, such as free spaces not exceeding the total, are kept by
 * whoever fills the object. Coordinates, hours and several prices arrive as text and must be
 * parsed before use.
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

/**
 * 停车场信息
 */

public class M_Lot implements Serializable
{
    private String lotID;           // 停车场ID
    private String name;            // 停车场名称
    private String address;         // 地址
    /**
     * Stored as strings; Double.parseDouble throws on null or an empty string, so callers parsing
     * these for the map must guard.
     */
    private String longitude;       // 经度
    private String latitude;        // 纬度
    private int    total;           // 车位总数
    /**
     * Not tied to total: setting currentP to 12 with total 10 is accepted as is.
     */
    private int    currentP;        // 可停数量
    /**
     * Defaults to 0, so a lot whose flag was never set reads as free.
     */
    private int    parking;         // 非会员价格 0免费 1收费
    private String distance;        // 距离（预留用）
    private String pertainType;     // 所属的类型，0主要是ta， 1 主要是车
    private String addressType;     // 停车场类型
    /**
     * Held as a double, so half-step ratings such as 4.5 fit.
     */
    private double level;           // 评级
    /**
     * Opening and closing times are plain strings; nothing here checks that beginTime comes before
     * endTime.
     */
    private String beginTime;       // 开放时间
    private String endTime;         // 结束时间
    /**
     * The capitalized field name differs from its getter and setter names; the setter assigns it
     * without this because its parameter, roleContent, has a different name.
     */
    private String RoleContent;     // 计费标准
    private String picture;         // 照片地址

    /**
     * isLease and type both describe lease support with different numberings (three values versus
     * four), and nothing keeps them consistent.
     */
    private int    isLease;         // 是否支持租赁；0 仅停车场 1 停车场和租赁 2仅租赁
    private int    type;            // 0:停车场; 1:停车场-租赁; 2:停车场-租赁1，3:租赁
    private int    leaseAllNum;     // 车框总数
    private int    leaseNum;        // 可租数量
    /**
     * The lease charge is text, unlike the double charging field below, so the two cannot be
     * compared without parsing.
     */
    private String hourMoney;       //租赁每时段收费
    /**
     * Compare as text: "0" marks no favorite, while a never-set value is null and matches no code.
     */
    private String favoriteID;      // 收藏ID（0表示没有收藏）

    private int    isLocation;      // 附加信息是否显示 0不显示  1显示
    private String locationUrl;     // 附加信息详情点击查看更多跳转的路径
    private int    lockNum;         // 车框内的锁的个数

    /**
     * The gate counts are kept apart from leaseAllNum and leaseNum; countType tells which pair to
     * show, e.g. 2 shows both pairs.
     */
    private int    leaseAllNum_gate;// 人脸识别新增的车框总数
    private int    leaseNum_gate;   // 人脸识别新增的可租数量
    private int    countType;       // 0 只展示gate的 1只展示新的  2都显示
    private boolean showBg;         // 是否显示背景色（地图上的停车场详情）

    /**
     * A double here, whereas M_Appointment.charging is a String describing the billing rule.
     */
    private double charging;        // 普通用户停车计费标准

    public String getLotID()
    {
        return lotID;
    }

    public void setLotID(String lotID)
    {
        this.lotID = lotID;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getLongitude()
    {
        return longitude;
    }

    public void setLongitude(String longitude)
    {
        this.longitude = longitude;
    }

    public String getLatitude()
    {
        return latitude;
    }

    public void setLatitude(String latitude)
    {
        this.latitude = latitude;
    }

    public int getTotal()
    {
        return total;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    public int getCurrentP()
    {
        return currentP;
    }

    public void setCurrentP(int currentP)
    {
        this.currentP = currentP;
    }

    public int getParking()
    {
        return parking;
    }

    public void setParking(int parking)
    {
        this.parking = parking;
    }

    public String getDistance()
    {
        return distance;
    }

    public void setDistance(String distance)
    {
        this.distance = distance;
    }

    public String getPertainType()
    {
        return pertainType;
    }

    public void setPertainType(String pertainType)
    {
        this.pertainType = pertainType;
    }

    public String getAddressType()
    {
        return addressType;
    }

    public void setAddressType(String addressType)
    {
        this.addressType = addressType;
    }

    public double getLevel()
    {
        return level;
    }

    public void setLevel(double level)
    {
        this.level = level;
    }

    public String getBeginTime()
    {
        return beginTime;
    }

    public void setBeginTime(String beginTime)
    {
        this.beginTime = beginTime;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public String getRoleContent()
    {
        return RoleContent;
    }

    public void setRoleContent(String roleContent)
    {
        RoleContent = roleContent;
    }

    public String getPicture()
    {
        return picture;
    }

    public void setPicture(String picture)
    {
        this.picture = picture;
    }

    public String getFavoriteID()
    {
        return favoriteID;
    }

    public void setFavoriteID(String favoriteID)
    {
        this.favoriteID = favoriteID;
    }

    public int getIsLease()
    {
        return isLease;
    }

    public void setIsLease(int isLease)
    {
        this.isLease = isLease;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getLeaseAllNum()
    {
        return leaseAllNum;
    }

    public void setLeaseAllNum(int leaseAllNum)
    {
        this.leaseAllNum = leaseAllNum;
    }

    public int getLeaseNum()
    {
        return leaseNum;
    }

    public void setLeaseNum(int leaseNum)
    {
        this.leaseNum = leaseNum;
    }

    public String getHourMoney()
    {
        return hourMoney;
    }

    public void setHourMoney(String hourMoney)
    {
        this.hourMoney = hourMoney;
    }

    public int getIsLocation()
    {
        return isLocation;
    }

    public void setIsLocation(int isLocation)
    {
        this.isLocation = isLocation;
    }

    public String getLocationUrl()
    {
        return locationUrl;
    }

    public void setLocationUrl(String locationUrl)
    {
        this.locationUrl = locationUrl;
    }

    public int getLockNum()
    {
        return lockNum;
    }

    public void setLockNum(int lockNum)
    {
        this.lockNum = lockNum;
    }

    public boolean isShowBg()
    {
        return showBg;
    }

    public void setShowBg(boolean showBg)
    {
        this.showBg = showBg;
    }

    public int getCountType() {
        return countType;
    }

    public void setCountType(int countType) {
        this.countType = countType;
    }

    public int getLeaseAllNum_gate() {
        return leaseAllNum_gate;
    }

    public void setLeaseAllNum_gate(int leaseAllNum_gate) {
        this.leaseAllNum_gate = leaseAllNum_gate;
    }

    public int getLeaseNum_gate() {
        return leaseNum_gate;
    }

    public void setLeaseNum_gate(int leaseNum_gate) {
        this.leaseNum_gate = leaseNum_gate;
    }

    public double getCharging() {
        return charging;
    }

    public void setCharging(double charging) {
        this.charging = charging;
    }
}
