/*
 * Holds one registered vehicle: plate, owner name and phone, vehicle type, licence number, licence
 * photos and whether it is the user's default plate. Fields are read-only and keep their defaults
 * unless filled from outside.
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

/**
 * 车牌（行驶证）信息
 */
public class M_Plate implements Serializable {
    private String platenumberID;
    private String platenumber;
    private String carNumber;
    private String name;    // 车主姓名
    private String telephone;
    private String typeName;    // 车型
    private String number;    // 行驶证号
    /**
     * Several photo paths share one string, so split on commas to get each path.
     */
    private String pictures;    // 行驶证照片，逗号分隔
    /**
     * An int flag rather than a boolean, so test it with == 1.
     */
    private int isDefault;    // 是否默认 0否 1是

    public String getPlatenumberID() {
        return platenumberID;
    }

    public String getPlatenumber() {
        return platenumber;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getNumber() {
        return number;
    }

    public String getPictures() {
        return pictures;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
